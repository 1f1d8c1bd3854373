/*
 * Holds a fixed JSON text listing five categories, each with an importance rank, a name and an
 * item count.
 */
package com.ixrilor.adulticons.data;

public class ConfigJson {
    /**
     * Entries are not sorted: importance runs 4, 3, 1, 0, 2, each rank from 0 to 4 used once, and
     * the counts total 169. The name free matches no last segment of a CatalogPackages id, while
     * the other four names do. Tabs and newlines are plain JSON whitespace.
     */
    public static String json = "{ \"result\": [\n" +
                            "\t{\n" +
                            "        \"importance\": 4,\n" +
                            "        \"name\": \"icons\",\n" +
                            "        \"numberOfItems\": 48\n" +
                            "    },\n" +
                            "\t{\n" +
                            "        \"importance\": 3,\n" +
                            "        \"name\": \"makeup\",\n" +
                            "        \"numberOfItems\": 35\n" +
                            "    },\n" +
                            "\t{\n" +
                            "        \"importance\": 1,\n" +
                            "        \"name\": \"middle_finger\",\n" +
                            "        \"numberOfItems\": 27\n" +
                            "    },\n" +
                            "\t{\n" +
                            "        \"importance\": 0,\n" +
                            "        \"name\": \"free\",\n" +
                            "        \"numberOfItems\": 16\n" +
                            "    },\n" +
                            "\t{\n" +
                            "        \n" +
                            "        \"importance\": 2,\n" +
                            "        \"name\": \"fight\",\n" +
                            "        \"numberOfItems\": 43\n" +
                            "    }\n" +
                            "] }";
}
