/*
 * Gives one shared object for reading and writing default SharedPreferences values and for a
 * lazily made map of PendingPurchase entries. Static helpers read integer manifest meta-data, make
 * a folder on external storage, open a share chooser and set a fade transition. The preference
 * methods use JAYApplication.appContext, which is set in JAYApplication.onCreate.
 */
package com.ixrilor.adulticons.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.ixrilor.adulticons.JAYApplication;
import com.ixrilor.adulticons.ui.PendingPurchase;
import com.ixrilor.uae.mfef.R;

import java.io.File;
import java.util.HashMap;

/**
 * Class taking care of app settings
 */
public class SettingsManager {

    //Make it a singleton
    private static SettingsManager instance;

    private HashMap<String, PendingPurchase> categories;

    /**
     * Creates the map on first call, so later calls return the same map and its entries.
     */
    public HashMap<String, PendingPurchase> getCategoryMap() {
        if (categories == null) categories = new HashMap<>();
        return categories;
    }

    /**
     * Constructor prevents instantiation from other classes
     */
    private SettingsManager() {
    }

    /**
     * Method to get instance of singleton class
     */
    public static synchronized SettingsManager getInstance() {
        // Synchronized, so two threads calling at once cannot each build their own instance.
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * Return if a Boolean Preference is set to true or otherwise false.
     */
    public boolean getBooleanPref(String prefKey, boolean initial) {
        // Falls back to initial when the key was never stored.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(JAYApplication.appContext);
        return pref.getBoolean(prefKey, initial);
    }

    /**
     * Return an int Preference
     */
    public int getIntPref(String prefKey, int initial) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(JAYApplication.appContext);
        return pref.getInt(prefKey, initial);
    }

    /**
     * Set the Int-type Shared preference
     */
    public void setIntPref(String prefKey, int value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(JAYApplication.appContext);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(prefKey, value);
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        editor.apply();
    }

    /**
     * Set the boolean Shared preference
     */
    public void setBooleanPref(String prefKey, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(JAYApplication.appContext);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(prefKey, value);
        editor.apply();
    }


    /**
     * Retrieves integer meta data from the App Manifest.
     */
    public static Integer getAppMetaInt(Context context, String keyName) {
        try {
            // keyName is appended to a fixed dotted prefix, so the manifest entry must use the
            // full prefixed name.
            String key = "com.acmeapps.uae.mfef." + keyName;
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                // Bundle.getInt gives 0 when the key is missing or not an int, so null comes only
                // from absent meta-data or an unknown package.
                return ai.metaData.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Simple method to create all the required directories on the SDCARD
     */
    public static void createDirectories() {

        // A single hidden .temp folder; mkdirs also creates any missing parents, and its result is
        // not checked.
        String[] directories = new String[]{"AcmeIcons/.temp/"};
        File sdCard = Environment.getExternalStorageDirectory();

        for (String dirName : directories) {
            File dir = new File(sdCard, dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }


    public static void shareText(String text, Activity context) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick the app that receives the plain-text share.
        context.startActivity(Intent.createChooser(email, "Share via"));
    }

    public static void applyFadeTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
