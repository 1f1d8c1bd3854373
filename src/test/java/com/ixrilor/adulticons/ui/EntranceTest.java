package com.ixrilor.adulticons.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixrilor.adulticons.host.AppHost;
import com.ixrilor.adulticons.provider.ProviderContract;
import com.ixrilor.uae.mfef.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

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
        ActivityController<? extends Activity> controller = host.created(host.launchIntent());
        Activity splash = controller.get();
        ImageView image = splash.findViewById(R.id.imageView);
        assertNotNull(image.getAnimation());
        controller.start().postCreate(null).resume().visible();
        host.runUntil(() -> splash.isFinishing() && image.getDrawable() != null && broadcasts() == 1);
        host.runFor(1000);

        assertEquals(5, count(ProviderContract.CategoryContract.CONTENT_URI, null));
        assertEquals(169, count(ProviderContract.StickerContract.CONTENT_URI, null));
        assertEquals(16, count(ProviderContract.StickerContract.CONTENT_URI, "free"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(JAYCategoryListActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("all_is_purchased", true));
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity list = host.start(next);
        GridView grid = (GridView) ((JAYCategoryListActivity) list).getSupportFragmentManager().findFragmentById(R.id.category_list_frag).getView();
        host.runUntil(() -> grid.getCount() == 5);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((Cursor) grid.getItemAtPosition(i)).getString(1));
        }
        assertEquals("[free, middle_finger, fight, makeup, icons]", names.toString());
    }

    private long broadcasts() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "load_complete".equals(i.getAction())).count();
    }

    private int count(android.net.Uri uri, String name) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, name == null ? null : "name=?", name == null ? null : new String[]{name}, null)) {
            return cursor.getCount();
        }
    }
}
