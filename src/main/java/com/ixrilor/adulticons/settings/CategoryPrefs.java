/*
 * Saves and reads the chosen category name under one key in the default SharedPreferences; the
 * getter returns null until a name is saved.
 */
package com.ixrilor.adulticons.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CategoryPrefs {

    public static void setCategoryName(String catName, Context context) {
        // commit() writes before returning; its boolean result is ignored.
        getDefaultPrefs(context).edit().putString("cat_name", catName).commit();
    }

    public static String getCategoryName(Context context) {
        return getDefaultPrefs(context).getString("cat_name", null);
    }

    private static SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
