/*
 * Passes flags 0 to CursorAdapter, so no auto-requery or content observer is set up.
 */
package com.ixrilor.adulticons.ui;

import android.content.Context;
import android.database.Cursor;

public abstract class BaseStickerAdapter extends StickerCursorAdapter {
    public BaseStickerAdapter(Cursor c, Context context) {
        super(c, context, 0);
    }
}
