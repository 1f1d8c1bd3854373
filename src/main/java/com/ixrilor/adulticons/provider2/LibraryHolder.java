package com.ixrilor.adulticons.provider2;

import com.squareup.otto.Bus;

/**
 * One Bus is created when the class loads and is shared by every caller.
 */
public final class LibraryHolder {
    private static final Bus libraryInstance = new Bus();

    public static Bus getLibraryInstance() {
        return libraryInstance;
    }
}
