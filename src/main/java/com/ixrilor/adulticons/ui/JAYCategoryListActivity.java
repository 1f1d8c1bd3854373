/*
 * Shows the category grid and turns a category pick into opening the sticker list for that
 * category. On Android 6.0 and later it asks for storage permission first, through
 * PermissionHelper. The store menu item is hidden in three cases: the launching intent says
 * everything is purchased, the saved state says so, or a started activity returns RESULT_OK. That
 * flag survives recreation through the saved-instance bundle. Category names arrive through
 * onMessage from the list fragment and are kept in selectedCategory, so openStickerList can pass
 * the name on whether it runs directly or through openStickers.
 */
package com.ixrilor.adulticons.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.ixrilor.adulticons.JAYApplication;
import com.ixrilor.adulticons.settings.SettingsManager;
import com.ixrilor.uae.mfef.R;

public class JAYCategoryListActivity extends JAYBaseListActivity implements StringListener {
    /**
     * Last category name received in onMessage, read by openStickerList, so it must be set before
     * that runs. It is not written to the saved state, so a recreated activity holds null here
     * until the next pick.
     */
    private String selectedCategory;
    /**
     * When true, onCreateOptionsMenu hides the store item. It is set from the intent, the saved
     * state, or a RESULT_OK from a started activity.
     */
    private boolean storeHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra defaults to false, so the store stays visible unless the caller
            // passes true explicitly.
            if (getIntent().getBooleanExtra("all_is_purchased", false)) {
                storeHidden = true;
            }
        }
    }

    @Override
    protected boolean hasBackNavigation() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.categories_title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved separately because a recreated activity still sees the original intent, and a true
        // set later by onActivityResult would otherwise be lost.
        outState.putBoolean("is_hide_store", storeHidden);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            storeHidden = savedInstanceState.getBoolean("is_hide_store");
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.jay_category_menu, menu);
        // The menu is inflated again after supportInvalidateOptionsMenu, so a flag changed later
        // takes effect on that rebuild.
        if (storeHidden) {
            MenuItem item = menu.findItem(R.id.menu_action_store);
            item.setVisible(false);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_action_share:
                SettingsManager.shareText(getString(R.string.share_string, "com.example.uae.mfef"), this);
                break;
            case R.id.menu_action_store:
                // onActivityResult does not check the request code, so a RESULT_OK from either
                // this store request (1000) or the sticker list (1001) hides the store.
                startActivityForResult(new Intent(getApplicationContext(), JAYStoreActivity.class), 1000);
                break;
            case R.id.menu_action_contact:
                sendFeedbackEmail();
                break;
            default:
                // Returning false for unknown ids lets the framework pass the item on to other
                // handlers.
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_list;
    }

    @Override
    protected void loadFragment() {
        // The fragment is declared in the layout, so it is looked up by id rather than added here.
        // It gets an empty bundle because the fragment's createLoader ignores its arguments.
        JAYCategoryListFragment listFragment = (JAYCategoryListFragment) getSupportFragmentManager().findFragmentById(R.id.category_list_frag);
        if (listFragment != null) {
            listFragment.reload(new Bundle());
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            storeHidden = true;
            // Forces onCreateOptionsMenu to run again so the store item disappears without leaving
            // the screen.
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * Builds an ACTION_SEND intent with the contact address, the feedback subject and a body. The
     * body starts with the app version, device model and OS release, followed by the text_head
     * string. If no app can handle the intent, startActivity throws ActivityNotFoundException and
     * a toast is shown instead.
     */
    private void sendFeedbackEmail() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getBaseContext().getResources().getString(R.string.contact_email)});
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_title));
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        StringBuilder builder = new StringBuilder();
        builder.append("App version = ").append("1.0.10").append("\n");
        builder.append("Phone type = ").append(model).append("\n");
        builder.append("Android OS version = ").append(version).append("\n\n");
        builder.append(getString(R.string.text_head)).append("\n\n");
        intent.putExtra(Intent.EXTRA_TEXT, builder.toString());

        intent.setType("plain/text");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.there_are_no_email_applications_installed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Protected entry point that only forwards to openStickerList, so it also depends on
     * selectedCategory having been set.
     */
    protected void openStickers() {
        openStickerList();
    }

    private void openStickerList() {
        SettingsManager.createDirectories();
        // The category name travels as the "name" extra, which JAYStickerListActivity writes to
        // CategoryPrefs before its own setup.
        Intent i = new Intent(JAYApplication.appContext, JAYStickerListActivity.class);
        i.putExtra("name", selectedCategory);
        startActivityForResult(i, 1001);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    void showStoragePermissionRationale() {
        Toast.makeText(this, R.string.permission_storage_rationale, Toast.LENGTH_SHORT).show();
    }

    void showStoragePermissionDenied() {
        Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the category fragment when a tile is tapped. From API 23 storage is a runtime
     * permission, so the request goes through PermissionHelper. Earlier releases grant it at
     * install, so the list opens at once.
     */
    public void onMessage(String categoryName) {
        selectedCategory = categoryName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestStoragePermissions(this);
        } else {
            openStickerList();
        }
    }
}
