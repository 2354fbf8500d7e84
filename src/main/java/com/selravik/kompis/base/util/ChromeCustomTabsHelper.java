package com.selravik.kompis.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import timber.log.Timber;

/**
 * Opens web pages outside the app, in the device's browser. A screen that opens pages binds the
 * helper while it is shown.
 */
public class ChromeCustomTabsHelper {

    private Context mBoundContext;

    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "No browser for %s", url);
        }
    }

    public void bindCustomTabsService(Context context) {
        mBoundContext = context;
    }

    public void unbindCustomTabsService(Context context) {
        if (mBoundContext == context) {
            mBoundContext = null;
        }
    }
}
