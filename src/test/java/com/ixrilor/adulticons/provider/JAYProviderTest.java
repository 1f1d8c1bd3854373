/*
 * Exercises the content provider through the application's ContentResolver under Robolectric:
 * replacement on repeated keys, selections on collection and item URIs, batches applied whole or
 * not at all, MIME types, the setKey call and refusal of unknown URIs. category() and sticker()
 * build row values, and rows() renders a query as name:column pairs, so each check is a single
 * string comparison.
 */
package com.ixrilor.adulticons.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JAYProviderTest {
    /**
     * Collection URIs; item URIs come from buildCategoryUri and buildStickerUri with a category
     * name.
     */
    private static final Uri CATEGORIES = ProviderContract.CategoryContract.CONTENT_URI;
    private static final Uri STICKERS = ProviderContract.StickerContract.CONTENT_URI;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void aRepeatedCategoryNameOrStickerUrlReplacesItsRow() {
        // Insert returns the item URI for the row's name, and inserting fight again with
        // importance 5 leaves a single fight row holding 5, so the name keys a category.
        assertEquals(ProviderContract.CategoryContract.buildCategoryUri("fight"), resolver.insert(CATEGORIES, category("fight", 2)));
        resolver.insert(CATEGORIES, category("fight", 5));
        resolver.insert(CATEGORIES, category("free", 0));
        // "+importance" is an SQL expression that sorts in the same ascending order as importance,
        // so free:0 comes before fight:5.
        assertEquals("[free:0, fight:5]", rows(CATEGORIES, "importance", "+importance"));

        assertEquals(ProviderContract.StickerContract.buildStickerUri("fight"), resolver.insert(STICKERS, sticker("fight", "u/1")));
        // The sticker fight:u/1 is replaced by free:u/1, so the url, not the name, keys a sticker,
        // and one category can hold several stickers.
        resolver.insert(STICKERS, sticker("free", "u/1"));
        resolver.insert(STICKERS, sticker("free", "u/2"));
        assertEquals("[free:u/1, free:u/2]", rows(STICKERS, "url", "url"));
    }

    @Test
    public void queryUpdateAndDeleteTakeTheCollectionOrTheNamedRowsWithTheSelection() {
        resolver.insert(CATEGORIES, category("fight", 2));
        resolver.insert(CATEGORIES, category("free", 0));
        resolver.insert(STICKERS, sticker("fight", "u/1"));
        resolver.insert(STICKERS, sticker("fight", "u/2"));
        resolver.insert(STICKERS, sticker("free", "u/3"));
        // A sticker item URI selects every sticker of that category, here two rows.
        assertEquals("[fight:u/1, fight:u/2]", rows(ProviderContract.StickerContract.buildStickerUri("fight"), "url", "url"));
        // The caller's selection is combined with the item URI's name; fight has importance 2, so
        // one row matches.
        try (Cursor cursor = resolver.query(ProviderContract.CategoryContract.buildCategoryUri("fight"), null, "importance=?", new String[]{"2"}, null)) {
            assertEquals(1, cursor.getCount());
        }

        ContentValues purchased = new ContentValues();
        purchased.put("purchased", 1);
        // fight has importance 2, so the added clause importance=0 matches nothing and 0 rows
        // change.
        assertEquals(0, resolver.update(ProviderContract.CategoryContract.buildCategoryUri("fight"), purchased, "importance=?", new String[]{"0"}));
        assertEquals(1, resolver.update(ProviderContract.CategoryContract.buildCategoryUri("fight"), purchased, null, null));
        assertEquals("[fight:1, free:0]", rows(CATEGORIES, "purchased", "name"));
        // The count includes fight, which already held 1, so it counts matched rows, not rows
        // whose value differed.
        assertEquals(2, resolver.update(CATEGORIES, purchased, null, null));

        assertEquals(1, resolver.delete(STICKERS, "url=?", new String[]{"u/2"}));
        // By now fight has only u/1 left, which the item URI delete removes.
        assertEquals(1, resolver.delete(ProviderContract.StickerContract.buildStickerUri("fight"), null, null));
        assertEquals("[free:u/3]", rows(STICKERS, "url", "url"));
        // The base URI delete reports 1, while the next check finds the sticker still present and
        // the final delete still finds both categories.
        assertEquals(1, resolver.delete(Uri.parse(ProviderContract.BASE_URI.toString()), null, null));
        assertEquals("[free:u/3]", rows(STICKERS, "url", "url"));
        assertEquals(2, resolver.delete(CATEGORIES, null, null));
    }

    @Test
    public void aBatchIsAppliedWholeOrNotAtAll() throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(CATEGORIES).withValues(category("fight", 2)).build());
        ops.add(ContentProviderOperation.newInsert(STICKERS).withValues(sticker("fight", "u/1")).build());
        // applyBatch returns one result per operation.
        assertEquals(2, resolver.applyBatch(ProviderContract.BASE_URI.getAuthority(), ops).length);

        ops.clear();
        ops.add(ContentProviderOperation.newInsert(CATEGORIES).withValues(category("free", 0)).build());
        // This sticker has no url; its failure also undoes the category insert before it in the
        // same batch, as the two checks below show.
        ops.add(ContentProviderOperation.newInsert(STICKERS).withValue("name", "free").build());
        ArrayList<ContentProviderOperation> failing = ops;
        assertThrows(Exception.class, () -> resolver.applyBatch(ProviderContract.BASE_URI.getAuthority(), failing));
        assertEquals("[fight:2]", rows(CATEGORIES, "importance", "name"));
        assertEquals("[fight:u/1]", rows(STICKERS, "url", "url"));
    }

    @Test
    public void typesUnknownUrisAndTheSetKeyCall() {
        // Collection URIs get a dir MIME type and item URIs an item type, each with its table's
        // vendor subtype.
        assertEquals("vnd.android.cursor.dir/vnd.sampledev.category", resolver.getType(CATEGORIES));
        assertEquals("vnd.android.cursor.item/vnd.sampledev.category", resolver.getType(ProviderContract.CategoryContract.buildCategoryUri("free")));
        assertEquals("vnd.android.cursor.dir/vnd.sampledev.sticker", resolver.getType(STICKERS));
        assertEquals("vnd.android.cursor.item/vnd.sampledev.sticker", resolver.getType(ProviderContract.StickerContract.buildStickerUri("free")));

        // The database file does not exist after the getType calls above and exists once setKey is
        // called, so that call opens the database.
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("SAMPLEDEV.db").exists());
        resolver.call(ProviderContract.BASE_URI, "setKey", null, null);
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("SAMPLEDEV.db").exists());

        // A path the provider does not match, here "settings", is refused with
        // UnsupportedOperationException.
        Uri unknown = ProviderContract.BASE_URI.buildUpon().appendPath("settings").build();
        assertThrows(UnsupportedOperationException.class, () -> resolver.getType(unknown));
        assertThrows(UnsupportedOperationException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(unknown, category("free", 0)));
        // Inserts go only through a collection URI; an item URI is refused even when its name
        // matches the values.
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(ProviderContract.CategoryContract.buildCategoryUri("free"), category("free", 0)));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(unknown, null, null));

    }

    /**
     * Fills all four category columns, with purchased starting at 0.
     */
    private static ContentValues category(String name, int importance) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("importance", importance);
        values.put("url", "");
        values.put("purchased", 0);
        return values;
    }

    /**
     * Only name and url; the batch test shows that url cannot be left out.
     */
    private static ContentValues sticker(String name, String url) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", url);
        return values;
    }

    /** Each row as name:column, in the given order. */
    private String rows(Uri uri, String column, String sort) {
        ArrayList<String> rows = new ArrayList<>();
        // The projection is name and then the given column, so columns 0 and 1 make each
        // name:column entry, and sort is used as the ORDER BY.
        try (Cursor cursor = resolver.query(uri, new String[]{"name", column}, null, null, sort)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + ":" + cursor.getString(1));
            }
        }
        return Arrays.toString(rows.toArray());
    }
}
