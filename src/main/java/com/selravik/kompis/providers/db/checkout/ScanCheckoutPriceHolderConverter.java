/*
 * Turns a ScanCheckoutPriceHolder into JSON text and back with a new Gson each call; a null holder
 * or null text maps to null.
 */
package com.selravik.kompis.providers.db.checkout;

import com.google.gson.Gson;
import com.selravik.kompis.providers.holders.ScanCheckoutPriceHolder;

/**
 * Stores the price of a checkout as its JSON text.
 */
public final class ScanCheckoutPriceHolderConverter {

    private ScanCheckoutPriceHolderConverter() {
    }

    public static String fromScanCheckoutPriceHolder(ScanCheckoutPriceHolder holder) {
        return holder == null ? null : new Gson().toJson(holder);
    }

    public static ScanCheckoutPriceHolder fromString(String value) {
        // Passing the class is enough here because the stored type is not generic.
        return value == null ? null : new Gson().fromJson(value, ScanCheckoutPriceHolder.class);
    }
}
