/*
 * Represents one RicItem row linked to a LocalRangeItem by parent scan code. It carries a
 * quantity, a collected flag and the retail item communication it came from. Only the ProductId
 * can change after construction; it starts as the communication's item type and number. Equality
 * and hashing cover all five fields.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import com.selravik.kompis.base.products.model.RetailItemCommunication;

import java.util.Objects;

public class RicItemEntity {

    private final String mParentScanCode;
    private ProductId mProductId;
    private final int mQuantity;
    private final RetailItemCommunication mRetailItemCommunication;
    private final boolean mCollected;

    public RicItemEntity(String mParentScanCode, int quantity, RetailItemCommunication retailItemCommunication, boolean collected) {
        this.mParentScanCode = mParentScanCode;
        // A null retailItemCommunication throws NullPointerException here, before any field after
        // mProductId is set.
        this.mProductId = new ProductId(retailItemCommunication.getItemType(), retailItemCommunication.getItemNo());
        this.mQuantity = quantity;
        this.mRetailItemCommunication = retailItemCommunication;
        this.mCollected = collected;
    }

    public String getParentScanCode() {
        return mParentScanCode;
    }

    public ProductId getProductId() {
        return mProductId;
    }

    public void setProductId(ProductId productId) {
        this.mProductId = productId;
    }

    public boolean isCollected() {
        return mCollected;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public RetailItemCommunication getRetailItemCommunication() {
        return mRetailItemCommunication;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof RicItemEntity))
            return false;
        RicItemEntity that = (RicItemEntity) o;
        return mCollected == that.mCollected && mQuantity == that.mQuantity &&
                Objects.equals(mParentScanCode, that.mParentScanCode) &&
                Objects.equals(mProductId, that.mProductId) &&
                Objects.equals(mRetailItemCommunication, that.mRetailItemCommunication);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mParentScanCode, mProductId, mCollected, mQuantity, mRetailItemCommunication);
    }

    /**
     * Forwards to the current ProductId, so it gives "type,number" unless setProductId or
     * setDefinedProductId has replaced it.
     */
    public String getDefinedProductId() {
        return mProductId.getDefinedProductId();
    }
}
