/*
 * Gson reads the store number, the offer products and the offer-type filters into this object.
 * getLocalOfferRICList never returns null, and copy relies on that. It is Persistable under one
 * fixed id, whichever store it holds.
 */
package com.selravik.kompis.base.localoffer.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.Persistable;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer products of a store, with the offer types to filter them by. Stored per store with
 * the time it was fetched.
 */
public class LocalOfferProductsResponse implements Persistable {

    @SerializedName("StoreNo")
    private String mStoreNo;

    /**
     * This field has no SerializedName annotation, so Gson matches it only under its field name.
     */
    private long mLastUpdatedTime;

    @SerializedName("LocalOfferRICList")
    private List<LocalOfferRetailItemCommunication> mLocalOfferRICList;

    @SerializedName("AvailableFilters")
    private OfferAvailableFilters mAvailableFilters;

    /**
     * A copy with its own list, so the copy's list can be cut without touching this one.
     */
    public LocalOfferProductsResponse copy() {
        LocalOfferProductsResponse copy = new LocalOfferProductsResponse();
        copy.mStoreNo = mStoreNo;
        copy.mLastUpdatedTime = mLastUpdatedTime;
        // getLocalOfferRICList turns a null list into an empty one, so the copy's list is never
        // null. The elements themselves are shared, not copied.
        copy.mLocalOfferRICList = new ArrayList<>(getLocalOfferRICList());
        // The filters object is shared between the original and the copy.
        copy.mAvailableFilters = mAvailableFilters;
        return copy;
    }

    @Override
    public String getPersistableId() {
        // Every instance returns this same id, whatever its store.
        return "localOfferProducts";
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
        // Also replaces a list that Gson left unset, so callers need no null check.
        if (mLocalOfferRICList == null) {
            mLocalOfferRICList = new ArrayList<>();
        }
        return mLocalOfferRICList;
    }

    /**
     * Keeps the caller's list itself, not a copy. A null argument is accepted, and the getter
     * later swaps it for an empty list.
     */
    public void setLocalOfferRICList(List<LocalOfferRetailItemCommunication> localOfferRICList) {
        mLocalOfferRICList = localOfferRICList;
    }

    public OfferAvailableFilters getAvailableFilters() {
        return mAvailableFilters;
    }

    /**
     * Wraps the OfferFilterList object of the response. Either level may be null when its key is
     * missing.
     */
    public static class OfferAvailableFilters {

        @SerializedName("OfferFilterList")
        private OfferFilterList mOfferFilterList;

        public OfferFilterList getOfferFilterList() {
            return mOfferFilterList;
        }
    }

    public static class OfferFilterList {

        @SerializedName("OfferFilter")
        private List<OfferFilter> mOfferFilter;

        /**
         * Null when the OfferFilter key is absent. Unlike the product list, no empty list is
         * substituted.
         */
        public List<OfferFilter> getOfferFilter() {
            return mOfferFilter;
        }
    }
}
