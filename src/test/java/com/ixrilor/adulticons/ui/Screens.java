package com.ixrilor.adulticons.ui;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrilor.adulticons.settings.SettingsManager;

import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

/** What the tests read off a screen. */
final class Screens {

    static GridView grid(Activity screen, int fragmentId) {
        // The fragment's own view must be the GridView; a missing fragment throws a
        // NullPointerException.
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

    /** The price the store gave the splash for the catalogue's product. */
    static String price(String product) {
        // Keys are full product ids; c is the SKU's price. An unknown product throws a
        // NullPointerException.
        return SettingsManager.getInstance().getCategoryMap().get("com.acmeapps.uae.mfef." + product).details.c;
    }

    /** The screen's options menu, built through its own callback. */
    static RoboMenu menu(Activity screen) {
        RoboMenu menu = new RoboMenu(screen);
        // Only onCreateOptionsMenu runs, never onPrepareOptionsMenu, so item visibility is read as
        // that callback sets it.
        screen.onCreateOptionsMenu(menu);
        return menu;
    }

    /** The dialog fragment shown under the tag, or null. */
    static DialogFragment dialog(Activity screen, String tag) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment still in the manager but not showing counts as absent.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    /** The view of a dialog fragment, or of its buttons, that shows the text. */
    static TextView withText(DialogFragment dialog, String text) {
        // The decor view holds the title, the message and the buttons, so all of them are
        // searched.
        return withText(dialog.getDialog().getWindow().getDecorView(), text);
    }

    private static TextView withText(View view, String text) {
        // Needs an exact match on the whole text; the first match, depth first, wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
