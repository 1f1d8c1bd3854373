/*
 * Shows categories from the category content provider in a two-column grid and reports taps to the
 * host activity. Each load result goes to updateCursor. The first time, it creates an adapter
 * whose bindView loads a cover image from the app assets through the shared ImageLoader; after
 * that it only replaces the adapter's cursor. A tap passes column 1 of the tapped row to the
 * host's StringListener, which is held from onAttach to onDetach.
 */
package com.ixrilor.adulticons.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;

import b.a.a.a.ab;
import b.a.a.a.aj;

import com.ixrilor.adulticons.contract.ItemContract;
import com.ixrilor.adulticons.provider.ProviderContract;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class JAYCategoryListFragment extends JAYBaseListFragment {

    /**
     * Set by casting the host in onAttach, so a host that does not implement StringListener fails
     * there with ClassCastException.
     */
    private StringListener callbacks;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        updateCursor(loader, data);
    }

    @Override
    protected int getNumColumns() {
        return 2;
    }

    @Override
    protected Loader<Cursor> createLoader(Bundle args) {
        // Null selection and arguments load every category row. "+importance" is passed unchanged
        // as the provider's sort order.
        return new CursorLoader(getActivity(), ProviderContract.CategoryContract.CONTENT_URI, ItemContract.Columns.columns, null, null, "+importance");
    }

    @Override
    protected int getLoaderId() {
        return 111;
    }

    @Override
    protected void configureDisplayOptions(DisplayImageOptions.Builder builder) {
        // Per the library's parameters, the 250 ms fade applies only to images loaded from the
        // network. Disk and memory hits appear at once.
        builder.displayer(new FadeInBitmapDisplayer(250, true, false, false));
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        callbacks = (StringListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    protected void onItemClicked(Cursor cursor) {
        // Column 1 is the value the host receives as categoryName, and bindView builds the cover
        // path from it too, so ItemContract.Columns.columns must keep it in that position.
        String name = cursor.getString(1);
        callbacks.onMessage(name);
    }

    @Override
    protected boolean usesHeader() {
        return false;
    }

    public void updateCursor(Loader<Cursor> loader, Cursor data) {
        if (getAdapter() != null) {
            // swapCursor returns the old cursor without closing it, leaving the CursorLoader to
            // manage it. changeCursor, which closes the old cursor, is used only before Honeycomb.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getAdapter().swapCursor(data);
            } else {
                getAdapter().changeCursor(data);
            }
        } else {
            setAdapter(new StickerCursorAdapter(data, getActivity()) {
                @Override
                public void bindView(View view, Context context, Cursor cursor) {
                    StickerViewHolder holder = (StickerViewHolder) view.getTag();
                    String imageUrl = "assets://" + cursor.getString(1) + "_cover.png";
                    ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, JAYCategoryListFragment.this.getDisplayOptions(), new SimpleImageLoadingListener());
                }
            });
        }
    }

    protected aj<ab> createPurchaseListener() {
        return null;
    }
}
