/*
 * Maps the vision service's base URL and result limit from JSON, with getters that normalise both.
 * isValid reports whether a base URL is present.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.StringUtil;

public class VisionCloudConfig {
    private static final int DEFAULT_MAX_RESULTS = 20;
    @SerializedName("baseUrl")
    private String mBaseUrl;
    @SerializedName("maxResults")
    private int mMaxResults;

    public int getMaxResults() {
        // Absent, zero and negative values all fall back to 20; for example, 0 gives 20 and 5
        // gives 5.
        return mMaxResults > 0 ? mMaxResults : DEFAULT_MAX_RESULTS;
    }

    public String getBackendUrl() {
        if (mBaseUrl == null) {
            return "";
        }
        // Guarantees exactly one added trailing slash, so "api" becomes "api/" while "api/" is
        // returned unchanged.
        return mBaseUrl.endsWith("/") ? mBaseUrl : mBaseUrl + "/";
    }

    public boolean isValid() {
        return !StringUtil.isEmpty(mBaseUrl);
    }
}
