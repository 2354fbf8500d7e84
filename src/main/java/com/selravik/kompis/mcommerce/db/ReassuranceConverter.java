/*
 * Turns a list of ReassuranceHolder into JSON text and back with a new Gson each call; null passes
 * through as null in both directions.
 */
package com.selravik.kompis.mcommerce.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravik.kompis.mcommerce.config.ReassuranceHolder;

import java.util.ArrayList;

/**
 * Stores the reassurances as their JSON text.
 */
public final class ReassuranceConverter {

    private ReassuranceConverter() {
    }

    public static String reassuranceHolderToString(ArrayList<ReassuranceHolder> list) {
        return list == null ? null : new Gson().toJson(list);
    }

    public static ArrayList<ReassuranceHolder> stringToReassuranceHolder(String value) {
        // The anonymous TypeToken subclass keeps the element type at run time, so Gson builds
        // ReassuranceHolder objects rather than plain maps.
        return value == null ? null : new Gson().fromJson(value, new TypeToken<ArrayList<ReassuranceHolder>>() {
        }.getType());
    }
}
