/*
 * Holds the column names for an item row in fixed order: _ID, name, url, purchased and importance,
 * so a position in the array matches a column.
 */
package com.ixrilor.adulticons.contract;

import android.provider.BaseColumns;

import com.ixrilor.adulticons.util.LogUtil;

/**
 * Column names for items.
 */
public class ItemContract {

    private static final String TAG = LogUtil.tagFor(ItemContract.class);

    public interface Columns {
        public static String[] columns = new String[]{BaseColumns._ID,
                "name",
                "url",
                "purchased",
                "importance"};
    }
}
