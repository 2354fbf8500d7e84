/*
 * Stand-in for Nearby Messages (com.google.android.gms:play-services-nearby), which no registry here
 * serves: the entry point that hands out the MessagesClient (asked for by the survey's beacon service
 * base class). Beacon scanning is a device service and is not rebuilt.
 */
package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.messages.MessagesClient;

public final class Nearby {
    private static MessagesClient sClient;

    public static synchronized MessagesClient getMessagesClient(Context context) {
        if (sClient == null) {
            sClient = new MessagesClient();
        }
        return sClient;
    }
}
