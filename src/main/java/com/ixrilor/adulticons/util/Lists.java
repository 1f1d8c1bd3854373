package com.ixrilor.adulticons.util;

import java.util.ArrayList;

/**
 * Makes a new empty ArrayList with the element type inferred.
 */
public class Lists {
    public static <E> ArrayList<E> newList() {
        return new ArrayList<>();
    }
}
