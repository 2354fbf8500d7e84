/*
 * Read-only model of one item in a shopping bag as the server returns it, filled by Gson from the
 * capitalised JSON keys. It has no constructor or setters, so its fields are set only through
 * deserialization. Identity rests on the item number alone.
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

/**
 * Item in a shopping bag.
 *
 */
public class ShoppingBagItem {

    @SerializedName("RetailItemComm")
    private RetailItemCommunication mRetailItemCommunication;

    @SerializedName("ItemNo")
    private String mItemNo;

    /**
     * The quantity arrives as text and is returned unparsed.
     */
    @SerializedName("ItemQty")
    private String mItemQty;

    @SerializedName("ItemType")
    private String mItemType;

    @SerializedName("SalesOrderQtyType")
    private String mSalesOrderQtyType;

    public String getItemNo() {
        return mItemNo;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getItemQty() {
        return mItemQty;
    }

    public RetailItemCommunication getRetailItemCommunication() {
        return mRetailItemCommunication;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ShoppingBagItem shoppingBagItem = (ShoppingBagItem)obj;
        // Two items with the same item number are equal regardless of quantity, type or retail
        // details, and two items with null numbers are also equal.
        if (mItemNo != null) {
            return mItemNo.equals(shoppingBagItem.mItemNo);
        } else {
            if (shoppingBagItem.mItemNo != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the item number only, matching equals; a null number hashes to 0.
        return mItemNo != null ? mItemNo.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ShoppingBagItem{" + "mRetailItemCommunication=" + mRetailItemCommunication + ", mItemNo='" + mItemNo + '\'' + ", mItemQty='" + mItemQty + '\''
               + ", mItemType='" + mItemType + '\'' + ", mSalesOrderQtyType='" + mSalesOrderQtyType + '\'' + '}';
    }

}
