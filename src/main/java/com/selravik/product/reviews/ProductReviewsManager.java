/*
 * Holds one reviews loader per process. loadDataFromCloud sends a descriptor to the reviews
 * service, and the shared callback passes the answer to notifyDataUpdated under that same
 * descriptor.
 */
package com.selravik.product.reviews;

import android.util.Pair;

import com.selravik.kompis.base.managers.BaseRequestManager;
import com.selravik.kompis.base.network.NetworkItemCallback;
import com.selravik.product.reviews.model.ProductReviews;

/**
 * Loads one page of reviews for a descriptor and hands it to the callbacks waiting for it.
 * Failures hand on empty reviews, so the list stops loading.
 */
public class ProductReviewsManager extends BaseRequestManager<ReviewDescriptor, ProductReviews> {

    private static ProductReviewsManager sInstance;

    /**
     * The descriptor comes back as the pair's first element, so answers for different pages or
     * filters reach the callbacks of the descriptor they were requested with. Error answers and
     * thrown failures take the same path as success.
     */
    private final NetworkItemCallback<Pair<ReviewDescriptor, ProductReviews>> mNetworkCallback =
            new NetworkItemCallback<Pair<ReviewDescriptor, ProductReviews>>() {
                @Override
                public void onSuccess(Pair<ReviewDescriptor, ProductReviews> data, int responseCode) {
                    notifyDataUpdated(data.first, data.second);
                }

                @Override
                public void onRequestFailure(Pair<ReviewDescriptor, ProductReviews> data, int responseCode) {
                    notifyDataUpdated(data.first, data.second);
                }

                @Override
                public void onFailure(Pair<ReviewDescriptor, ProductReviews> data, Throwable throwable) {
                    notifyDataUpdated(data.first, data.second);
                }
            };

    /**
     * Synchronized lazy creation keeps the instance single.
     */
    public static synchronized ProductReviewsManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProductReviewsManager();
        }
        return sInstance;
    }

    @Override
    protected void loadDataFromCloud(ReviewDescriptor id) {
        ProductReviewsService.getReviews(id, mNetworkCallback);
    }
}
