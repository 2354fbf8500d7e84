/*
 * Gson reads the store number and the offer products into this object. The update time has no
 * SerializedName annotation and is set through its setter. It is Persistable under the fixed id
 * localOffers, shared by every instance.
 */
package com.selravik.kompis.base.localoffer.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.Persistable;

import java.util.ArrayList;
import java.util.List;

/**
 * The products on offer in one store, kept with the time they were fetched.
 */
public class LocalOfferResponse implements Persistable {

    @SerializedName("StoreNo")
    private String mStoreNo;

    private long mLastUpdatedTime;

    @SerializedName("LocalOfferRICList")
    private List<LocalOfferRetailItemCommunication> mLocalOfferRICList;

    @Override
    public String getPersistableId() {
        return "localOffers";
    }

    public String getStoreNo() {
        return mStoreNo;
    }

    public void setStoreNo(String storeNo) {
        mStoreNo = storeNo;
    }

    public long getLastUpdatedTime() {
        return mLastUpdatedTime;
    }

    public void setLastUpdatedTime(long lastUpdatedTime) {
        mLastUpdatedTime = lastUpdatedTime;
    }

    public List<LocalOfferRetailItemCommunication> getLocalOfferRICList() {
        // A missing list becomes an empty one kept in the field, so this getter never returns
        // null.
        if (mLocalOfferRICList == null) {
            mLocalOfferRICList = new ArrayList<>();
        }
        return mLocalOfferRICList;
    }
}
