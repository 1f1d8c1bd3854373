/*
 * Base type for builders that append ContentProviderOperations to a caller-supplied list, built
 * from categories supplied beforehand. The context is kept in a static field, so each new builder
 * replaces the context seen by all builders.
 */
package com.ixrilor.adulticons.server.ops;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.ixrilor.adulticons.server.model.Category;

import java.util.ArrayList;
import java.util.List;

public abstract class OperationBuilder {

	protected static Context context;

	public OperationBuilder(Context context) {
		OperationBuilder.context = context;
	}

	public abstract void buildOperations(ArrayList<ContentProviderOperation> ops);

	public abstract void setCategories(List<Category> categories);
}
