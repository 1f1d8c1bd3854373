/*
 * Holds the column names for a category row: the standard _ID column, then name and url, in that
 * order.
 */
package com.ixrilor.adulticons.contract;

import android.provider.BaseColumns;

import com.ixrilor.adulticons.util.LogUtil;

/**
 * Column names for categories.
 */
public class CategoryContract {

    private static final String TAG = LogUtil.tagFor(CategoryContract.class);

    public interface Columns {
        public static String[] columns = new String[]{BaseColumns._ID,
                "name",
                "url"};
    }
}
