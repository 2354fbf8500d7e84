/* Stand-in for the Adobe Mobile SDK's Assurance extension (a remote debugging session service). */
package com.adobe.marketing.mobile;

import android.util.Log;

public final class Assurance extends Extension {
    public static final Class<? extends Extension> EXTENSION = Assurance.class;

    public static void startSession(String url) {
        Log.d(MobileCore.TAG, "Assurance session requested: " + url);
    }
}
