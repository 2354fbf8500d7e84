/*
 * Turns a RetailItemCommunication into JSON text and back with a new Gson each call; null passes
 * through as null both ways.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import com.google.gson.Gson;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

/**
 * Stores the product of a cart entry as its JSON text.
 */
public final class ScannedItemConverter {

    private ScannedItemConverter() {
    }

    public static String fromRetailItemCom(RetailItemCommunication item) {
        return item == null ? null : new Gson().toJson(item);
    }

    public static RetailItemCommunication fromString(String value) {
        return value == null ? null : new Gson().fromJson(value, RetailItemCommunication.class);
    }
}
