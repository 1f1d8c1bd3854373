package com.ixrilor.adulticons.server.model;

/**
 * One category of the catalogue, as ConfigJson gives it.
 */
public class Category {
    public String name;
    public int importance;
    /**
     * Plain public fields: nothing here checks the values or fills defaults.
     */
    public int numberOfItems;
}
