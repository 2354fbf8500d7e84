package com.selravik.storeapp.scanandshop.configuration;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether scan and shop is on, in which stores, and whether scanned codes are looked up in the
 * store's local range.
 */
public class ScanAndShopConfig {

    @SerializedName("enabled")
    private boolean mEnabled;

    @SerializedName("localProductsSearchEnabled")
    private boolean mLocalProductsSearchEnabled;

    @SerializedName("storeIds")
    private List<String> mStoreIds;

    private transient String mFavouriteStoreId;

    void setFavouriteStoreId(String favouriteStoreId) {
        mFavouriteStoreId = favouriteStoreId;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isLocalProductsSearchEnabled() {
        return mEnabled && mLocalProductsSearchEnabled;
    }

    /**
     * Scan and shop is on and offered in the favourite store (every store when none are listed).
     */
    public boolean isRequirementsFulFilled() {
        if (!mEnabled || mFavouriteStoreId == null) {
            return false;
        }
        List<String> storeIds = mStoreIds == null ? new ArrayList<>() : mStoreIds;
        return storeIds.isEmpty() || storeIds.contains(mFavouriteStoreId);
    }
}
