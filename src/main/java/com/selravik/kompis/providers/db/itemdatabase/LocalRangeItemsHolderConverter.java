package com.selravik.kompis.providers.db.itemdatabase;

import com.google.gson.Gson;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;

/**
 * Stores the local range entry of a cart entry as its JSON text.
 */
public final class LocalRangeItemsHolderConverter {

    private LocalRangeItemsHolderConverter() {
    }

    public static String fromLocalRangeItemsHolder(LocalRangeItemsHolder holder) {
        return holder == null ? null : new Gson().toJson(holder);
    }

    public static LocalRangeItemsHolder fromString(String value) {
        return value == null ? null : new Gson().fromJson(value, LocalRangeItemsHolder.class);
    }
}
