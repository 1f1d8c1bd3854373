/*
 * Expands each category into numberOfItems insert operations on the stickers list URI. Each row's
 * name is the category name, and its url is built from that name plus a zero-padded index.
 * setCategories must be called before buildOperations.
 */
package com.ixrilor.adulticons.server.ops;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.ixrilor.adulticons.provider.ProviderContract;
import com.ixrilor.adulticons.server.model.Category;
import com.ixrilor.adulticons.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class StickerOperationBuilder extends OperationBuilder {

	private static final String tag = LogUtil.tagFor(StickerOperationBuilder.class);
	private List<Category> categories;

	public StickerOperationBuilder(Context context) {
		super(context);
	}

	private void addStickerOperations(Category category, ArrayList<ContentProviderOperation> ops) {
		// A count of zero or less adds no operations for that category.
		final int size = category.numberOfItems;

		for (int i = 0; i < size; i++) {
			final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ProviderContract.StickerContract.CONTENT_URI);
			builder.withValue("name", category.name);
			String counter = String.valueOf(i);
			// Left-pad the index with zeroes to three digits
			int zeroes = 3 - counter.length();
			for (int k = 0; k < zeroes; k++) {
				counter = "0" + counter;
			}
			// For category "cats" at index 7 the url ends in "/test/cats_007.jpg". Because url is
			// unique with REPLACE, rebuilding the same category overwrites the same rows.
			builder.withValue("url",
					String.format("%s/%s/%s_%s.jpg", "http://fap.com", "test", category.name, counter));
			ops.add(builder.build());
		}
	}

	@Override
	public void buildOperations(ArrayList<ContentProviderOperation> ops) {
		for (Category category : categories) {
			addStickerOperations(category, ops);
		}
	}

	@Override
	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}
}
