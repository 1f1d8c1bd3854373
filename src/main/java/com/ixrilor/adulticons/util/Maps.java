/*
 * Makes a new empty HashMap with key and value types inferred.
 */
package com.ixrilor.adulticons.util;

import java.util.HashMap;

public class Maps {
    public static <K, V> HashMap<K, V> newMap() {
        return new HashMap<>();
    }
}
