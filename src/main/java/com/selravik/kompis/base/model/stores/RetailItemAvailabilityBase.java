package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where and how an item is sold in a store: the sales method and the recommended sales location.
 */
public class RetailItemAvailabilityBase implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("SalesMethodCode")
    private String mSalesMethodCode;

    @SerializedName("RecommendedSalesLocation")
    private String mRecommendedSalesLocation;

    @SerializedName("ShowroomMarketHall")
    private boolean mShowroomMarketHall;

    public String getSalesMethodCode() {
        return mSalesMethodCode == null ? "" : mSalesMethodCode;
    }

    public String getRecommendedSalesLocation() {
        return mRecommendedSalesLocation == null ? "" : mRecommendedSalesLocation;
    }

    public boolean isShowroomMarketHall() {
        return mShowroomMarketHall;
    }
}
