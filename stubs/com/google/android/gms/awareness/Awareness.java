/*
 * Stand-in for the Awareness API (com.google.android.gms:play-services-awareness), which no registry
 * here serves. Fence monitoring is a device service: the application's FenceClient keeps the registered fences by
 * key and watches the device's location; fence events reach the app as intents that FenceState.extract reads.
 */
package com.google.android.gms.awareness;

import android.content.Context;

public final class Awareness {
    private static FenceClient sFenceClient;

    public static synchronized FenceClient getFenceClient(Context context) {
        if (sFenceClient == null || sFenceClient.mContext != context.getApplicationContext()) {
            sFenceClient = new FenceClient(context.getApplicationContext());
        }
        return sFenceClient;
    }
}
