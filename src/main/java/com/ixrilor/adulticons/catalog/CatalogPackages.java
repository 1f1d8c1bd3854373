/*
 * Lists the six catalog product ids, each ending in a category segment; each call returns a new
 * fixed-size list.
 */
package com.ixrilor.adulticons.catalog;

import java.util.Arrays;
import java.util.List;

public class CatalogPackages {

    public static List<String> getPackageNames() {
        return Arrays.asList(
                "com.acmeapps.uae.mfef.all",
                "com.acmeapps.uae.mfef.alldisc",
                "com.acmeapps.uae.mfef.fight",
                "com.acmeapps.uae.mfef.middle_finger",
                "com.acmeapps.uae.mfef.makeup",
                "com.acmeapps.uae.mfef.icons"
        );
    }
}
