/*
 * A lazily created singleton whose only own work is to ask PromotionProductsService for the
 * popular products between two indexes, handing the callback straight through.
 */
package com.selravik.kompis.promotion;

import com.selravik.kompis.base.network.NetworkCallback;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

import java.util.List;

/**
 * The popular products list, loaded page by page from the backend's popular products.
 */
final class PopularProductsManager extends PromotionProductsManager {

    private static PopularProductsManager sInstance;

    private PopularProductsManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
    static synchronized PopularProductsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PopularProductsManager();
        }
        return sInstance;
    }

    @Override
    void loadProductsFromCloud(final NetworkCallback<List<RetailItemCommunication>> callback,
                               final int indexFrom, final int indexTo) {
        PromotionProductsService.getPopularProducts(indexFrom, indexTo, callback);
    }
}
