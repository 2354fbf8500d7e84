/*
 * Declares the cart's stored-entry operations: entries are reached by scan tag, by product key, or
 * all at once.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import java.util.List;

/**
 * The entries of the scan and shop cart.
 */
public interface ScannedItemDao {

    void insertScannedItem(ScannedItemEntity item);

    void insertScannedItems(List<ScannedItemEntity> items);

    void deleteScannedItem(ScannedItemEntity item);

    ScannedItemEntity getScannedItem(String scanTag);

    List<ScannedItemEntity> getScannedItems();

    int getItemsQuantity();

    void deleteScannedItem(String scanTag);

    /**
     * Takes the number,type key that ScannedItemEntity.productKey builds, not a scan tag;
     * ScanAndShopCart.remove calls it this way.
     */
    void deleteItem(String productKey);

    void deleteAllItems();
}
