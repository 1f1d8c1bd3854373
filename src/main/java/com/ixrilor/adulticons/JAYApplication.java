/*
 * Extends the base application to keep the application context in a static field, hand itself and
 * a new a_2 to c_2.a along with two key-value strings, and set up the shared image loader. Each
 * step runs in onCreate after the base setup.
 */
package com.ixrilor.adulticons;

import a.a.a.a.c_2;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class JAYApplication extends BaseApplication {

    /**
     * Null until onCreate runs; SettingsManager reads it to reach the default preferences.
     */
    public static Context appContext;

    public static long launchTime;

    public static void initImageLoader(Context context) {

        File cacheDir = StorageUtils.getCacheDirectory(context);

        // Sets up disc caching in the app's cache directory, with a thread pool of 2.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .threadPoolSize(2)
                .build();

        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onCreate() {
        // Runs first so BaseApplication's setup finishes before appContext and the image loader
        // are set.
        super.onCreate();

        appContext = getApplicationContext();

        c_2.a(this, new com.a.a.a_2());
        com.a.a.a_2.a("git_sha", "");
        com.a.a.a_2.a("build_time", "2016-11-01T19:03Z");

        initImageLoader(getApplicationContext());
    }

}
