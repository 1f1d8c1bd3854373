/*
 * Parses the catalogue, turns it into provider operations for categories and then stickers, and
 * applies them all in one batch on the IntentService worker thread. start() needs
 * JAYApplication.appContext to be set, and a receiver of "load_complete" learns the outcome only
 * from the "type" extra.
 */
package com.ixrilor.adulticons.services;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.Intent;

import com.ixrilor.adulticons.JAYApplication;
import com.ixrilor.adulticons.provider.ProviderContract;
import com.ixrilor.adulticons.server.model.Category;
import com.ixrilor.adulticons.server.ops.CategoryOperationBuilder;
import com.ixrilor.adulticons.server.ops.OperationBuilder;
import com.ixrilor.adulticons.server.ops.StickerOperationBuilder;
import com.ixrilor.adulticons.server.parse.FakeResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the bundled catalogue into the provider in one batch, then broadcasts "load_complete"
 * with "type" 1, or 2 when the load failed.
 */
public class ServerCheckService extends IntentService {

    public ServerCheckService() {
        super("ServerCheckService");
    }

    public static void start() {
        JAYApplication.appContext.startService(new Intent(JAYApplication.appContext, ServerCheckService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Starts as success and becomes 2 only in the catch, so the broadcast below goes out on
        // both paths.
        int type = 1;
        try {
            final List<Category> categories = new FakeResponseParser().parseFakeResponse().result;
            final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            // Both builders get the same category list and append to the one ops list, so the
            // category operations come before the sticker operations in the batch.
            for (OperationBuilder builder : new OperationBuilder[]{new CategoryOperationBuilder(this), new StickerOperationBuilder(this)}) {
                builder.setCategories(categories);
                builder.buildOperations(ops);
            }
            getContentResolver().applyBatch(ProviderContract.BASE_URI.getAuthority(), ops);
        } catch (Exception e) {
            com.a.a.a_2.a(e);
            // Any exception from parsing, building or applying the batch lands here and turns the
            // broadcast into a failure report.
            type = 2;
        }
        sendBroadcast(new Intent("load_complete").putExtra("type", type));
    }
}
