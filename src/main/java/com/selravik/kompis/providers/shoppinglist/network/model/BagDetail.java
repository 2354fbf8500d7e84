/*
 * Gson model of the BagDetail object in a bag response, wrapping the single ShoppingBag it
 * carries.
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BagDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ShoppingBag")
    private ShoppingBag mShoppingBag;

    public ShoppingBag getShoppingBag() {
        return mShoppingBag;
    }
}
