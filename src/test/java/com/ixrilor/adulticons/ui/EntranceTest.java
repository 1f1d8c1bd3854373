/*
 * Drives the app's launch screen under Robolectric through an AppHost and checks what it leaves
 * behind: catalogue rows in the content provider, the started category list and its extras,
 * load_complete broadcasts, dialogs, the share folder and the image disk cache. JUnit builds a
 * fresh instance for each test, so the host is new each time and close() releases it afterwards.
 * Purchases are put in place with e.recordPurchase, which writes into the most recently built
 * billing object. Settings are changed through SettingsManager between launches to steer the
 * splash down its first-launch, returning, upgrade and failure paths.
 */
package com.ixrilor.adulticons.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import b.a.a.a.e;

import com.ixrilor.adulticons.host.AppHost;
import com.ixrilor.adulticons.provider.ProviderContract;
import com.ixrilor.adulticons.services.ServerCheckService;
import com.ixrilor.adulticons.settings.SettingsManager;
import com.ixrilor.uae.mfef.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EntranceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void firstLaunchLoadsTheCatalogueAndOpensTheCategoryListOnce() {
        // The activity is only created here, before start, so the assert below sees the animation
        // that the splash's creation set on its image.
        ActivityController<? extends Activity> controller = host.created(host.launchIntent());
        Activity splash = controller.get();
        ImageView image = splash.findViewById(R.id.imageView);
        assertNotNull(image.getAnimation());
        controller.start().postCreate(null).resume().visible();
        // Waits for all three signs of a finished launch: the splash closing, its image drawn and
        // exactly one load_complete broadcast.
        host.runUntil(() -> splash.isFinishing() && image.getDrawable() != null && broadcasts() == 1);
        // Runs a further second so that a late second start of the list would show up in the null
        // check below.
        host.runFor(1000);

        // The sticker rows add up per category: 27 middle_finger + 16 free + 43 fight + 35 makeup
        // + 48 icons = 169, the counts StickerListTest opens each category with.
        assertEquals(5, count(ProviderContract.CategoryContract.CONTENT_URI, null));
        assertEquals(169, count(ProviderContract.StickerContract.CONTENT_URI, null));
        assertEquals(16, count(ProviderContract.StickerContract.CONTENT_URI, "free"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(JAYCategoryListActivity.class.getName(), next.getComponent().getClassName());
        // The default here is true, so the assert fails both on a missing extra and on a true one.
        assertFalse(next.getBooleanExtra("all_is_purchased", true));
        // The list is started once only; a second start would be returned here.
        assertNull(shadowOf(app).getNextStartedActivity());

        GridView grid = Screens.grid(host.start(next), R.id.category_list_frag);
        host.runUntil(() -> grid.getCount() == 5);
        assertEquals("[free, middle_finger, fight, makeup, icons]", Screens.names(grid).toString());
    }

    @Test
    public void aFailedLoadOffersToTryAgainAndTheLaunchGoesOn() {
        Activity splash = host.launch();
        failLoad();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Oh no!", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(JAYCategoryListActivity.class, host.next().getClass());
        assertTrue(splash.isFinishing());
        assertEquals(169, count(ProviderContract.StickerContract.CONTENT_URI, null));
    }

    @Test
    public void aFailedLoadDismissedWithoutRetryClosesTheSplash() {
        Activity splash = host.launch();
        failLoad();
        ShadowDialog.getLatestDialog().cancel();
        host.runFor(100);
        assertTrue(splash.isFinishing());
        // The only load_complete sent is the test's own from failLoad, so no further one follows
        // the cancel.
        assertEquals(1, broadcasts());
    }

    @Test
    public void aReturningLaunchKeepsTheCatalogueAndEmptiesTheShareFolderWithPermission() throws Exception {
        firstLaunch();
        // A file in the share folder; createDirectories makes that folder so that createNewFile
        // can succeed.
        File temp = new File(Environment.getExternalStorageDirectory(), "AcmeIcons/.temp/1.jpg");
        SettingsManager.createDirectories();
        assertTrue(temp.createNewFile());
        // A stored version above the 21400013 that the launch writes back below.
        SettingsManager.getInstance().setIntPref("current_version", 21400099);

        host.launch();
        assertEquals(JAYCategoryListActivity.class, host.next().getClass());
        host.runServices();
        // Without storage permission the share folder is left as it was.
        assertTrue(temp.exists());
        assertEquals(21400013, SettingsManager.getInstance().getIntPref("current_version", 0));

        // With both storage permissions, the same returning launch empties the share folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        host.launch();
        host.next();
        host.runServices();
        assertFalse(temp.exists());
        // Still the one broadcast from the first launch: neither returning launch sent a
        // load_complete of its own.
        assertEquals(1, broadcasts());
    }

    @Test
    public void anUpgradeClearsTheImageCacheAndLoadsTheCatalogueAgain() {
        firstLaunch();
        assertNotNull(DiskCacheUtils.findInCache("drawable://" + R.drawable.jay_splash, ImageLoader.getInstance().getDiskCache()));
        // Deleting the 48 icons stickers leaves 121 of 169 rows, so the 169 checked at the end can
        // only come from a new load.
        app.getContentResolver().delete(ProviderContract.StickerContract.buildStickerUri("icons"), null, null);
        // One below the 21400013 that a launch writes, so this launch takes the upgrade path the
        // test is named for.
        SettingsManager.getInstance().setIntPref("current_version", 21400012);

        host.launch();
        // By the time the load service is asked for, the cache is already empty and no activity
        // has started yet.
        host.runUntil(() -> shadowOf(app).peekNextStartedService() != null);
        assertNull(DiskCacheUtils.findInCache("drawable://" + R.drawable.jay_splash, ImageLoader.getInstance().getDiskCache()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        host.next();
        assertEquals(169, count(ProviderContract.StickerContract.CONTENT_URI, null));
    }

    @Test
    public void anOwnedBundleOpensTheListWithoutTheStore() {
        // Recorded before the launch, so the splash finds the alldisc product already owned.
        e.recordPurchase("com.acmeapps.uae.mfef.alldisc");
        host.launch();
        Activity list = host.next();
        assertTrue(list.getIntent().getBooleanExtra("all_is_purchased", false));
        assertFalse(Screens.menu(list).findItem(R.id.menu_action_store).isVisible());
    }

    /**
     * Ends with the catalogue loaded and one load_complete sent, the state that the returning and
     * upgrade tests then change.
     */
    private void firstLaunch() {
        host.launch();
        host.next();
        host.runUntil(() -> broadcasts() == 1);
    }

    /** The splash's load is not run; it reports a failure instead. */
    private void failLoad() {
        host.runUntil(() -> shadowOf(app).peekNextStartedService() != null);
        // getNextStartedService takes the service off Robolectric's started queue; the test then
        // answers in its place by sending load_complete itself.
        assertEquals(ServerCheckService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        app.sendBroadcast(new Intent("load_complete").putExtra("type", 2));
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null);
    }

    private long broadcasts() {
        // Counts every load_complete sent during the test, the app's and the test's alike.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "load_complete".equals(i.getAction())).count();
    }

    private int count(android.net.Uri uri, String name) {
        // With no name every row counts; otherwise the selection keeps only rows whose name column
        // equals it. try-with-resources closes the cursor.
        try (Cursor cursor = app.getContentResolver().query(uri, null, name == null ? null : "name=?", name == null ? null : new String[]{name}, null)) {
            return cursor.getCount();
        }
    }
}
