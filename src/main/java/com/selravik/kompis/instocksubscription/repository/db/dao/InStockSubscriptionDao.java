/*
 * Declares the operations on stored in-stock subscriptions: insert one, read them all, observe
 * one, and delete one. A single subscription is named by the triple of product number, product
 * type and store id.
 */
package com.selravik.kompis.instocksubscription.repository.db.dao;

import androidx.lifecycle.LiveData;

import com.selravik.kompis.instocksubscription.repository.db.entity.InStockSubscriptionEntity;

import java.util.List;

/**
 * In stock subscriptions, keyed by product number, product type and store.
 */
public abstract class InStockSubscriptionDao {

    public abstract void insertSubscription(InStockSubscriptionEntity inStockSubscription);

    /**
     * Returns a plain list once, not an observable, so callers must query again to see changes.
     */
    public abstract List<InStockSubscriptionEntity> getInStockSubscription();

    /**
     * Returns LiveData, so observers keep receiving the subscription matching all three keys as it
     * changes.
     */
    public abstract LiveData<InStockSubscriptionEntity> getProductInStockSubscription(String productNumber,
                                                                                     String productType,
                                                                                     String storeId);

    /**
     * Takes the same three keys as the lookup, so lookup and delete address the same subscription.
     */
    public abstract void deleteSubscription(String productNumber, String productType, String storeId);
}
