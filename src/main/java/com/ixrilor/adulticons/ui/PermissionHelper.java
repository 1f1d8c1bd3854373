/*
 * Gates opening stickers on the storage read and write permissions. requestStoragePermissions
 * opens them at once or asks for both under request code 0, and handlePermissionResult turns the
 * answer for that code into opening stickers or a denial message.
 */
package com.ixrilor.adulticons.ui;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

public final class PermissionHelper {

    private static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void requestStoragePermissions(final JAYCategoryListActivity activity) {
        // Check if the storage permissions have been granted
        if (c.a.a_2.a((Context) activity, storagePermissions)) {
            activity.openStickers();
        } else {
            // The rationale is shown in addition to the request, not instead of it.
            if (c.a.a_2.a(activity, storagePermissions))
                activity.showStoragePermissionRationale();
            // Storage permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(activity, storagePermissions, 0);
        }
    }

    public static void handlePermissionResult(JAYCategoryListActivity activity, int requestCode, int[] grantResults) {
        // Only code 0, the one requestStoragePermissions uses, is handled; any other code is
        // ignored.
        switch (requestCode) {
            case 0:
                if (c.a.a_2.a(grantResults))
                    activity.openStickers();
                else
                    activity.showStoragePermissionDenied();
                break;
        }
    }
}
