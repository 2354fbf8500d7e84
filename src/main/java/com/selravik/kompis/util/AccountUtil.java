/*
 * Groups account helpers: choosing which sign-up screen to show, opening the password recovery
 * page in a custom tab, and opening the system notification settings. The first two read from the
 * AppConfigManager singleton and report a matching event through UsageTracker, so callers do no
 * tracking of their own.
 */
package com.selravik.kompis.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.user.SignUpFormFragment;
import com.selravik.kompis.user.SignUpFragment;

import timber.log.Timber;

public final class AccountUtil {

    private AccountUtil() {
    }

    public static ContentFragment getSignUpFragment(ApiHelper.AccountActivityApi.OriginEnum origin) {
        // A true flag yields SignUpFragment with a viewSignUp event, and false yields
        // SignUpFormFragment with viewNativeSignUp, so the logged event always matches the
        // fragment returned.
        if(AppConfigManager.getInstance().isNativeFamilyCardOrNonNativeSignUp()) {
            SignUpFragment signUpFragment = SignUpFragment.newInstance(origin);
            UsageTracker.i().viewSignUp();
            return signUpFragment;
        } else {
            SignUpFormFragment signUpFormFragment = SignUpFormFragment.newInstance(origin);
            UsageTracker.i().viewNativeSignUp();
            return signUpFormFragment;
        }
    }

    public static void handlePasswordRecovery(Context context, boolean isForgetCase) {
        String passwordRecoveryUri = AppConfigManager.getInstance().getPasswordRecoveryUri();

        // Without a configured recovery address, nothing is opened or tracked and the error is
        // only logged.
        if (passwordRecoveryUri == null) {
            Timber.e("Unable to handle password recovery, passwordRecoveryUri is null");
            return;
        }

        // True picks the reset-temporary-password tracking form of the address, and false picks
        // the forgot-password form.
        final String url = isForgetCase ?
                UsageTracker.i().appendTrackingIdToResetTempPasswordRecoveryUri(passwordRecoveryUri) :
                UsageTracker.i().appendTrackingIdToForgotPasswordUri(passwordRecoveryUri);
        Timber.d("Password recovery uri: %s", url);
        ChromeCustomTabsHelper.openUrl(context, url);
        // The exit event is recorded after the tab is opened and carries the same tracked address.
        UsageTracker.i().trackExitApp("password_reset", url, UsageTracker.ScreenType.LOGIN);
    }

    public static void openAndroidNotificationSettings(Activity context){
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // The target package is the fixed string given here, not one read from the passed
        // activity.
        intent.putExtra("android.provider.extra.APP_PACKAGE", "com.selravik.alfuttaim.store");
        context.startActivity(intent);
    }
}
