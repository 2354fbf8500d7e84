/*
 * One store as Gson reads it: address, contact info, map URI and opening hours, each under its own
 * JSON key.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Store implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreAddress")
    private StoreAddress mStoreAddress;

    @SerializedName("StoreContactInfo")
    private StoreContactInfo mStoreContactInfo;

    @SerializedName("StoreMapURI")
    private String mStoreMapURI;

    @SerializedName("StoreOpeningHours")
    private StoreOpeningHours mStoreOpeningHours;

    /**
     * Unlike getStoreMapURI, the object getters return null for an absent key, so callers check
     * before descending into StoreContactInfo or StoreOpeningHours.
     */
    public StoreAddress getStoreAddress() {
        return mStoreAddress;
    }

    public StoreContactInfo getStoreContactInfo() {
        return mStoreContactInfo;
    }

    public String getStoreMapURI() {
        return mStoreMapURI == null ? "" : mStoreMapURI;
    }

    public StoreOpeningHours getStoreOpeningHours() {
        return mStoreOpeningHours;
    }
}
