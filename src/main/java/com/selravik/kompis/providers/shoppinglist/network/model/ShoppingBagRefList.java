/*
 * Gson-filled wrapper around the list of bag references found under the "ShoppingBagRef" key.
 */
package com.selravik.kompis.providers.shoppinglist.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ShoppingBagRefList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ShoppingBagRef")
    private List<ShoppingBagRef> mShoppingBagRef;

    public List<ShoppingBagRef> getShoppingBagRef() {
        // A missing list is returned as an empty list, so callers can loop over the result without
        // a null check.
        if (mShoppingBagRef != null)
            return mShoppingBagRef;
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        return "ShoppingBagRefList{" + "mShoppingBagRef=" + mShoppingBagRef + '}';
    }

}
