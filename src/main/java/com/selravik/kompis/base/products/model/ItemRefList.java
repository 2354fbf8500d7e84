/*
 * Wraps the ItemRef array of a product response. getItemRefList yields an immutable empty list
 * instead of null when the key is missing, so loops over it need no null check.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ItemRefList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ItemRef")
    private List<ItemRef> mItemRefList;

    public List<ItemRef> getItemRefList() {
        return mItemRefList == null ? Collections.<ItemRef>emptyList() : mItemRefList;
    }
}
