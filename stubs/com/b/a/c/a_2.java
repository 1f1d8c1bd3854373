/*
 * Stand-in adapter: Universal Image Loader's DiskCacheUtils under the shrunk name the app calls.
 */
package com.b.a.c;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public class a_2 {
    public static File a(String uri, DiskCache diskCache) {
        return DiskCacheUtils.findInCache(uri, diskCache);
    }
}
