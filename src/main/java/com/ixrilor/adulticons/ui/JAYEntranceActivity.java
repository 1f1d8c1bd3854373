/*
 * Splash screen that runs start-up checks and opens the category list once both a version check
 * and a purchase query have finished. A cursor loader queries sticker rows named "free". If rows
 * come back, it may clean directories and then either completes the version check at once or
 * starts ServerCheckService; if none come back, it always starts the service. Results arrive as
 * "load_complete" broadcasts, received only while resumed: type 1 completes the version check and
 * type 2 shows a retry dialog. PurchaseQueryListener records pending purchases and whether either
 * of two specific product ids has a token, which is forwarded as all_is_purchased.
 */
package com.ixrilor.adulticons.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import b.a.a.a.ab;
import b.a.a.a.ar;
import b.a.a.a.u;

import com.ixrilor.adulticons.JAYApplication;
import com.ixrilor.adulticons.contract.CategoryContract;
import com.ixrilor.adulticons.provider.DatabaseHelper;
import com.ixrilor.adulticons.provider.ProviderContract;
import com.ixrilor.adulticons.services.DirectoryCleanerService;
import com.ixrilor.adulticons.services.ServerCheckService;
import com.ixrilor.adulticons.settings.SettingsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixrilor.uae.mfef.R;

import java.util.ArrayList;

public class JAYEntranceActivity extends JAYBaseActivity implements LoaderManager.LoaderCallbacks {

    /**
     * Directory cleaning runs only when every permission in this list is granted.
     */
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Also set by needsUpgrade, so needsUpgrade can return true at most once per activity instance
     * and never after startServerCheck.
     */
    boolean serverCheckStarted = false;
    BroadcastReceiver receiver;
    /**
     * versionChecked and queryDone are the two conditions finishIfReady waits for. allPurchased is
     * final only once queryDone is set.
     */
    private boolean versionChecked;
    private boolean allPurchased;
    private boolean queryDone;
    /**
     * Guards onPause so it never unregisters a receiver that is not registered, which would throw
     * IllegalArgumentException.
     */
    private boolean receiverRegistered;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorReady(loader, (Cursor) data);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JAYApplication.launchTime = System.currentTimeMillis();
        getServices().e();
        // The listener registered here is what eventually sets queryDone and calls finishIfReady.
        getServices().b().a(new PurchaseQueryListener());
        getBillingManager().b();
        new DatabaseHelper(JAYApplication.appContext);
        // Created now but registered only in onResume, so broadcasts sent while the activity is
        // paused are not received.
        receiver = new ActionReceiver();

        setContentView(R.layout.jay_entrance_layout);
        // RGB_565 stores 2 bytes per pixel instead of 4, halving the memory used by the splash
        // bitmap.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.jay_splash, (ImageView) findViewById(R.id.imageView), options, new SimpleImageLoadingListener());

        findViewById(R.id.imageView).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tween_helf));
        // restartLoader discards any previous loader with id 0, so a recreated activity queries
        // again. The result reaches onCursorReady through onLoadFinished.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    private void onVersionChecked() {
        versionChecked = true;
        // Storing the build constant makes later launches compare equal in needsUpgrade, so they
        // skip the upgrade path.
        SettingsManager.getInstance().setIntPref("current_version", 21400013);
        finishIfReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each broadcast's "type" extra selects the action in ActionReceiver.
        IntentFilter intentFilter = new IntentFilter("load_complete");
        registerReceiver(receiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderType, Bundle args) {
        // The resulting query is selection "name = ?" with the single argument "free". The length
        // check passes because the clause is appended just before it.
        String whereClause = null;
        String[] whereArgs = null;
        StringBuilder whereClauseBuilder = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        whereClauseBuilder.append("name").append(" = ?");
        selectionArgs.add("free");
        if (whereClauseBuilder.length() > 0) {
            whereClause = whereClauseBuilder.toString();
            whereArgs = selectionArgs.toArray(new String[selectionArgs.size()]);
        }
        // "-url" is passed unchanged as the sort order to the sticker provider.
        return new CursorLoader(this, ProviderContract.StickerContract.CONTENT_URI, CategoryContract.Columns.columns, whereClause, whereArgs, "-url");
    }

    public void onCursorReady(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (cursor.getCount() > 0) {
            boolean has = true;
            // Stops at the first permission that is not granted, since cleaning needs all of them.
            for (String perm : storagePermissions) {
                int res = ActivityCompat.checkSelfPermission(this, perm);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    has = false;
                    break;
                }
            }
            if (has) {
                DirectoryCleanerService.clean(getApplicationContext());
            }
            // The upgrade path is taken only when the stored version is below the build constant
            // and the "is_upgrade" meta-data equals -1. It clears the image disk cache before the
            // server check.
            if (needsUpgrade()) {
                ImageLoader.getInstance().clearDiskCache();
                startServerCheck();
            } else {
                // Otherwise the version check completes immediately, without waiting for a
                // broadcast.
                onVersionChecked();
            }
        } else {
            startServerCheck();
        }
    }

    private void startServerCheck() {
        serverCheckStarted = true;
        ServerCheckService.start();
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    private void finishIfReady() {
        // Navigation happens only once both flags are set; whichever callback arrives second
        // triggers it, and a later one (the reloaded cursor or the broadcast) finds it done.
        if (versionChecked && queryDone && !isFinishing()) {
            Intent intent = new Intent(getApplicationContext(), JAYCategoryListActivity.class);
            // The category list hides its store item when this is true.
            intent.putExtra("all_is_purchased", allPurchased);
            startActivity(intent);
            finish();
        }
    }

    private boolean needsUpgrade() {
        boolean needs = false;
        if (!serverCheckStarted) {
            serverCheckStarted = true;
            // A missing preference reads as 0, which is below the constant, so a never-stored
            // version always reaches the meta-data check.
            if (SettingsManager.getInstance().getIntPref("current_version", 0) < 21400013) {
                needs = SettingsManager.getAppMetaInt(getApplicationContext(), "is_upgrade") == -1;
            }
        }
        return needs;
    }

    class PurchaseQueryListener implements u.a_2 {
        @Override
        public void a(u.c_2 result) {
            boolean numOfProductsFlag = false;
            u.b_2 inapp = result.a("inapp");
            // Entries are processed only when inapp.b_4 is true and its list is non-empty.
            // Otherwise numOfProductsFlag stays false and the message goes to com.a.a.a_2.a.
            if (inapp.b_4) {
                if (inapp.a().size() > 0) {
                    // found some
                    for (ar details : inapp.a()) {
                        // When no PURCHASED entry matches, purchase is null and the
                        // PendingPurchase is created with a null id.
                        ab purchase = inapp.a(details, ab.a_2.PURCHASED);
                        String id = purchase != null ? purchase.g : null;
                        PendingPurchase pendingPurchase = PendingPurchase.create(details, id);
                        // An entry with an existing details.b_4 key replaces the earlier value in
                        // the shared category map.
                        SettingsManager.getInstance().getCategoryMap().put(details.b_4, pendingPurchase);
                        // The loop breaks at the first of these two ids that has a token, so
                        // entries after it are not stored in the map.
                        if (pendingPurchase.details.b_4.equals("com.acmeapps.uae.mfef.all")
                                || pendingPurchase.details.b_4.equals("com.acmeapps.uae.mfef.alldisc")) {
                            if (pendingPurchase.hasToken()) {
                                allPurchased = true;
                                break;
                            }
                        }
                    }
                    numOfProductsFlag = true;
                }
            }
            if (!numOfProductsFlag) {
                com.a.a.a_2.a(" numOfProductsFlag=" + numOfProductsFlag);
            }
            // Set whether or not products were found, so an empty or failed result still lets
            // navigation proceed.
            queryDone = true;
            finishIfReady();
        }
    }

    /**
     * Error dialog shown for broadcast type 2. "Try again" restarts ServerCheckService and keeps
     * the splash open; any other dismissal, such as a back press, finishes the host activity.
     */
    public static class MyDialogFragment extends DialogFragment {

        Context hostContext;
        private boolean retryRequested;

        public static final MyDialogFragment newInstance() {
            return new MyDialogFragment();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reset on each creation so a recreated dialog does not carry over an earlier retry.
            retryRequested = false;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.hostContext = activity;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
            builder.setTitle("Oh no!");
            builder.setMessage("Something went wrong..");
            builder.setNeutralButton("Try again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    retryRequested = true;
                    ServerCheckService.start();
                    dialog.dismiss();
                }
            });

            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Without a retry request, closing the dialog ends the splash screen.
            if (!retryRequested) {
                getActivity().finish();
            }
        }
    }

    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default for a missing extra. It matches no case, so that broadcast and any
            // type other than 1 or 2 are ignored.
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 1:
                    JAYEntranceActivity.this.onVersionChecked();
                    break;

                case 2:
                    DialogFragment dialog = MyDialogFragment.newInstance();
                    dialog.show(JAYEntranceActivity.this.getSupportFragmentManager(), "MyDialog");
                    break;
            }
        }
    }
}
