/*
 * Reports product page views and shares to Tealium through the shared Analytics helper, each as a
 * one-entry map.
 */
package com.selravik.product.analytics;

import com.selravik.kompis.base.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the product page, sent to Tealium with the product's complete id ("type,number").
 */
public final class ProductAnalytics {

    private static final String PRODUCT_VIEWED = "product_viewed";
    private static final String PRODUCT_SHARED = "product_shared";

    private ProductAnalytics() {
    }

    public static void productViewed(final String completeId) {
        track(PRODUCT_VIEWED, completeId);
    }

    public static void productShared(final String completeId) {
        track(PRODUCT_SHARED, completeId);
    }

    private static void track(final String event, final String completeId) {
        // The event name is the key and the product id is the value, for example
        // {product_viewed=id} for a view; a null id is stored as it is.
        final Map<String, String> map = new HashMap<>();
        map.put(event, completeId);
        Analytics.tealiumTrackEvent(map);
    }
}
