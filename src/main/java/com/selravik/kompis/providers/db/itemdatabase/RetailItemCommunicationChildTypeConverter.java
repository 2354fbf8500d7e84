/*
 * Turns a RetailItemCommChild into JSON text and back with a new Gson each call; null on either
 * side gives null.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import com.google.gson.Gson;
import com.selravik.kompis.base.products.model.RetailItemCommChild;

/**
 * Stores a package of a product as its JSON text.
 */
public final class RetailItemCommunicationChildTypeConverter {

    private RetailItemCommunicationChildTypeConverter() {
    }

    public static String fromItemToGson(RetailItemCommChild child) {
        return child == null ? null : new Gson().toJson(child);
    }

    public static RetailItemCommChild fromStringToObject(String value) {
        // Text that is not valid JSON makes Gson throw here.
        return value == null ? null : new Gson().fromJson(value, RetailItemCommChild.class);
    }
}
