/*
 * Turns a list of strings into JSON text and back with a new Gson each call; null stays null both
 * ways, while an empty list becomes the text [].
 */
package com.selravik.kompis.mcommerce.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stores a list of strings as its JSON text.
 */
public final class StringListConverters {

    private StringListConverters() {
    }

    public static String fromArrayList(ArrayList<String> list) {
        return list == null ? null : new Gson().toJson(list);
    }

    public static ArrayList<String> fromString(String value) {
        return value == null ? null : new Gson().fromJson(value, new TypeToken<ArrayList<String>>() {
        }.getType());
    }
}
