/*
 * Holds one stored cart entry, built from a local range entry by taking its first product. The
 * product key it derives groups all entries of a product, whatever code scanned them.
 * ScanAndShopCart matches entries by that key when removing, and by scan tag when scanned codes
 * arrive.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.providers.holders.LocalRangeItemHolder;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;

/**
 * One entry of the scan and shop cart (table ScannedItems): the scanned code, the product it
 * stands for and the local range entry it came from.
 */
public class ScannedItemEntity {

    private String mScanTag;
    private String mProductKey;
    private RetailItemCommunication mRetailCommunication;
    private LocalRangeItemsHolder mLocalRangeItemsHolder;

    public ScannedItemEntity() {
    }

    /**
     * The scan tag always comes from the holder. When the holder has products, the key is built
     * from the first product, so an article number 123 of type ART gives "123,ART". With no
     * products, the key is the scan tag itself and the retail communication stays null.
     */
    public ScannedItemEntity(LocalRangeItemsHolder holder) {
        mScanTag = holder.getScanTag();
        mLocalRangeItemsHolder = holder;
        if (!holder.getHolderItems().isEmpty()) {
            LocalRangeItemHolder first = holder.getHolderItems().get(0);
            mRetailCommunication = first.getItemCommunication();
            mProductKey = productKey(mRetailCommunication.getItemNo(), mRetailCommunication.getItemType());
        } else {
            mProductKey = holder.getScanTag();
        }
    }

    /**
     * Plain concatenation, so a null number gives "null,ART". It matches the number,type form that
     * ShoppingList uses for its keys.
     */
    public static String productKey(String itemNo, String itemType) {
        return itemNo + "," + itemType;
    }

    public String getScanTag() {
        return mScanTag;
    }

    public void setScanTag(String scanTag) {
        mScanTag = scanTag;
    }

    public String getProductKey() {
        return mProductKey;
    }

    public void setProductKey(String productKey) {
        mProductKey = productKey;
    }

    public RetailItemCommunication getRetailCommunication() {
        return mRetailCommunication;
    }

    public void setRetailCommunication(RetailItemCommunication retailCommunication) {
        mRetailCommunication = retailCommunication;
    }

    public LocalRangeItemsHolder getLocalRangeItemsHolder() {
        return mLocalRangeItemsHolder;
    }

    public void setLocalRangeItemsHolder(LocalRangeItemsHolder localRangeItemsHolder) {
        mLocalRangeItemsHolder = localRangeItemsHolder;
    }
}
