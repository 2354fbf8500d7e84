/*
 * Adds three fixed UTM tracking parameters to a link meant for sharing.
 */
package com.selravik.kompis.base.util;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Locale;

import timber.log.Timber;

public class TrackerUtility {

    private static final String UTM_SOURCE = "utm_source";
    private static final String UTM_MEDIUM = "utm_medium";
    private static final String UTM_CAMPAIGN = "utm_campaign";


    /**
     * For example, "/p/1" becomes
     * "/p/1?utm_source=app_pip_share&utm_medium=app&utm_campaign=social_share". A null input
     * throws NullPointerException, which is not caught.
     */
    public static String appendTrackingIDToLinkToShareProductURI(String shareUri) {
        shareUri = addParam(shareUri, UTM_SOURCE, "app_pip_share");
        shareUri = addParam(shareUri, UTM_MEDIUM, "app");
        shareUri = addParam(shareUri, UTM_CAMPAIGN, "social_share");
        return shareUri;
    }

    private static String addParam(String uri, String key, String value) {
        try {
            // A "?" anywhere in the string, even inside a fragment, makes the parameter be joined
            // with "&".
            if (uri.contains("?")) {
                return uri + "&" + key + "=" + URLEncoder.encode(value, "utf-8");
            } else {
                return uri + "?" + key + "=" + URLEncoder.encode(value, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            Timber.e(e);
            return uri;
        }
    }


    /**
     * getHost is null for a relative or opaque URI. The NullPointerException that follows is
     * caught, so the result is false.
     */
    private static boolean isIkeaDomain(String theUrl) {
        try {
            URI obj = new URI(theUrl);
            return obj.getHost().toLowerCase(Locale.US).contains("ikea");
        } catch (Exception exception) {
            Timber.e(exception, "Unable to check IKEA domain");
            return false;
        }
    }
}
