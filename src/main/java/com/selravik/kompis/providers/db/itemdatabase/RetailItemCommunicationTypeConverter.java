/*
 * Turns a RetailItemCommunication into JSON text and back with a new Gson each call; null on
 * either side gives null.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import com.google.gson.Gson;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

/**
 * Stores a product as its JSON text.
 */
public final class RetailItemCommunicationTypeConverter {

    private RetailItemCommunicationTypeConverter() {
    }

    public static String fromRetailItemCommunication(RetailItemCommunication item) {
        return item == null ? null : new Gson().toJson(item);
    }

    public static RetailItemCommunication fromString(String value) {
        // Text that is not valid JSON makes Gson throw here.
        return value == null ? null : new Gson().fromJson(value, RetailItemCommunication.class);
    }
}
