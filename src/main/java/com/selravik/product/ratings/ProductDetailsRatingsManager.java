/*
 * Keeps a single process-wide loader for ratings summaries. loadDataFromCloud hands the product
 * key to the service with one shared callback, and that callback routes each answer back through
 * notifyDataUpdated under the product that was asked for.
 */
package com.selravik.product.ratings;

import android.util.Pair;

import com.selravik.kompis.base.managers.BaseRequestManager;
import com.selravik.kompis.base.network.NetworkItemCallback;
import com.selravik.product.ratings.model.ProductDetailsSummary;
import com.selravik.product.ratings.model.ProductWithType;

/**
 * Loads the ratings summary of a product and hands it to the callbacks waiting for it. Failures
 * hand on an empty summary.
 */
public class ProductDetailsRatingsManager extends BaseRequestManager<ProductWithType, ProductDetailsSummary> {

    private static ProductDetailsRatingsManager sInstance;

    /**
     * One callback serves every request, so the key travels inside the pair: first is the
     * requested product, second the summary. Success, an error answer and a thrown failure all end
     * in the same notify call.
     */
    private final NetworkItemCallback<Pair<ProductWithType, ProductDetailsSummary>> mNetworkCallback =
            new NetworkItemCallback<Pair<ProductWithType, ProductDetailsSummary>>() {
                @Override
                public void onSuccess(Pair<ProductWithType, ProductDetailsSummary> data, int responseCode) {
                    notifyDataUpdated(data.first, data.second);
                }

                @Override
                public void onRequestFailure(Pair<ProductWithType, ProductDetailsSummary> data, int responseCode) {
                    notifyDataUpdated(data.first, data.second);
                }

                @Override
                public void onFailure(Pair<ProductWithType, ProductDetailsSummary> data, Throwable throwable) {
                    notifyDataUpdated(data.first, data.second);
                }
            };

    /**
     * Synchronized so that two threads asking at once get the same instance.
     */
    public static synchronized ProductDetailsRatingsManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProductDetailsRatingsManager();
        }
        return sInstance;
    }

    @Override
    protected void loadDataFromCloud(ProductWithType id) {
        ProductDetailsRatingsService.getDetailsRatings(id, mNetworkCallback);
    }
}
