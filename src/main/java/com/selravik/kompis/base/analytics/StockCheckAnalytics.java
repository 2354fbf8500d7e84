/*
 * Records a stock-check count to Firebase as "stock_check", with the count kept as a string
 * parameter. It then sends the count to Adobe inside an order-details object wrapped by
 * getAlfuttaimObjectGeneric.
 */
package com.selravik.kompis.base.analytics;

import android.os.Bundle;

import com.selravik.kompis.base.aep.AdobeEventLogger;
import com.selravik.kompis.base.user.service.SsoService;

import java.util.Map;

import timber.log.Timber;

public class StockCheckAnalytics {
    public static void trackStockCheck(final String data) {
        Bundle bundle = new Bundle();
        bundle.putString("stock_check_number_of_stock_checks", data);
        FirebaseAnalyticsController.getInstance().firebaseTrack("stock_check", bundle);
        // The Adobe part needs data to parse as an int, for example "3" becomes 3. Null or
        // non-numeric input throws and is caught and logged, after the Firebase event has already
        // been sent.
        try {
            Map<String, Object> appOrderDetails = AdobeEventLogger.getAppOrderDetailsObject(false, true,
                    null, null, 0, null, null, Integer.parseInt(data), null);
            AdobeEventLogger.getUserDetails(SsoService.getInstance().getUser());
            AdobeEventLogger.pushAdobeEvent("stock_check", "appOrderDetails",
                    AdobeEventLogger.getAlfuttaimObjectGeneric("appOrderDetails", appOrderDetails));
        } catch (Throwable t) {
            Timber.log(1, t);
        }
    }
}
