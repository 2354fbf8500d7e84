/*
 * Holds a price filter parsed by Gson: the minimum and maximum prices as raw strings, plus a list
 * of price ranges read from PriceRangeList.
 */
package com.selravik.kompis.base.filter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class PriceFilter implements Serializable {

    private final static long serialVersionUID = 8227863500851131968L;

    @SerializedName("MaxPrice")
    private String mMaxPrice;
    @SerializedName("MinPrice")
    private String mMinPrice;

    @SerializedName("PriceRangeList")
    private List<PriceRangeList> mPriceRangeList;

    /**
     * To get price range
     *
     * @return price range list
     */
    public List<PriceRangeList> getPriceRangeList() {
        return mPriceRangeList != null ? mPriceRangeList : Collections.emptyList();
    }

    /**
     * Unlike the range list, the min and max getters have no fallback and return null when the key
     * is absent; values are returned unparsed.
     */
    public String getMaxPrice() {
        return mMaxPrice;
    }

    public String getMinPrice() {
        return mMinPrice;
    }

}
