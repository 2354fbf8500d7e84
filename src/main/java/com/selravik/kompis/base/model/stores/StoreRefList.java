/*
 * Gson holder of store references in a mutable ArrayList.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreRefList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreRef")
    private ArrayList<StoreRef> mStoreRef;

    public ArrayList<StoreRef> getStoreRef() {
        // Stores a new empty list on first call, so additions made by callers persist.
        if (mStoreRef == null) {
            mStoreRef = new ArrayList<>();
        }
        return mStoreRef;
    }

    public void setStoreRef(List<StoreRef> storeRef) {
        // Copies the input, so later changes to the caller's list do not reach this one; null
        // resets to empty on the next get.
        mStoreRef = storeRef == null ? null : new ArrayList<>(storeRef);
    }
}
