/*
 * Subclasses supply the loader, column count, item handling and, optionally, a purchase listener;
 * this class builds the grid, restarts the loader on reload and clears the adapter's cursor when
 * the loader resets. The subclass hands over its adapter through setAdapter, which needs the grid
 * to exist, and onCreateView reattaches a kept adapter when the view is rebuilt. Image options are
 * built once and then shared.
 */
package com.ixrilor.adulticons.ui;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.GridView;

import b.a.a.a.ab;
import b.a.a.a.aj;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * A grid over the cursor of one loader, with its images shown through the image loader. A
 * fragment that bills uses its activity's BillingController and hands it its purchase listener.
 */
public abstract class JAYBaseListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    /**
     * Recreated on every onCreateView, and null until the view exists.
     */
    private GridView gridView;
    private CursorAdapter adapter;
    private DisplayImageOptions displayOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here makes the activity's BillingController if it does not exist yet, which
        // also starts its setup and loads the inventory.
        if (usesBilling()) {
            getBilling().getHelper().a(createPurchaseListener());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridView = new GridView(getActivity());
        gridView.setNumColumns(getNumColumns());
        gridView.setOnItemClickListener(this);
        if (adapter != null) {
            gridView.setAdapter(adapter);
        }
        return gridView;
    }

    public void reload(Bundle args) {
        // restartLoader drops the earlier loader's data and calls createLoader with these args, so
        // a subclass changes its query by passing different args.
        getLoaderManager().restartLoader(getLoaderId(), args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return createLoader(args);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            // Detaches the cursor the loader is releasing, so the grid stops reading from it.
            adapter.swapCursor(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter moves its cursor to the row before handing it back.
        onItemClicked((Cursor) adapter.getItem(position));
    }

    protected abstract Loader<Cursor> createLoader(Bundle args);

    protected abstract int getLoaderId();

    protected abstract int getNumColumns();

    protected abstract void onItemClicked(Cursor cursor);

    protected void configureDisplayOptions(DisplayImageOptions.Builder builder) {
    }

    protected boolean usesHeader() {
        return false;
    }

    protected boolean usesBilling() {
        return false;
    }

    protected aj<ab> createPurchaseListener() {
        return null;
    }

    public CursorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CursorAdapter adapter) {
        this.adapter = adapter;
        // Uses gridView directly, so it may only be called after onCreateView has run.
        gridView.setAdapter(adapter);
    }

    public GridView getGridView() {
        return gridView;
    }

    public DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            // Defaults are memory and disk caching with RGB_565 bitmaps at two bytes per pixel;
            // configureDisplayOptions can change them before the one build, and later calls reuse
            // the built options.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
            configureDisplayOptions(builder);
            displayOptions = builder.build();
        }
        return displayOptions;
    }

    public BillingController getBilling() {
        // Casts the host activity, so this fragment has to sit in a JAYBaseActivity.
        return getBaseActivity().getBillingController();
    }

    public JAYBaseActivity getBaseActivity() {
        return (JAYBaseActivity) getActivity();
    }
}
