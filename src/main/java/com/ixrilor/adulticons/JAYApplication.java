package com.ixrilor.adulticons;

import a.a.a.a.c_2;

import android.content.Context;

import com.b.a.a.a.a.b_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.c.f;

import java.io.File;

public class JAYApplication extends BaseApplication {

    public static Context appContext;

    public static long launchTime;

    public static void initImageLoader(Context context) {

        File cacheDir = f.a(context);

        // Sets up disc caching in the directory from f.a, with a setting of 2 passed to a(int).
        e_2 config = new e_2.a_2(context).a().a(new com.b.a.a.a.b.c_2()).a(new b_2(cacheDir)).a(2).b();

        d_2.a().a(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before anything else runs so that static helpers such as SettingsManager can read
        // preferences. Until this line it is null.
        appContext = getApplicationContext();

        // Registered before the two key/value calls below, which go through the same a_2 type.
        c_2.a(this, new com.a.a.a_2());
        com.a.a.a_2.a("git_sha", "");
        com.a.a.a_2.a("build_time", "2016-11-01T19:03Z");

        // The application context is passed because the image loader's cache outlives any
        // activity.
        initImageLoader(getApplicationContext());
    }

}
