/*
 * Gson fills this from a bag list response, and nothing changes it afterwards. BagDetail links
 * down to the full bag with its sections and items. toString leaves the detail out, so each log
 * entry stays short.
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reference to one shopping bag of the user, with its name, item count and details.
 */
public class ShoppingBagRef implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("BagId")
    private String mBagId;

    @SerializedName("BagName")
    private String mBagName;

    @SerializedName("BagType")
    private String mBagType;

    /**
     * The item count arrives as text, so callers must parse it and handle a missing or non-numeric
     * value.
     */
    @SerializedName("NoOfItems")
    private String mNoOfItems;

    @SerializedName("BagDetail")
    private BagDetail mBagDetail;

    public String getBagId() {
        return mBagId;
    }

    public String getBagName() {
        return mBagName;
    }

    public String getNoOfItems() {
        return mNoOfItems;
    }

    public BagDetail getBagDetail() {
        return mBagDetail;
    }

    @Override
    public String toString() {
        return "ShoppingBagRef{" + "mBagId='" + mBagId + '\'' + ", mBagName='" + mBagName + '\''
               + ", mBagType='" + mBagType + '\'' + ", mNoOfItems='" + mNoOfItems + '\'' + '}';
    }
}
