/*
 * Stand-in adapter: the image loader's configuration (Universal Image Loader's
 * ImageLoaderConfiguration) and its builder under the shrunk names the app calls.
 */
package com.b.a.b;

import android.content.Context;

import com.b.a.a.a.a.b_2;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
    final ImageLoaderConfiguration configuration;

    private e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class a_2 {
        private final ImageLoaderConfiguration.Builder builder;
        private FileNameGenerator nameGenerator;
        private b_2 diskCache;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a_2 a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public a_2 a(FileNameGenerator nameGenerator) {
            this.nameGenerator = nameGenerator;
            return this;
        }

        public a_2 a(b_2 diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public a_2 a(int threadPoolSize) {
            builder.threadPoolSize(threadPoolSize);
            return this;
        }

        public e_2 b() {
            // The library ignores a name generator given beside a disk cache: it goes to the cache.
            if (diskCache != null) {
                builder.diskCache(new UnlimitedDiskCache(diskCache.directory, null, nameGenerator));
            }
            return new e_2(builder.build());
        }
    }
}
