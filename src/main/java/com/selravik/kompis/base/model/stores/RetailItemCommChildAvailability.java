/*
 * Stock data for one item as Gson reads it, adding item number, in-stock probability code and
 * available stock to the sales method and location from RetailItemAvailabilityBase; each getter
 * here turns null into an empty string.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemCommChildAvailability extends RetailItemAvailabilityBase implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ItemNo")
    private String mItemNo;

    @SerializedName("InStockProbabilityCode")
    private String mInStockProbabilityCode;

    /**
     * Available stock stays the raw string from the reply; nothing here parses it into a number.
     */
    @SerializedName("AvailableStock")
    private String mAvailableStock;

    public String getItemNo() {
        return mItemNo == null ? "" : mItemNo;
    }

    public String getInStockProbabilityCode() {
        return mInStockProbabilityCode == null ? "" : mInStockProbabilityCode;
    }

    public String getAvailableStock() {
        return mAvailableStock == null ? "" : mAvailableStock;
    }
}
