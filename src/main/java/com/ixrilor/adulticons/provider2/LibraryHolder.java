package com.ixrilor.adulticons.provider2;

import com.c.a.b_2;

/**
 * One b_2 is created when the class loads and is shared by every caller.
 */
public final class LibraryHolder {
    private static final b_2 libraryInstance = new b_2();

    public static b_2 getLibraryInstance() {
        return libraryInstance;
    }
}
