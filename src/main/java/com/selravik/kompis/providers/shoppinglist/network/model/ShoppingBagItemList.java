/*
 * Gson model of the item list in one bag section. The JSON array "ShoppingBagItem" fills the list,
 * which stays null when the key is absent.
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShoppingBagItemList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ShoppingBagItem")
    private List<ShoppingBagItem> mShoppingBagItem;

    public List<ShoppingBagItem> getShoppingBagItem() {
        return mShoppingBagItem;
    }
}
