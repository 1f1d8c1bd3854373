/*
 * Defines the URIs that clients and the provider share. It has one base authority URI, and each
 * table has a list URI plus helpers to build a single-row URI whose last segment is the row's
 * name.
 */
package com.ixrilor.adulticons.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class ProviderContract {

	public final static Uri BASE_URI = Uri.parse("content://com.sampledev.uae.mfef.provider");
	public final static String[] TABLE_NAMES = new String[] {
			"categories", "stickers"};

	public static class CategoryContract implements BaseColumns {

		public final static Uri CONTENT_URI = BASE_URI.buildUpon()
				.appendPath("categories")
				.build();

		/**
		 * For example, "hot" becomes .../categories/hot. appendPath encodes any reserved
		 * characters in the name.
		 */
		public static Uri buildCategoryUri(String categoryName) {
			return CONTENT_URI.buildUpon()
					.appendPath(categoryName)
					.build();
		}

		public static String getCategoryName(Uri uri) {
			// For .../categories/hot this returns "hot". A URI with fewer than two segments throws
			// IndexOutOfBoundsException.
			return uri.getPathSegments().get(1);
		}
	}

	public static class StickerContract implements BaseColumns {

		public final static Uri CONTENT_URI = BASE_URI.buildUpon()
				.appendPath("stickers")
				.build();

		public static Uri buildStickerUri(String stickerName) {
			return CONTENT_URI.buildUpon()
					.appendPath(stickerName)
					.build();
		}
	}
}
