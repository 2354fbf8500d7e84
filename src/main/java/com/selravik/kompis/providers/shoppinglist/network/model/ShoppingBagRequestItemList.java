/*
 * Gson request model that writes the given items as the JSON array "ShoppingBagItem". The list is
 * stored as passed, so later changes to it appear in any request serialized afterwards.
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Items sent to the shopping bag service.
 */
public class ShoppingBagRequestItemList implements Serializable {

    @SerializedName("ShoppingBagItem")
    private final List<ShoppingBagRequestItem> mShoppingBagItems;

    public ShoppingBagRequestItemList(final List<ShoppingBagRequestItem> shoppingBagItems) {
        mShoppingBagItems = shoppingBagItems;
    }

    @Override
    public String toString() {
        return "ShoppingBagRequestItemList{" + "mShoppingBagItems=" + mShoppingBagItems + '}';
    }
}
