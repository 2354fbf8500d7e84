/*
 * Gson holder of the same "StockAvailability" array as StockAvailabilityResponse, but its getter
 * returns null when the key is missing.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StockAvailable implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StockAvailability")
    private List<StockAvailability> mStockAvailability;

    public List<StockAvailability> getStockAvailability() {
        return mStockAvailability;
    }
}
