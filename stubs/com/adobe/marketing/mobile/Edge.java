/*
 * Stand-in for the Adobe Mobile SDK's Edge extension (com.adobe.marketing.mobile:edge). Adobe's Edge
 * Network is a remote service: each event is written to the log (tag "AEP") instead of sent.
 */
package com.adobe.marketing.mobile;

import android.util.Log;

public final class Edge extends Extension {
    public static final Class<? extends Extension> EXTENSION = Edge.class;

    public static void sendEvent(ExperienceEvent event, EdgeCallback callback) {
        Log.d(MobileCore.TAG, "Edge event " + event.getXdmSchema());
    }
}
