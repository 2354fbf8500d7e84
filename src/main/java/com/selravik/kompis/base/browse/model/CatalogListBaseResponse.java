/*
 * Gson model of the top-level catalog list read from the "CatalogList" key, plus a country code, a
 * language code and a fetch time that callers set after parsing, so a cached copy can be checked
 * against the current settings and its age.
 */
package com.selravik.kompis.base.browse.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-level catalogs; AppCache keeps it with the codes and the time it was fetched for.
 */
public class CatalogListBaseResponse {

    private String mCountryCode;

    private String mLanguageCode;

    private long mLastUpdatedTime;

    @SerializedName("CatalogList")
    private List<CatalogTopElementListing> mCatalogList;

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    public long getLastUpdatedTime() {
        return mLastUpdatedTime;
    }

    public void setLastUpdatedTime(long lastUpdatedTime) {
        mLastUpdatedTime = lastUpdatedTime;
    }

    /**
     * Never returns null: when the JSON had no "CatalogList" key, an empty list is created, stored
     * and returned, so items added to it stay in this object.
     */
    public List<CatalogTopElementListing> getCatalogList() {
        if (mCatalogList == null) {
            mCatalogList = new ArrayList<>();
        }
        return mCatalogList;
    }
}
