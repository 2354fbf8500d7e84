/*
 * Converts org.json trees into LinkedHashMap and ArrayList copies, recursing through nested
 * objects and arrays, so ErrorLog and Event hold plain Java values.
 */
package com.pelvedor.orichat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns org.json values into plain maps and lists, which Gson writes as the same JSON.
 */
final class JsonMaps {
    private JsonMaps() {
    }

    static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        // A null object gives an empty map rather than null.
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Putting into a LinkedHashMap keeps the keys in the order keys() returned them.
                map.put(key, plain(object.opt(key)));
            }
        }
        return map;
    }

    private static Object plain(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.opt(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null; strings, numbers and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }
}
