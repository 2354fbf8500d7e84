/*
 * Outgoing item sent for add, update and delete requests, which Gson writes under the same keys
 * the server uses for incoming items. Item number, type and sales order quantity type are fixed at
 * construction, while the quantity can still change. Equality and hash use the item number only.
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Item to send over the network for add, update, delete.
 *
 */
public class ShoppingBagRequestItem implements Serializable {

    @SerializedName("ItemNo")
    private final String mItemNo;

    @SerializedName("ItemQty")
    private String mItemQty;

    @SerializedName("ItemType")
    private final String mItemType;

    @SerializedName("SalesOrderQtyType")
    private final String mSalesOrderQtyType;

    public ShoppingBagRequestItem(final String itemNo, final String itemQty, final String itemType, final String salesOrderQtyType) {
        mItemNo = itemNo;
        mItemQty = itemQty;
        mItemType = itemType;
        mSalesOrderQtyType = salesOrderQtyType;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj != null && getClass() == obj.getClass())) {
            return false;
        }
        ShoppingBagRequestItem that = ((ShoppingBagRequestItem)obj);
        // An item "42" with quantity "1" equals item "42" with quantity "5", and two items with
        // null numbers are equal too.
        if (mItemNo != null) {
            return mItemNo.equals(that.mItemNo);
        } else {
            return that.mItemNo == null;
        }
    }

    @Override
    public int hashCode() {
        return mItemNo != null ? mItemNo.hashCode() : 0;
    }

    public String getItemNo() {
        return mItemNo;
    }

    public String getItemQty() {
        return mItemQty;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getSalesOrderQtyType() {
        return mSalesOrderQtyType;
    }

    /**
     * Update item quantity at its own risk.
     */
    @Deprecated
    public void setItemQty(final String itemQty) {
        // Changing the quantity leaves equals and hashCode unaffected, since both ignore it.
        mItemQty = itemQty;
    }

}
