package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StockAvailable implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StockAvailability")
    private StockAvailabilityResponse mStockAvailability;

    public StockAvailabilityResponse getStockAvailability() {
        return mStockAvailability;
    }
}
