/*
 * Store coordinates as Gson reads them: "Lat" and "Long" stay strings and come back empty, not
 * null, when absent, and an empty value will not parse as a number.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StoreLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Lat")
    private String mLat;

    @SerializedName("Long")
    private String mLong;

    public String getLat() {
        return mLat == null ? "" : mLat;
    }

    public String getLong() {
        return mLong == null ? "" : mLong;
    }
}
