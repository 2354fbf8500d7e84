/*
 * Top-level Gson reply whose "StoreRefList" key holds the store references; getStoreRefList
 * returns null when that key is missing.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StoreList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreRefList")
    private StoreRefList mStoreRefList;

    public StoreRefList getStoreRefList() {
        return mStoreRefList;
    }
}
