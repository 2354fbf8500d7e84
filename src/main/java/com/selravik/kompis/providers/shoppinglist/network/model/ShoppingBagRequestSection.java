/*
 * Nests a request item list under the key "ShoppingBagItemList".
 * ShoppingListNetworkService.createPostData builds this around a non-empty item list to form the
 * request body.
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "shoppingList" part of a shopping bag request.
 */
public class ShoppingBagRequestSection implements Serializable {

    @SerializedName("ShoppingBagItemList")
    private final ShoppingBagRequestItemList mShoppingBagItemList;

    public ShoppingBagRequestSection(final ShoppingBagRequestItemList shoppingBagItemList) {
        mShoppingBagItemList = shoppingBagItemList;
    }

    @Override
    public String toString() {
        return "ShoppingBagRequestSection{" + "mShoppingBagItemList=" + mShoppingBagItemList + '}';
    }
}
