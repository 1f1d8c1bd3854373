package com.ixrilor.adulticons.ui;

import android.os.Bundle;

/**
 * A screen showing one list fragment from its layout, titled by getTitleText().
 */
public abstract class JAYBaseListActivity extends JAYBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before loadFragment, so the fragment's container exists by then.
        setContentView(getLayoutId());
        setTitle(getTitleText());
        loadFragment();
    }

    protected abstract int getLayoutId();

    protected abstract String getTitleText();

    protected abstract void loadFragment();
}
