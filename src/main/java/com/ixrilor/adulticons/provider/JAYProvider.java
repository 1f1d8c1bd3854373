/*
 * Exposes the categories and stickers tables through a content provider. Each request URI is
 * matched to a list code or a named-row code for one of the tables. Queries are built directly
 * with SQLiteQueryBuilder, while update and delete go through the WhereQuery that queryBuilderFor
 * produces. One writable database is opened lazily and cached in a field that every operation
 * shares. Each write notifies observers of the request URI, and applyBatch wraps all its
 * operations in a single transaction.
 */
package com.ixrilor.adulticons.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.ixrilor.adulticons.util.LogUtil;
import com.ixrilor.adulticons.util.WhereQuery;

import java.util.ArrayList;
import java.util.Arrays;

public class JAYProvider extends ContentProvider {

	private static final String tag = LogUtil.tagFor(JAYProvider.class);
	/**
	 * The matcher is built once when the class loads and is shared by every instance.
	 */
	private static final UriMatcher uriMatcher = buildUriMatcher();
	private DatabaseHelper dbHelper = null;
	private SQLiteDatabase database = null;

	static final int CATEGORY = 100;
	static final int CATEGORY_WITH_NAME = 101;
	static final int STICKER = 102;
	static final int STICKER_WITH_NAME = 103;

	private static UriMatcher buildUriMatcher() {
		final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

		matcher.addURI("com.sampledev.uae.mfef.provider", "categories", CATEGORY);
		// The "*" matches exactly one path segment, so a URI like categories/a/b matches nothing.
		matcher.addURI("com.sampledev.uae.mfef.provider", "categories/*", CATEGORY_WITH_NAME);

		matcher.addURI("com.sampledev.uae.mfef.provider", "stickers", STICKER);
		matcher.addURI("com.sampledev.uae.mfef.provider", "stickers/*", STICKER_WITH_NAME);

		return matcher;
	}

	/**
	 * Building the helper does not open the database, so onCreate stays cheap and always returns
	 * true.
	 */
	DatabaseHelper getDbHelper() {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(getContext());
		}
		return dbHelper;
	}

	@Override
	public boolean onCreate() {
		return getDbHelper() != null;
	}

	/**
	 * The first call opens the database, which may run DatabaseHelper.onCreate or onUpgrade. Later
	 * calls reuse the cached handle.
	 */
	SQLiteDatabase getDatabase() {
		if (database == null) {
			database = getDbHelper().getWritableDatabase();
		}

		return database;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		// For "setKey" the call only opens the database. The arg and extras are ignored, and the
		// method returns null for every method name.
		if ("setKey".equals(method)) {
			// Only makes sure the database is opened
			getDatabase();
		}

		return null;
	}

	@Override
	public String getType(Uri uri) {
		final String type;

		// An unmatched URI throws rather than returning null.
		switch (uriMatcher.match(uri)) {
			case CATEGORY:
				type = "vnd.android.cursor.dir/vnd.sampledev.category";
				break;
			case CATEGORY_WITH_NAME:
				type = "vnd.android.cursor.item/vnd.sampledev.category";
				break;
			case STICKER:
				type = "vnd.android.cursor.dir/vnd.sampledev.sticker";
				break;
			case STICKER_WITH_NAME:
				type = "vnd.android.cursor.item/vnd.sampledev.sticker";
				break;
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

		return type;
	}

	@Override
	public Cursor query(Uri uri, String[] proj, String where, String[] args, String sort) {
		final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		final int match = uriMatcher.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		// The first path segment of a matched URI is the table name.
		qb.setTables(uri.getPathSegments().get(0));
		// A single-row URI adds a filter on its name to the caller's selection.
		if (match == CATEGORY_WITH_NAME || match == STICKER_WITH_NAME) {
			where = DatabaseUtils.concatenateWhere(where, "name=?");
			// The name is path segment 1, for stickers as well as categories. For example,
			// .../stickers/foo with caller selection "a=?" and args ["x"] becomes "(a=?) AND
			// (name=?)" with args ["x","foo"]. With a null selection it becomes just "name=?".
			args = DatabaseUtils.appendSelectionArgs(args, new String[] {ProviderContract.CategoryContract.getCategoryName(uri)});
		}

		// The check uses the VERBOSE level, but the message itself is logged at DEBUG.
		if (Log.isLoggable(tag, Log.VERBOSE)) {
			LogUtil.logAt(Log.DEBUG, tag, "uri=" + uri + " match=" + match
					+ " proj=" + Arrays.toString(proj) + " selection=" + where + " args="
					+ Arrays.toString(args) + ")");
		}

		// No GROUP BY or HAVING is applied, and sort is passed through unchanged.
		final Cursor cursor = qb.query(getDatabase(), proj, where, args, null, null, sort);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		final Context context = getContext();
		if (context != null) {
			cursor.setNotificationUri(context.getContentResolver(), uri);
		}

		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		LogUtil.logAt(Log.VERBOSE, tag, "insert(uri=" + uri + ", values=" + values.toString() + ")");
		final SQLiteDatabase db = getDatabase();
		final int match = uriMatcher.match(uri);

		Uri newUri = null;

		switch (match) {
			case CATEGORY: {
				// Because of the table's REPLACE conflict rule, a duplicate name overwrites the
				// existing row instead of throwing. Other failures, such as a missing NOT NULL
				// column, throw SQLException.
				db.insertOrThrow("categories", null, values);
				// Observers are notified on the list URI that was inserted into, not on the
				// returned row URI.
				notifyUriChanged(uri);
				newUri = ProviderContract.CategoryContract.buildCategoryUri(values.getAsString("name"));
				break;
			}
			case STICKER: {
				db.insertOrThrow("stickers", null, values);
				notifyUriChanged(uri);
				// Sticker names are not unique, so several inserted rows can return the same URI.
				newUri = ProviderContract.StickerContract.buildStickerUri(values.getAsString("name"));
				break;
			}
			default: {
				// Named-row URIs are rejected for insert.
				throw new UnsupportedOperationException("Unknown insert uri: " + uri);
			}
		}

		return newUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		LogUtil.logAt(Log.VERBOSE, tag, "update(uri=" + uri + ", values=" + values.toString() + ")");
		final WhereQuery where = queryBuilderFor(uri);
		// The caller's selection is applied on top of the table and name filter from
		// queryBuilderFor. The result is the row count returned by WhereQuery.update.
		final int result = where.where(selection, selectionArgs).update(getDatabase(), values);
		// Observers are notified even when no rows changed.
		notifyUriChanged(uri);
		return result;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		LogUtil.logAt(Log.VERBOSE, tag, "delete(uri=" + uri + ")");

		final int result;

		// For BASE_URI nothing is deleted but observers are still notified and 1 is returned.
		if (ProviderContract.BASE_URI.equals(uri)) {
			result = 1;
			notifyUriChanged(uri);
		}
		else {
			final WhereQuery where = queryBuilderFor(uri);
			result = where.where(selection, selectionArgs).delete(getDatabase());
			notifyUriChanged(uri);
		}

		return result;
	}

	private void notifyUriChanged(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		final SQLiteDatabase db = getDatabase();
		ContentProviderResult[] results;
		db.beginTransaction();

		try {
			final int numOperations = operations.size();
			results = new ContentProviderResult[numOperations];

			for (int i = 0; i < numOperations; i++) {
				results[i] = operations.get(i).apply(this, results, i);
			}

			// If any operation throws, this line is skipped and endTransaction rolls back every
			// operation in the batch before the exception propagates.
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}

		return results;
	}

	private WhereQuery queryBuilderFor(Uri uri) {
		final WhereQuery qb = new WhereQuery();
		final int match = uriMatcher.match(uri);
		final WhereQuery result;

		switch (match) {
			case CATEGORY:
				result = qb.table("categories");
				break;
			case CATEGORY_WITH_NAME:
				final String categoryName = ProviderContract.CategoryContract.getCategoryName(uri);
				result = qb.table("categories").where("name=?", categoryName);
				break;
			case STICKER:
				result = qb.table("stickers");
				break;
			case STICKER_WITH_NAME:
				// getCategoryName only reads path segment 1, so it also yields the sticker name.
				final String stickerName = ProviderContract.CategoryContract.getCategoryName(uri);
				result = qb.table("stickers").where("name=?", stickerName);
				break;
			default:
				throw new UnsupportedOperationException("Unknown uri for " + match + ": " + uri);
		}

		return result;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		// No URI is supported, so every call throws.
		final int match = uriMatcher.match(uri);

		switch (match) {

			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}

	}
}
