/*
 * Stand-in adapter: Universal Image Loader's StorageUtils under the shrunk name the app calls.
 */
package com.b.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class f {
    public static File a(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }
}
