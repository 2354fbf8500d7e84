/* Stand-in for the Adobe Mobile SDK's Messaging extension (in-app messages come from Adobe's service). */
package com.adobe.marketing.mobile;

import android.util.Log;

public final class Messaging extends Extension {
    public static final Class<? extends Extension> EXTENSION = Messaging.class;

    public static void refreshInAppMessages() {
        Log.d(MobileCore.TAG, "in-app messages refresh requested");
    }
}
