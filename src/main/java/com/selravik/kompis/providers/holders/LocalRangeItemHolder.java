/*
 * Pairs one product with a count. The product is fixed, while the count can change;
 * ScanAndShopCart overwrites it from the scanner's record.
 */
package com.selravik.kompis.providers.holders;

import com.selravik.kompis.base.products.model.RetailItemCommunication;

import java.io.Serializable;

/**
 * One product of a scanned local range entry, with its quantity.
 */
public class LocalRangeItemHolder implements Serializable {

    /**
     * A fixed UID keeps previously serialized holders readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private final RetailItemCommunication mItemCommunication;
    private int mQuantity;

    public LocalRangeItemHolder(RetailItemCommunication itemCommunication, int quantity) {
        mItemCommunication = itemCommunication;
        mQuantity = quantity;
    }

    public RetailItemCommunication getItemCommunication() {
        return mItemCommunication;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }
}
