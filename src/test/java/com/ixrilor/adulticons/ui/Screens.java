package com.ixrilor.adulticons.ui;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

/** What the tests read off a screen. */
final class Screens {

    static GridView grid(Activity screen, int fragmentId) {
        return (GridView) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(fragmentId).getView();
    }

    /** Column 1 of each row of a grid over a cursor. */
    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((Cursor) grid.getItemAtPosition(i)).getString(1));
        }
        return names;
    }

    /** The screen's options menu, built through its own callback. */
    static RoboMenu menu(Activity screen) {
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        return menu;
    }
}
