/*
 * Gson model of one bag section, holding its item list under "ShoppingBagItemList".
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShoppingBagSection implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ShoppingBagItemList")
    private ShoppingBagItemList mShoppingBagItemList;

    public ShoppingBagItemList getShoppingBagItemList() {
        return mShoppingBagItemList;
    }
}
