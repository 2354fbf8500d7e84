package com.pelvedor.orichat;

import org.json.JSONObject;

import java.util.Map;

/** One event of the bot page, on its channel, with its properties. */
class Event {
    final String channelId;
    final Map<String, Object> properties;

    Event(String channelId, JSONObject properties) {
        this.channelId = channelId;
        this.properties = JsonMaps.toMap(properties);
    }
}
