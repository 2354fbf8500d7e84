/*
 * Stores per-product error flags (out of stock, unavailable online, updated price) keyed by
 * product number and type, and exposes them as observable lists. setIsOutOfStock and
 * setIsUpdatedPrice first try to update an existing row through the abstract update methods. They
 * insert a new row only when nothing was updated and a flag is being raised. The two public load
 * methods each wrap an abstract query LiveData in a MediatorLiveData fed through a
 * DistinctObserver. A concrete subclass supplies the SQL behind every abstract method.
 */
package com.selravik.kompis.providers.shoppinglist.db.dao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.selravik.kompis.base.killswitch.KillSwitchManager;
import com.selravik.kompis.base.util.livedata.DistinctObserver;
import com.selravik.kompis.providers.shoppinglist.db.entity.ItemErrorEntity;

import java.util.List;

public abstract class ShoppingListErrorsDao {

    protected abstract void insertErrorItem(ItemErrorEntity errorItem);

    /**
     * Each update method returns the number of rows it changed. The online flag is written only
     * while KillSwitchManager reports m-commerce enabled; otherwise it stays false and its count
     * stays 0. Example: with no row for the product, and the item out of stock, updated is 0 and
     * isOutOfStock is true, so the item is inserted. With no row and no flag set, nothing is
     * written.
     */
    public void setIsOutOfStock(final ItemErrorEntity item) {
        boolean isOutOfStock = item.isOutOfStock();
        boolean isUnavailableOnline = false;
        long updated = updateIsOutOfStock(item.getProductNo(), item.getType(), isOutOfStock);
        long updatedOnline = 0L;

        if (KillSwitchManager.getInstance().isMCommerceEnabled()) {
            isUnavailableOnline = item.isUnavailableOnline();
            updatedOnline = updateUnavailableOnline(item.getProductNo(), item.getType(), isUnavailableOnline);
        }

        // Insert a new error row only if no existing row was updated
        if (updated <= 0 && updatedOnline <= 0 && (isOutOfStock || isUnavailableOnline)) {
            insertErrorItem(item);
        }
    }

    /**
     * A cleared price flag on a product without a row writes nothing, so rows are never created
     * just to hold false. Example: a count of 0 with isUpdatedPrice true inserts the item.
     */
    public void setIsUpdatedPrice(final ItemErrorEntity item) {
        boolean isUpdatedPrice = item.isUpdatedPrice();

        long numItemsUpdated = updateIsUpdatedPrice(item.getProductNo(), item.getType(), isUpdatedPrice);

        if (numItemsUpdated <= 0) {
            if (isUpdatedPrice) {
                insertErrorItem(item);
            }
        }
    }

    protected abstract int updateIsOutOfStock(final String productNo, final String type, final boolean isOutOfStock);

    public abstract void clearIsOutOfStock();

    protected abstract LiveData<List<ItemErrorEntity>> loadShoppingListErrors();

    /**
     * Callers observe the returned mediator, not the query LiveData. The DistinctObserver, built
     * around the mediator, is what passes query results on to it.
     */
    public LiveData<List<ItemErrorEntity>> loadShoppingListErrorsDistinct() {
        MediatorLiveData<List<ItemErrorEntity>> filteredData = new MediatorLiveData<>();
        filteredData.addSource(loadShoppingListErrors(), new DistinctObserver<List<ItemErrorEntity>>(filteredData));
        return filteredData;
    }

    public abstract void deleteErrors(List<ItemErrorEntity> itemErrors);

    public abstract void deleteAllErrors();

    protected abstract int updateIsUpdatedPrice(final String productNo, final String type, final boolean isUpdatedPrice);

    protected abstract int updateUnavailableOnline(final String productNo, final String type, final boolean isUnavailableOnline);


    public abstract void clearUpdatedPriceItems();

    protected abstract LiveData<List<ItemErrorEntity>> getShoppingListItemsUnavailableOnline();


    public LiveData<List<ItemErrorEntity>> getProductsUnavailableOnline() {
        MediatorLiveData<List<ItemErrorEntity>> mediatorLivedata = new MediatorLiveData<>();
        mediatorLivedata.addSource(getShoppingListItemsUnavailableOnline(), new DistinctObserver<List<ItemErrorEntity>>(mediatorLivedata));
        return mediatorLivedata;
    }
}
