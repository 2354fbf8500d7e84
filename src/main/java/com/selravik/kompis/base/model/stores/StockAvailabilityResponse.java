/*
 * Top-level Gson reply of a stock query: a "StockAvailability" array, read through a null-free
 * getter, and a success test built on it.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class StockAvailabilityResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StockAvailability")
    private List<StockAvailability> mStockAvailability;

    public List<StockAvailability> getStockAvailability() {
        return mStockAvailability == null ? Collections.<StockAvailability>emptyList() : mStockAvailability;
    }

    /** An answer that carries stock for at least one store. */
    public boolean isSuccess() {
        // Goes through the getter, so a missing array and an empty one both count as failure.
        return !getStockAvailability().isEmpty();
    }
}
