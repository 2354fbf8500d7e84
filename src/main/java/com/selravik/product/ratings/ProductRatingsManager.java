/*
 * Keeps one ratings loader for the whole process. Each retail item asked for goes to the ratings
 * service with a shared callback, and whatever comes back is passed to notifyDataUpdated under
 * that same item.
 */
package com.selravik.product.ratings;

import android.util.Pair;

import com.selravik.kompis.base.managers.BaseRequestManager;
import com.selravik.kompis.base.network.NetworkItemCallback;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.ratings.model.ProductRating;

/**
 * Loads the short rating of a retail item and hands it to the callbacks waiting for that item.
 * Failures hand on an empty rating, so a waiting view always hears back.
 */
public class ProductRatingsManager extends BaseRequestManager<RetailItemCommunication, ProductRating> {

    private static ProductRatingsManager sInstance;

    /**
     * Shared by all requests. The pair carries the requested item in first and its rating in
     * second, which is how a result finds its waiting callbacks. The three outcomes are not told
     * apart here.
     */
    private final NetworkItemCallback<Pair<RetailItemCommunication, ProductRating>> mNetworkCallback =
            new NetworkItemCallback<Pair<RetailItemCommunication, ProductRating>>() {
                @Override
                public void onSuccess(Pair<RetailItemCommunication, ProductRating> data, int responseCode) {
                    notifyDataUpdated(data.first, data.second);
                }

                @Override
                public void onRequestFailure(Pair<RetailItemCommunication, ProductRating> data, int responseCode) {
                    notifyDataUpdated(data.first, data.second);
                }

                @Override
                public void onFailure(Pair<RetailItemCommunication, ProductRating> data, Throwable throwable) {
                    notifyDataUpdated(data.first, data.second);
                }
            };

    /**
     * Lazy creation under the class lock, so concurrent first calls still yield one manager.
     */
    public static synchronized ProductRatingsManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProductRatingsManager();
        }
        return sInstance;
    }

    @Override
    protected void loadDataFromCloud(RetailItemCommunication id) {
        ProductRatingsService.getRatings(id, mNetworkCallback);
    }
}
