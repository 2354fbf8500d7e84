/*
 * Gson model of one bag in a response: its id and name, plus a section list whose sections hold
 * the item lists. The fields are set only by deserialization and are read through getters.
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShoppingBag implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("BagId")
    private String mBagId;

    @SerializedName("BagName")
    private String mBagName;

    @SerializedName("ShoppingBagSectionList")
    private ShoppingBagSectionList mShoppingBagSectionList;

    public String getBagId() {
        return mBagId;
    }

    public String getBagName() {
        return mBagName;
    }

    public ShoppingBagSectionList getShoppingBagSectionList() {
        return mShoppingBagSectionList;
    }
}
