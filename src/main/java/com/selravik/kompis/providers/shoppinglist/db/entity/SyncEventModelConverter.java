/*
 * Turns a SyncEventModel into JSON text and back with one shared Gson instance. Null passes
 * through in both directions, so a null column reads back as a null model.
 */
package com.selravik.kompis.providers.shoppinglist.db.entity;

import com.google.gson.Gson;
import com.selravik.kompis.providers.shoppinglist.network.SyncEventModel;

/**
 * Stores a sync event as its JSON text in the event column.
 */
public final class SyncEventModelConverter {

    private static final Gson GSON = new Gson();

    private SyncEventModelConverter() {
    }

    public static String shoppingBagRequestItemToString(SyncEventModel model) {
        return model == null ? null : GSON.toJson(model);
    }

    public static SyncEventModel stringToShoppingBagRequestItem(String value) {
        return value == null ? null : GSON.fromJson(value, SyncEventModel.class);
    }
}
