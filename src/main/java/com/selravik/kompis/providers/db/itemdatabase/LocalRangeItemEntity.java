/*
 * Immutable row for one scanned code in one store, holding product name and description, the scan
 * tag, the quantity and the collected state, all set once in the constructor.
 */
package com.selravik.kompis.providers.db.itemdatabase;

/**
 * A code scanned in a store (table LocalRangeItem), with its quantity and collected state.
 */
public class LocalRangeItemEntity {

    private final String mType;
    private final String mProductName;
    private final String mProductDescription;
    private final String mScanTag;
    /**
     * The first insert from LocalRangeItemsDao.insertNewLocalRangeItem is at least 1; later scans
     * of the same tag raise it through an update, not a new row.
     */
    private final int mQuantity;
    private final int mStoreId;
    /**
     * Rows created by LocalRangeItemsDao start as not collected.
     */
    private final boolean mCollected;

    public LocalRangeItemEntity(String type, String productName, String productDescription, String scanTag,
                                int quantity, int storeId, boolean collected) {
        mType = type;
        mProductName = productName;
        mProductDescription = productDescription;
        mScanTag = scanTag;
        mQuantity = quantity;
        mStoreId = storeId;
        mCollected = collected;
    }

    public String getType() {
        return mType;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getProductDescription() {
        return mProductDescription;
    }

    public String getScanTag() {
        return mScanTag;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public int getStoreId() {
        return mStoreId;
    }

    public boolean isCollected() {
        return mCollected;
    }
}
