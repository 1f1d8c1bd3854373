package com.ixrilor.adulticons.server.model;

import java.util.List;

/**
 * The catalogue as ConfigJson gives it: its categories under "result".
 */
public class FakeParseResponse {
    /**
     * ServerCheckService hands this list as it is to both operation builders.
     */
    public List<Category> result;
}
