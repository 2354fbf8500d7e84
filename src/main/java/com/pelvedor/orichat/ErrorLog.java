package com.pelvedor.orichat;

import org.json.JSONObject;

import java.util.Map;

/** One error report: where it happened, what it says, and the device it happened on. */
class ErrorLog {
    final String tag;
    final String message;
    final Map<String, Object> deviceDetails;

    ErrorLog(String tag, String message, JSONObject deviceDetails) {
        this.tag = tag;
        this.message = message;
        this.deviceDetails = JsonMaps.toMap(deviceDetails);
    }

    @Override
    public String toString() {
        return "ErrorLog{tag=" + tag + ", message=" + message + "}";
    }
}
