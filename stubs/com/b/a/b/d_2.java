/*
 * Stand-in adapter: the image loader (Universal Image Loader's ImageLoader) under the shrunk name
 * the app calls. It hands each call on to the real library.
 */
package com.b.a.b;

import android.widget.ImageView;

import com.b.a.b.f.d;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    public void a(String uri, ImageView imageView, c_2 options, d listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener);
    }

    public DiskCache b() {
        return ImageLoader.getInstance().getDiskCache();
    }

    public void c() {
        ImageLoader.getInstance().clearDiskCache();
    }
}
