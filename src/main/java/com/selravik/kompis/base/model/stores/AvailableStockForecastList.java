/*
 * Wraps the AvailableStockForecast array of a stores answer.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class AvailableStockForecastList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("AvailableStockForecast")
    private List<AvailableStockForecast> mAvailableStockForecast;

    public List<AvailableStockForecast> getAvailableStockForecast() {
        // A missing array gives the shared immutable empty list, so callers can loop over it
        // without a null check but cannot add to it.
        return mAvailableStockForecast == null ? Collections.<AvailableStockForecast>emptyList() : mAvailableStockForecast;
    }
}
