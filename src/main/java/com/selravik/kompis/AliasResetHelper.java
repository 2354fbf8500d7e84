/*
 * Forces the app's two alias components into a fixed state, DefaultAlias enabled and CustomAlias
 * disabled, through PackageManager, then logs what the system reports for each. Both public
 * methods catch every exception and only log it, so callers never see a failure.
 */
package com.selravik.kompis;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class AliasResetHelper {

    private static final String TAG = "AliasResetHelper";

    /**
     * Fully qualified class names; ComponentName pairs each with the given context's package.
     */
    private static final String DEFAULT_ALIAS =
            "com.selravik.alfuttaim.store.DefaultAlias";

    private static final String CUSTOM_ALIAS =
            "com.selravik.alfuttaim.store.CustomAlias";


    /**
     * - Forces DefaultAlias enabled
     * - Forces CustomAlias disabled
     */
    public static void forceDefaultAlias(Context context) {
        // DONT_KILL_APP keeps the running process alive through the change. DefaultAlias is
        // enabled before CustomAlias is disabled, so the two are never disabled at once.
        try {
            PackageManager pm = context.getPackageManager();

            ComponentName defaultAlias =
                    new ComponentName(context, DEFAULT_ALIAS);

            ComponentName customAlias =
                    new ComponentName(context, CUSTOM_ALIAS);

            // Enable DefaultAlias
            pm.setComponentEnabledSetting(
                    defaultAlias,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            );

            // Disable CustomAlias
            pm.setComponentEnabledSetting(
                    customAlias,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );

            Log.d(TAG, "forceDefaultAlias: DefaultAlias enabled, CustomAlias disabled");

            // print verification

            logAliasStates(context);

        } catch (Exception e) {
            Log.e(TAG, "forceDefaultAlias: error while resetting aliases", e);
        }
    }

    /**
     * logs current enabled/disabled state
     */
    public static void logAliasStates(Context context) {
        try {
            PackageManager pm = context.getPackageManager();

            ComponentName defaultAlias =
                    new ComponentName(context, DEFAULT_ALIAS);

            ComponentName customAlias =
                    new ComponentName(context, CUSTOM_ALIAS);

            // DEFAULT means no runtime setting has been made and the manifest value applies.
            int defaultState =
                    pm.getComponentEnabledSetting(defaultAlias);

            int customState =
                    pm.getComponentEnabledSetting(customAlias);

            Log.d(TAG, "DefaultAlias state = " + stateToString(defaultState));
            Log.d(TAG, "CustomAlias state = " + stateToString(customState));

        } catch (Exception e) {
            Log.e(TAG, "logAliasStates: error", e);
        }
    }

    /**
     * Maps a PackageManager state to a readable label; any other value, e.g. 99, becomes
     * UNKNOWN(99).
     */
    private static String stateToString(int state) {

        switch (state) {

            case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
                return "DEFAULT";

            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return "ENABLED";

            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                return "DISABLED";

            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
                return "DISABLED_USER";

            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                return "DISABLED_UNTIL_USED";

            default:
                return "UNKNOWN(" + state + ")";
        }
    }
}
