/*
 * Drives the category list through AppHost: each test launches the app, follows the splash to the
 * list and waits for its five categories, then checks the layout and order, the tap flow with and
 * without storage permission, and the share, contact and store menu items. close() after each test
 * destroys the screens and the image loader, so the next launch starts afresh.
 */
package com.ixrilor.adulticons.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.widget.GridView;

import com.ixrilor.adulticons.host.AppHost;
import com.ixrilor.uae.mfef.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {
    /**
     * Both storage permissions are granted or requested together.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost();
    private Activity list;
    private GridView grid;

    @Before
    public void openTheCategoryList() {
        host.launch();
        list = host.next();
        grid = Screens.grid(list, R.id.category_list_frag);
        // The grid fills asynchronously after the catalogue load, so waiting for 5 rows keeps the
        // tests from seeing an empty grid.
        host.runUntil(() -> grid.getCount() == 5);
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void showsTheCategoriesInTwoColumnsWithTheirCovers() {
        assertEquals(app.getString(R.string.categories_title), list.getTitle());
        assertEquals(2, grid.getNumColumns());
        // The order is checked exactly, so a change in sorting or in the catalogue shows up here.
        assertEquals("[free, middle_finger, fight, makeup, icons]", Screens.names(grid).toString());
        for (String name : Screens.names(grid)) {
            host.runUntil(() -> DiskCacheUtils.findInCache("assets://" + name + "_cover.png", ImageLoader.getInstance().getDiskCache()) != null);
        }
    }

    @Test
    public void aTapWithStoragePermissionOpensTheCategory() {
        shadowOf(app).grantPermissions(STORAGE);
        // Position 2 is fight in the order checked above, and after the tap the .temp share folder
        // has to exist.
        tap(2);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AcmeIcons/.temp").isDirectory());
        // The category opens for a result, with its name in the "name" extra.
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(JAYStickerListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("fight", opened.getStringExtra("name"));
    }

    @Test
    public void aTapWithoutPermissionAsksForItFirst() {
        // Runtime permission requests exist only from API 23, so the test first confirms that
        // Robolectric runs at that level or higher.
        assertTrue(Build.VERSION.SDK_INT >= 23);
        // With a rationale due, the tap shows the rationale toast and requests both permissions,
        // which Robolectric records as a started ACTION_REQUEST_PERMISSIONS activity.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        tap(0);
        assertEquals(app.getString(R.string.permission_storage_rationale), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(list).getLastRequestedPermission().requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        // One denial out of the two is enough for the denied toast, and no category opens.
        list.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_storage_denied), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only with both granted does the pending tap go on, opening position 0, free.
        list.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("free", shadowOf(app).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void theMenuSharesContactsAndOpensTheStore() {
        list.onOptionsItemSelected(Screens.menu(list).findItem(R.id.menu_action_share));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the share_string format filled with the application package, sent
        // through a chooser.
        assertEquals(app.getString(R.string.share_string, "com.example.uae.mfef"), share.getStringExtra(Intent.EXTRA_TEXT));

        list.onOptionsItemSelected(Screens.menu(list).findItem(R.id.menu_action_contact));
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getString(R.string.contact_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(app.getString(R.string.feedback_title), email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The email body starts with the app version, phone model and OS release, one per line.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("App version = 1.0.10\nPhone type = " + Build.MODEL + "\nAndroid OS version = " + Build.VERSION.RELEASE));
        // With activity checking on, Robolectric resolves intents against installed activities;
        // none handles email, so the app shows its toast instead, and checking is turned off again
        // for the store steps.
        shadowOf(app).checkActivities(true);
        list.onOptionsItemSelected(Screens.menu(list).findItem(R.id.menu_action_contact));
        assertEquals(app.getString(R.string.there_are_no_email_applications_installed), ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        assertTrue(Screens.menu(list).findItem(R.id.menu_action_store).isVisible());
        list.onOptionsItemSelected(Screens.menu(list).findItem(R.id.menu_action_store));
        Intent store = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(JAYStoreActivity.class.getName(), store.getComponent().getClassName());
        // An OK result from the store hides the store item, and it stays hidden after a recreate.
        shadowOf(list).receiveResult(store, Activity.RESULT_OK, null);
        assertFalse(Screens.menu(list).findItem(R.id.menu_action_store).isVisible());
        assertFalse(Screens.menu(host.recreate(list)).findItem(R.id.menu_action_store).isVisible());
    }

    private void tap(int position) {
        // performItemClick with the child at that position reaches the same OnItemClickListener
        // that a real tap would.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
    }
}
