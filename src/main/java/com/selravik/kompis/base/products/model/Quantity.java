/*
 * Pairs an item quantity type with an amount, both held as strings.
 */
package com.selravik.kompis.base.products.model;

import android.os.Parcel;

import java.io.Serializable;

/**
 * Quantity of an item together with its quantity type.
 */
public class Quantity implements Serializable {
    /**
     * Package-private, so other classes in this package can read these fields directly.
     */
    String mItemQuantityType;
    String mQuantity;

    public Quantity(String itemQuantityType, String quantity) {
        this.mItemQuantityType = itemQuantityType;
        this.mQuantity = quantity;
    }

    public Quantity(String itemQuantityType) {
        this.mItemQuantityType = itemQuantityType;
        // Only the type is given here, so the amount defaults to "1".
        this.mQuantity = "1";
    }

    /**
     * Reads the type and then the amount, so the Parcel has to hold them in that order.
     */
    protected Quantity(Parcel in) {
        mItemQuantityType = in.readString();
        mQuantity = in.readString();
    }

    public String getItemType() {
        return mItemQuantityType;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        this.mQuantity = quantity;
    }

    @Override
    public String toString() {
        return "Quantity [itemType=" + mItemQuantityType + ", quantity=" + mQuantity + "]";
    }
}
