package com.selravik.kompis.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The top categories; the codes and the time are set when it is fetched, so a cached copy can be
 * checked (see IkeaAppManager).
 */
public class TopCategoryModel {

    public String mCountryCode;

    public String mLanguageCode;

    public long mLastUpdatedTime;

    @SerializedName("catalogList")
    private List<Catalog> mCatalogList;

    public List<Catalog> getCatalogList() {
        if (mCatalogList == null) {
            mCatalogList = new ArrayList<>();
        }
        return mCatalogList;
    }
}
