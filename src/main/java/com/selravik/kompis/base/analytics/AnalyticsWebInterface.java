/*
 * Sends analytics events to Firebase, CleverTap, Adobe and Galdalio. The events come either from
 * web page JavaScript, through the @JavascriptInterface method, or from native checkout code
 * through the static helpers. logEvent turns the JSON payload into a Bundle and logs it to
 * Firebase, then splits. Non-purchase events go to CleverTap under their own name and to Adobe as
 * "stock_check". Purchase events go to CleverTap as "charged", set a recent order date user
 * property, and send purchase data to Adobe and Galdalio. Every path calls
 * FirebaseAnalyticsController.getInstance(), which returns null until initialize has run.
 */
package com.selravik.kompis.base.analytics;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.galdalio.callsshopper.GaldalioJSONValue;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.aep.AdobeEventLogger;
import com.selravik.kompis.base.galdalio.GaldalioManager;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.base.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AnalyticsWebInterface {
    public static final String TAG = "AnalyticsWebInterface";

    public static final String CHECKOUT_PROGRESS = "checkout_progress";
    public static final String CHECKOUT_OPTION = "checkout_option";
    public static final String CHECKOUT_STEP = "checkout_step";

    public AnalyticsWebInterface() {}

    /**
     * Callable from page scripts once an instance is added to a WebView as a JavaScript interface.
     * eventName must be non-null because equals is called on it. The Firebase event is logged
     * before any branching.
     */
    @JavascriptInterface
    public void logEvent(String eventName, String jsonObjectString) {
        printLog("logEvent:" + eventName);

        Bundle eventBundle = bundleFromJson(jsonObjectString);

        FirebaseAnalyticsController.getInstance().firebaseTrack(eventName, eventBundle);
        // Every non-purchase event also goes to Adobe as "stock_check", using the count stored
        // under "stock_check_number_of_stock_checks". If that key is missing or not an integer,
        // toString or parseInt throws and only the Adobe push is skipped, because the CleverTap
        // push has already happened.
        if (!eventName.equals(FirebaseAnalytics.Event.PURCHASE)) {
            try {
                Map<String, Object> extras = UiUtil.bundleToMap(eventBundle);
                CleverTapManager.pushEvent(eventName, extras);
                Map<String, Object> appOrderDetails =
                        AdobeEventLogger.getAppOrderDetailsObject(false, true,
                                null, null, 0, null, null, Integer.parseInt(extras.get("stock_check_number_of_stock_checks").toString()), null);
                Map<String, Object> userDetails = AdobeEventLogger.getUserDetails(SsoService.getInstance().getUser());
                AdobeEventLogger.pushAdobeEvent("stock_check", "appOrderDetails",
                        AdobeEventLogger.getAlfuttaimObject(appOrderDetails, AdobeEventLogger.getIdentification(),
                                null, userDetails, null, null));
            } catch (Throwable t) {
                Timber.log(1, t);
            }
            // The return keeps non-purchase events out of the purchase handling below.
            return;
        }

        Map<String, Object> extras = UiUtil.bundleToMap(eventBundle);
        CleverTapManager.pushEvent("charged", extras);
        final HashMap<String, Object> setUserPropertiesJson = new HashMap<String, Object>();
        // The date is formatted as day/month/year from the device clock.
        setUserPropertiesJson.put("recentOrderDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        CleverTapManager.setCustomUserProperties(setUserPropertiesJson);
        try {
            Timber.log(1, "Checkout-----", extras);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // This block needs currency, payment_type, value, shipping and transaction_id all
            // present. If any of them is missing, toString throws, the Throwable is caught, and
            // the Adobe purchase event is dropped.
            Map<String, Object> appOrderDetails =
                    AdobeEventLogger.getAppOrderDetailsObject(true, false,
                    extras.get("currency").toString(), extras.get("payment_type").toString(),
                    Double.parseDouble(extras.get("value").toString()), sdf.format(new Date()),
                    extras.get("shipping").toString(), -1, extras.get("transaction_id").toString());
            Map<String, Object> galdalioDetails = AdobeEventLogger.getGaldalioDetailsObject();
            Map<String, Object> userDetails = AdobeEventLogger.getUserDetails(SsoService.getInstance().getUser());
            AdobeEventLogger.pushAdobeEvent("purchase", "appOrderDetails",
                    AdobeEventLogger.getAlfuttaimObject(appOrderDetails, AdobeEventLogger.getIdentification(),
                            null, userDetails, null, galdalioDetails));
        } catch (Throwable t) {
            Timber.log(1, t);
        }
        // Unlike the Adobe block, each key is copied only when present, so a partial payload still
        // reaches Galdalio.
        try {
            Map<String, GaldalioJSONValue> props = new HashMap<>();
            Object object = extras.get("currency");
            if (object != null) {
                props.put("currency", new GaldalioJSONValue.Str(object.toString()));
            }
            object = extras.get("payment_type");
            if (object != null) {
                props.put("payment_type", new GaldalioJSONValue.Str(object.toString()));
            }
            object = extras.get("shipping");
            if (object != null) {
                props.put("shipping", new GaldalioJSONValue.Str(object.toString()));
            }
            object = extras.get("transaction_id");
            if (object != null) {
                props.put("transaction_id", new GaldalioJSONValue.Str(object.toString()));
            }
            object = extras.get("value");
            if (object != null) {
                // A value that is not numeric throws NumberFormatException, which is caught below.
                // In that case neither updateData nor trackPurchaseEvent runs, even though the
                // string keys were already collected.
                props.put("value", new GaldalioJSONValue.Double(Double.parseDouble(object.toString())));
            }
            GaldalioJSONValue json = new GaldalioJSONValue.Obj(props);
            // Galdalio gets the same properties twice: once wrapped as a JSON object for the call
            // data, and once as the raw map for the purchase event.
            GaldalioManager.INSTANCE.getGaldalioCall().updateData(json);
            GaldalioManager.INSTANCE.trackPurchaseEvent(props);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null or empty string gives an empty Bundle, and so does JSON that fails to parse. A string
     * value under a key containing "purchase" is reduced to digits and dots and stored as a
     * double; for example, "AED 1,299.50" becomes "1299.50" and then 1299.5. If no digits remain,
     * parseDouble("") throws NumberFormatException. The JSONException catch does not handle it, so
     * it escapes logEvent before Firebase is called.
     */
    private Bundle bundleFromJson(String jsonObjectString) {
        if (TextUtils.isEmpty(jsonObjectString)) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(jsonObjectString);

            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String)iterator.next();
                Object valueObject = jsonObject.get(key);
                if (valueObject instanceof String) {
                    if (key.contains("purchase")) {
                        // Strip currency symbols and separators before parsing the amount
                        String valueStrLocal = ((String)valueObject).replaceAll("[^\\d.]", "");
                        bundle.putDouble(key, Double.parseDouble(valueStrLocal));
                    } else {
                        bundle.putString(key, ((String)valueObject));
                    }
                } else if (valueObject instanceof Integer) {
                    bundle.putInt(key, ((Integer)valueObject));
                } else if (valueObject instanceof Double) {
                    bundle.putDouble(key, ((Double)valueObject));
                } else {
                    Timber.tag(TAG).w("Value for key " + key + " not one of [String, Integer, Double]");
                }
            }
            return bundle;
        } catch (JSONException e) {
            Timber.tag(TAG).w(e, "Failed to parse JSON, returning empty Bundle.");
            return new Bundle();
        }
    }

    /**
     * Records checkout start to Firebase, CleverTap and Adobe. The amount goes to Firebase and
     * CleverTap under the key "price", and the bundle also carries whether a Galdalio call is
     * active. Adobe failures are caught after the other two events have been sent.
     */
    public static void beginCheckoutAnalytics(String currency, double prize) {
        Bundle bundle = new Bundle();
        bundle.putString("currency", currency);
        bundle.putDouble("price", prize);
        bundle.putBoolean("isGaldalioCallActive", GaldalioManager.INSTANCE.getGaldalioCall().isCallActive());
        FirebaseAnalyticsController.getInstance().firebaseTrack(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
        CleverTapManager.pushEvent("begin_checkout", UiUtil.bundleToMap(bundle));
        try {
            Map<String, Object> appOrderDetails = AdobeEventLogger.getAppOrderDetailsObject(false, true, currency,
                    null, prize, null, null, -1, null);
            Map<String, Object> userDetails = AdobeEventLogger.getUserDetails(SsoService.getInstance().getUser());
            Map<String, Object> galdalioDetails = AdobeEventLogger.getGaldalioDetailsObject();
            AdobeEventLogger.pushAdobeEvent("begin_checkout", "appOrderDetails",
                    AdobeEventLogger.getAlfuttaimObject(appOrderDetails, AdobeEventLogger.getIdentification(),
                            null, userDetails, null, galdalioDetails));
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    /**
     * Checkout progress is sent to Firebase only; nothing goes to CleverTap or Adobe.
     */
    public static void trackCheckoutProgressAnalytics(String checkout_step, String checkout_option) {
        Bundle bundle = new Bundle();
        bundle.putString(CHECKOUT_STEP, checkout_step);
        bundle.putString(CHECKOUT_OPTION, checkout_option);
        bundle.putBoolean("isGaldalioCallActive", GaldalioManager.INSTANCE.getGaldalioCall().isCallActive());
        FirebaseAnalyticsController.getInstance().firebaseTrack(CHECKOUT_PROGRESS, bundle);
    }

    /**
     * The body is empty, so the message built in logEvent is discarded.
     */
    private void printLog(String data) {
    }
}
