/*
 * Base for sticker adapters over a Cursor. newView inflates category_item and keeps its ImageView
 * in a StickerViewHolder tag, leaving bindView, which CursorAdapter requires, to subclasses.
 */
package com.ixrilor.adulticons.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.ixrilor.uae.mfef.R;

public abstract class StickerCursorAdapter extends CursorAdapter {
    private Context context;

    /**
     * CursorAdapter's two-argument constructor turns on auto-requery; the three-argument one takes
     * explicit flags, as BaseStickerAdapter does with 0.
     */
    public StickerCursorAdapter(Cursor c, Context context) {
        super(context, c);
        this.context = context;
    }

    public StickerCursorAdapter(Cursor c, Context context, int flags) {
        super(context, c, flags);
        this.context = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        assert view != null;

        StickerViewHolder holder = new StickerViewHolder();
        holder.imageView = view.findViewById(R.id.sticker_imageView);
        view.setTag(holder);
        return view;
    }

    /**
     * Stored as the view's tag, so imageView can be reached without another findViewById.
     */
    public static class StickerViewHolder {
        ImageView imageView;
    }
}
