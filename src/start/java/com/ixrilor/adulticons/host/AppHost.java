package com.ixrilor.adulticons.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the phone's part for the app under Robolectric: it starts the activities and services
 * that the app asks for, as the system would, and lets the main thread run.
 */
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Starts the app as the launcher does, from its MAIN/LAUNCHER intent. */
    public Activity launch() {
        return start(launchIntent());
    }

    public Intent launchIntent() {
        // Null when the package declares no launcher activity, and then start fails on it.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    public Activity start(Intent intent) {
        // Lifecycle steps run in the order the system uses; postCreate gets null because there is
        // no saved state.
        return created(intent).start().postCreate(null).resume().visible().get();
    }

    /** The activity that the intent names, created and not yet started. */
    public ActivityController<? extends Activity> created(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
            // Kept so recreate and close can find the controller again.
            screens.add(controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Recreates a screen, as a configuration change does. */
    public Activity recreate(Activity screen) {
        for (ActivityController<? extends Activity> controller : screens) {
            if (controller.get() == screen) {
                // Returns the new activity; callers must use it in place of the one they passed.
                return controller.recreate().get();
            }
        }
        throw new IllegalArgumentException("not started here: " + screen);
    }

    /** Waits for the next activity that the app starts, and starts it. */
    public Activity next() {
        // Peeking first takes the intent off the queue only once it is there.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** Hands the result of a finished activity back to the activity that started it for one. */
    public void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Runs started services and the main thread until the condition holds; fails after 20 s. */
    public void runUntil(BooleanSupplier condition) {
        // 20 s of wall-clock time, whatever the main thread does in between.
        final long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            // Services run before the looper idles, so what they post or broadcast is handled in
            // the same pass.
            runServices();
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives worker threads time between passes.
            sleep();
        }
    }

    /** Runs started services and the main thread for a while, for what the app does unasked. */
    public void runFor(long millis) {
        final long end = System.currentTimeMillis() + millis;
        // runUntil's 20 s limit still applies, so a span over 20 s throws instead of returning.
        runUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs each service that the app has started until it stops itself. */
    public void runServices() {
        Intent intent;
        // Loops until the queue is empty, which also covers services started by the ones it runs.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // Start id 1 is the id the service hands back to stopSelf, so only then does it
                // count as stopped by itself.
                ServiceController<? extends Service> controller = Robolectric.buildService(service, intent).create().startCommand(0, 1);
                final long end = System.currentTimeMillis() + 20000;
                // A service that never stops itself is destroyed after 20 s without failing the
                // run.
                while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
                    sleep();
                }
                controller.destroy();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Closes every screen it started, and the image loader that the app set up. */
    public void close() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        // The loader is one per process; destroying it lets the next run set it up again.
        ImageLoader.getInstance().destroy();
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller.
            Thread.currentThread().interrupt();
        }
    }
}
