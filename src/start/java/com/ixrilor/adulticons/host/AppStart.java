/*
 * Runs as a JUnit test under Robolectric through AppHost: it launches the splash screen, waits for
 * the screen the app opens next and for that screen's list to fill, prints both screens, then
 * closes every screen it started.
 */
package com.ixrilor.adulticons.host;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: launches the app under Robolectric as the launcher does, lets it run to the
 * screen it opens by itself, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppHost host = new AppHost();
        Activity splash = host.launch();
        print(splash);
        // next() waits for the activity that the splash starts and then starts it.
        Activity screen = host.next();
        // The list fills only after the catalogue load and the loader finish, so this waits for a
        // list with at least one row.
        host.runUntil(() -> list(screen) != null && list(screen).getCount() > 0);
        print(screen);
        host.close();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        AbsListView list = list(screen);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Cursor rows print their column 1 as text; any other item prints through toString.
            System.out.println("   " + (item instanceof Cursor ? ((Cursor) item).getString(1) : item));
        }
    }

    private static AbsListView list(Activity screen) {
        return find(screen.getWindow().getDecorView());
    }

    /**
     * Depth-first search from the decor view that returns the first AbsListView it meets, so a
     * GridView counts too; null when the screen has none.
     */
    private static AbsListView find(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AbsListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
