/*
 * Deletes the entries directly inside the share folder on external storage, on the IntentService
 * worker thread; clean() only queues that work, so nothing is deleted before it returns.
 */
package com.ixrilor.adulticons.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

/**
 * Empties the share folder that SettingsManager.createDirectories makes.
 */
public class DirectoryCleanerService extends IntentService {

    public DirectoryCleanerService() {
        super("DirectoryCleanerService");
    }

    public static void clean(Context context) {
        context.startService(new Intent(context, DirectoryCleanerService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final File[] files = new File(Environment.getExternalStorageDirectory(), "AcmeIcons/.temp/").listFiles();
        // listFiles() gives null when the folder is missing or unreadable, and that case does
        // nothing.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
