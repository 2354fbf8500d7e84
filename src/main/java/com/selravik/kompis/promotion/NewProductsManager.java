/*
 * A lazily created singleton whose only own work is to ask PromotionProductsService for the new
 * products between two indexes, handing the callback straight through.
 */
package com.selravik.kompis.promotion;

import com.selravik.kompis.base.network.NetworkCallback;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

import java.util.List;

/**
 * The new products list, loaded page by page from the backend's new products.
 */
final class NewProductsManager extends PromotionProductsManager {

    private static NewProductsManager sInstance;

    private NewProductsManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
    static synchronized NewProductsManager getInstance() {
        if (sInstance == null) {
            sInstance = new NewProductsManager();
        }
        return sInstance;
    }

    @Override
    void loadProductsFromCloud(final NetworkCallback<List<RetailItemCommunication>> callback,
                               final int indexFrom, final int indexTo) {
        PromotionProductsService.getNewProducts(indexFrom, indexTo, callback);
    }
}
