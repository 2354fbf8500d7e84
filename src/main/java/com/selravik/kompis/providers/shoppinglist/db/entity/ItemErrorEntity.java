/*
 * Holds four independent error flags for one item, keyed by a product number and type that are
 * fixed at construction and changed only through the flag setters. Equality and hashing cover the
 * key and all four flags, so two entities for the same item with different flags are unequal.
 */
package com.selravik.kompis.providers.shoppinglist.db.entity;

import java.util.Objects;

/**
 * Error flags of one shopping list item, keyed by product number and type (table ItemErrors).
 */
public class ItemErrorEntity {

    private final String mProductNo;
    private final String mType;

    /**
     * All four flags start false, so a new entity reports no error until a setter is called.
     */
    private boolean mIsOutOfStock;
    private boolean mIsDiscontinued;
    private boolean mIsUpdatedPrice;
    private boolean mIsUnavailableOnline;

    public ItemErrorEntity(String productNo, String type) {
        mProductNo = productNo;
        mType = type;
    }

    public String getProductNo() {
        return mProductNo;
    }

    public String getType() {
        return mType;
    }

    public boolean isOutOfStock() {
        return mIsOutOfStock;
    }

    public void setIsOutOfStock(boolean isOutOfStock) {
        mIsOutOfStock = isOutOfStock;
    }

    public boolean isDiscontinued() {
        return mIsDiscontinued;
    }

    public void setIsDiscontinued(boolean isDiscontinued) {
        mIsDiscontinued = isDiscontinued;
    }

    public boolean isUpdatedPrice() {
        return mIsUpdatedPrice;
    }

    public void setIsUpdatedPrice(boolean isUpdatedPrice) {
        mIsUpdatedPrice = isUpdatedPrice;
    }

    public boolean isUnavailableOnline() {
        return mIsUnavailableOnline;
    }

    public void setIsUnavailableOnline(boolean isUnavailableOnline) {
        mIsUnavailableOnline = isUnavailableOnline;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ItemErrorEntity that = (ItemErrorEntity) object;
        // Compares the flags first, then the key fields with Objects.equals, which treats two null
        // numbers or two null types as equal.
        return mIsOutOfStock == that.mIsOutOfStock
                && mIsDiscontinued == that.mIsDiscontinued
                && mIsUpdatedPrice == that.mIsUpdatedPrice
                && mIsUnavailableOnline == that.mIsUnavailableOnline
                && Objects.equals(mProductNo, that.mProductNo)
                && Objects.equals(mType, that.mType);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares. The flags are mutable and part of the
        // hash, so changing one while the entity is a HashSet member or a HashMap key leaves it in
        // the wrong bucket.
        return Objects.hash(mProductNo, mType, mIsOutOfStock, mIsDiscontinued, mIsUpdatedPrice, mIsUnavailableOnline);
    }

    @Override
    public String toString() {
        return "ItemErrorEntity{" +
                "mProductNo='" + mProductNo + '\'' +
                ", mType='" + mType + '\'' +
                ", mIsOutOfStock=" + mIsOutOfStock +
                ", mIsUpdatedPrice=" + mIsUpdatedPrice +
                ", mIsUnavailableOnline=" + mIsUnavailableOnline +
                '}';
    }
}
