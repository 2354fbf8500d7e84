/* Stand-in for the Adobe Mobile SDK's Edge Consent extension: keeps the latest consents. */
package com.adobe.marketing.mobile.edge.consent;

import android.util.Log;

import com.adobe.marketing.mobile.Extension;

import java.util.HashMap;
import java.util.Map;

public final class Consent extends Extension {
    public static final Class<? extends Extension> EXTENSION = Consent.class;
    private static final Map<String, Object> sConsents = new HashMap<>();

    public static void update(Map<String, Object> consents) {
        synchronized (sConsents) {
            sConsents.putAll(consents);
        }
        Log.d("AEP", "consents " + consents);
    }
}
