/*
 * Gson-mapped pair of catalog cache settings; keys missing from the JSON leave the defaults false
 * and 0, since Gson keeps the field initializers.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

public class CatalogCache {
    @SerializedName("clearCatalog")
    private boolean mClearCatalog = false;

    @SerializedName("lastUpdatedTime")
    private Long mLastUpdatedTime = 0L;


    public boolean isClearCatalog() {
        return mClearCatalog;
    }

    public Long getLastUpdatedTime() {
        return mLastUpdatedTime;
    }
}
