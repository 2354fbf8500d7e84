/*
 * Turns a list of UserDetailsFieldModel into JSON text and back with a new Gson each call; null
 * passes through as null in both directions.
 */
package com.selravik.kompis.mcommerce.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravik.kompis.mcommerce.config.network.UserDetailsFieldModel;

import java.util.ArrayList;

/**
 * Stores the user details field rules as their JSON text.
 */
public final class UserDetailsFieldConverter {

    private UserDetailsFieldConverter() {
    }

    public static String userDetailsFieldModelToString(ArrayList<UserDetailsFieldModel> list) {
        return list == null ? null : new Gson().toJson(list);
    }

    public static ArrayList<UserDetailsFieldModel> stringToUserDetailsFieldModel(String value) {
        // The anonymous TypeToken carries the generic element type, so Gson fills
        // UserDetailsFieldModel objects instead of plain maps.
        return value == null ? null : new Gson().fromJson(value, new TypeToken<ArrayList<UserDetailsFieldModel>>() {
        }.getType());
    }
}
