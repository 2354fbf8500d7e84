/*
 * Holds the commercial price entries that Gson reads from the "RetailItemCommPrice" JSON key, and
 * hands them out so callers never get a null list.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCommPriceList implements Serializable {

    @SerializedName("RetailItemCommPrice")
    private List<RetailItemCommPrice> mRetailItemCommPrice;

    /**
     * When no list was parsed or set, this returns the shared immutable empty list, so adding to
     * the result then throws.
     */
    public List<RetailItemCommPrice> getRetailItemCommPrice() {
        return mRetailItemCommPrice == null ? Collections.<RetailItemCommPrice>emptyList() :  mRetailItemCommPrice;
    }

    @Override
    public String toString() {
        return
                "RetailItemCommPriceList [mRetailItemCommPrice=" + mRetailItemCommPrice + "]";
    }

    public void setRetailItemCommPrice(List<RetailItemCommPrice> retailItemCommPrice) {
        mRetailItemCommPrice = retailItemCommPrice;
    }
}
