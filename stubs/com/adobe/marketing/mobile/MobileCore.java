/*
 * Stand-in for the Adobe Mobile SDK's MobileCore (com.adobe.marketing.mobile:core), which no
 * registry here serves. Adobe's Experience Platform is a remote service: this plain stand-in keeps
 * the registered extensions and the settings, and writes each tracked action and state to the log
 * (tag "AEP") instead of sending it.
 */
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    static final String TAG = "AEP";
    private static final List<Class<? extends Extension>> sExtensions = new ArrayList<>();
    private static Application sApplication;
    private static LoggingMode sLogLevel;
    private static String sAppId;
    private static String sPushIdentifier;
    private static int sSmallIcon, sLargeIcon;

    private MobileCore() {
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static void setLogLevel(LoggingMode mode) {
        sLogLevel = mode;
    }

    public static void setSmallIconResourceID(int resourceId) {
        sSmallIcon = resourceId;
    }

    public static void setLargeIconResourceID(int resourceId) {
        sLargeIcon = resourceId;
    }

    /** Registers the extensions, then answers the callback once all of them are registered. */
    public static void registerExtensions(List<Class<? extends Extension>> extensions, AdobeCallback<?> callback) {
        synchronized (sExtensions) {
            for (Class<? extends Extension> extension : extensions) {
                if (!sExtensions.contains(extension)) {
                    sExtensions.add(extension);
                }
            }
        }
        Log.d(TAG, "registered extensions: " + extensions.size());
        if (callback != null) {
            callback.call(null);
        }
    }

    public static void configureWithAppID(String appId) {
        sAppId = appId;
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        Log.d(TAG, "lifecycle start " + additionalContextData);
    }

    public static void lifecyclePause() {
        Log.d(TAG, "lifecycle pause");
    }

    public static void setPushIdentifier(String pushIdentifier) {
        sPushIdentifier = pushIdentifier;
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        Log.d(TAG, "trackAction " + action + " " + contextData);
    }

    public static void trackState(String state, Map<String, String> contextData) {
        Log.d(TAG, "trackState " + state + " " + contextData);
    }
}
