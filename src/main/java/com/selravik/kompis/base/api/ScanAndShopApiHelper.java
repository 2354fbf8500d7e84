/*
 * Builds the explicit Intent for the local product details screen, resolving the class inside the
 * caller's package and tagging the intent with the shared ApiHelper.From origin.
 */
package com.selravik.kompis.base.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;

import timber.log.Timber;

public class ScanAndShopApiHelper {

    private ScanAndShopApiHelper() {
    }

    public static class LocalProductsDetails {
        private static final String LOCAL_PRODUCTS_ACTIVITY =
            "com.selravik.product.LocalProductDetailsActivity";
        public static final String LOCAL_COMBINATION = "LOCAL_COMBINATION";

        public static Intent getLocalProductsDetails(final Context context,
            final LocalRangeItemsHolder localRangeItemsHolder, final ApiHelper.From from) {

            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                LOCAL_PRODUCTS_ACTIVITY));
            // The holder is stored under LOCAL_COMBINATION, and the origin uses ApiHelper.FROM,
            // the same key product details uses.
            intent.putExtra(LOCAL_COMBINATION, localRangeItemsHolder);
            intent.putExtra(ApiHelper.FROM, from);
            Timber.d("get intent: %s", intent.getComponent());
            return intent;
        }
    }
}
