/*
 * Gson model of a bag's sections. The JSON array "ShoppingBagSection" fills the list, which stays
 * null if the key is absent.
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShoppingBagSectionList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ShoppingBagSection")
    private List<ShoppingBagSection> mShoppingBagSection;

    public List<ShoppingBagSection> getShoppingBagSection() {
        return mShoppingBagSection;
    }
}
