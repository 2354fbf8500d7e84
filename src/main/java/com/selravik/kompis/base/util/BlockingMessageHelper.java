/*
 * Decides from a kill-switch config whether to open BlockingMessageActivity, either to block the
 * app or to show a config alert. disablementCheck combines the block flag with showConfigAlert,
 * which filters on whether an alert exists, login promotion for first-time users, a saved
 * last-alert time in the default SharedPreferences, and non-empty button details.
 */
package com.selravik.kompis.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.config.model.ConfigAlert;
import com.selravik.kompis.base.config.model.KillSwitchConfig;

import timber.log.Timber;

public class BlockingMessageHelper {
    private BlockingMessageHelper() {

    }

    public static boolean disablementCheck(Context context, KillSwitchConfig killSwitchConfig) {
        boolean shouldBlockApp = false;
        boolean shouldShowAlert = false;

        // Any non-null block value counts as a block, whatever it holds.
        if (killSwitchConfig.getBlockApp() != null)
            shouldBlockApp = true;

        shouldShowAlert = showConfigAlert(context, killSwitchConfig.getAlertDetails());

        Timber.d("disablementCheck, shouldBlockApp: %b, shouldShowAlert: %b", shouldBlockApp, shouldShowAlert);

        if (shouldBlockApp || shouldShowAlert) {
            Intent intent = new Intent();
            intent.setClassName(context, BlockingMessageActivity.class.getName());
            context.startActivity(intent);

            // Only when blocking is the context cast to Activity and finished, so a blocking call
            // needs an Activity context.
            if (shouldBlockApp)
                ((Activity) context).finish();
        }

        return shouldBlockApp;
    }

    private static boolean isConfigAlertUpdated(Context context, ConfigAlert configAlert) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0, so any alert with a positive update time counts as new.
        // Nothing in this class writes the key.
        long lastConfigAlertTime = preferences.getLong("LAST_CONFIG_ALERT_TIME", 0);
        return configAlert.getLastUpdatedTime() > lastConfigAlertTime;
    }

    private static boolean showConfigAlert(Context context, ConfigAlert configAlert) {
        if (configAlert == null)
            return false;
        else if (configAlert.getConfigAlertType() == ConfigAlert.ConfigAlertType.PROMOTE_LOGIN && AppConfigManager.getInstance().isFirstTimeUser())
            return false;
        else if (!isConfigAlertUpdated(context, configAlert))
            return false;
        else if (configAlert.getButtonDetails() == null || configAlert.getButtonDetails().isEmpty()) {
            return false;
        } else
            return true;
    }

}
