/*
 * Stand-in for Nearby Messages' MessagesClient. Keeps the subscriptions by their PendingIntent; a
 * beacon sighting reaches the app as an intent with the extras "message_namespace", "message_type",
 * "message_content" (bytes) and "message_lost" (true when the beacon went out of range), which
 * handleIntent delivers to the listener when a subscription's filter takes it.
 */
package com.google.android.gms.nearby.messages;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessagesClient {
    private final Map<PendingIntent, SubscribeOptions> mSubscriptions = new LinkedHashMap<>();

    public synchronized Task<Void> subscribe(PendingIntent intent, SubscribeOptions options) {
        mSubscriptions.put(intent, options);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribe(PendingIntent intent) {
        mSubscriptions.remove(intent);
        return Tasks.forResult(null);
    }

    public synchronized void handleIntent(Intent intent, MessageListener listener) {
        byte[] content = intent.getByteArrayExtra("message_content");
        if (content == null) {
            return;
        }
        Message message = new Message(intent.getStringExtra("message_namespace"),
            intent.getStringExtra("message_type"), content);
        for (SubscribeOptions options : mSubscriptions.values()) {
            if (options.filter == null || options.filter.matches(message)) {
                if (intent.getBooleanExtra("message_lost", false)) {
                    listener.onLost(message);
                } else {
                    listener.onFound(message);
                }
                return;
            }
        }
    }
}
