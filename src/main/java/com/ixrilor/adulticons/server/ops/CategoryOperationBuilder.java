/*
 * Turns a list of categories into insert operations on the categories list URI, one per category
 * in list order, for the provider to apply as a batch. setCategories must be called before
 * buildOperations, otherwise the loop reads a null list.
 */
package com.ixrilor.adulticons.server.ops;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.ixrilor.adulticons.provider.ProviderContract;
import com.ixrilor.adulticons.server.model.Category;
import com.ixrilor.adulticons.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryOperationBuilder extends OperationBuilder {

	private static final String tag = LogUtil.tagFor(CategoryOperationBuilder.class);
	private List<Category> categories;

	public CategoryOperationBuilder(Context context) {
		super(context);
	}

	private void addCategoryOperation(Category category, ArrayList<ContentProviderOperation> ops) {
		final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ProviderContract.CategoryContract.CONTENT_URI);

		builder.withValue("name", category.name);
		builder.withValue("importance", category.importance);
		// Every built row has an empty url and purchased set to 0. Because name conflicts replace,
		// running the batch again over existing categories resets purchased to 0.
		builder.withValue("url", "");
		builder.withValue("purchased", 0);

		ops.add(builder.build());
	}

	@Override
	public void buildOperations(ArrayList<ContentProviderOperation> ops) {
		// Operations are appended to the caller's list, which is not cleared first.
		for (Category category : categories) {
			addCategoryOperation(category, ops);
		}
	}

	@Override
	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}
}
