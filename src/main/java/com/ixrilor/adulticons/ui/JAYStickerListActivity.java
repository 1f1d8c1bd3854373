/*
 * Shows the sticker grid for one category and reports back whether anything was bought. The
 * category name arrives as the "name" extra and is stored through CategoryPrefs before the base
 * onCreate. getGalleryName reads it back lazily for the title and the fragment reload. Ownership
 * changes mark the result as RESULT_OK on back press, and StringCallback results are forwarded to
 * the fragment.
 */
package com.ixrilor.adulticons.ui;

import android.graphics.Color;
import android.os.Bundle;

import com.ixrilor.adulticons.callback.StringCallback;
import com.ixrilor.adulticons.settings.CategoryPrefs;
import com.ixrilor.uae.mfef.R;

/**
 * Sticker list activity class which houses a Sticker list fragments
 */
public class JAYStickerListActivity extends JAYBaseListActivity implements JAYStickerListFragment.OwnershipListener, StringCallback {

    JAYStickerListFragment listFragment;
    private String galleryName;
    private boolean resultChanged;

    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so any getGalleryName call made during it already finds the
        // name.
        CategoryPrefs.setCategoryName(getIntent().getStringExtra("name"), getApplicationContext());
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
    }

    protected boolean hasBackNavigation() {
        return true;
    }

    protected String getTitleText() {
        // Underscores become spaces and the first letter is upper-cased: "funny_faces" gives
        // "Funny faces Gallery". An empty name throws at charAt(0).
        String galleryName = getGalleryName().replace("_", " ");
        return
                galleryName.toUpperCase().charAt(0)
                        + galleryName.substring(1, galleryName.length())
                        + " Gallery";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sticker_list;
    }

    @Override
    protected void loadFragment() {
        listFragment = (JAYStickerListFragment) getSupportFragmentManager().findFragmentById(R.id.sticker_list_frag);
        if (listFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("name", getGalleryName().toString());
            listFragment.reload(bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // Only RESULT_OK is ever set, and the category list hides its store on RESULT_OK.
        // Otherwise the default result is kept.
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onOwnershipChanged(boolean isOwned) {
        // A later false does not clear an earlier true.
        if (isOwned) {
            resultChanged = true;
        }
    }

    public String getGalleryName() {
        // Read once from CategoryPrefs and then cached for the activity's lifetime.
        if (galleryName == null) {
            galleryName = CategoryPrefs.getCategoryName(getApplicationContext());
        }
        return galleryName;
    }

    @Override
    public void onResult(String string) {
        // listFragment is assigned in loadFragment, so it is null before that runs or if the
        // layout has no sticker_list_frag.
        listFragment.onResult(string);
    }
}
