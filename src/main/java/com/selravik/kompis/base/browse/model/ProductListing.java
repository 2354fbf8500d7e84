/*
 * Gson model of one page of a product listing: the items on the page under "RetailItemComm", the
 * overall "ProductCount", and the filters and sort orders offered. Of these, only the filters can
 * be replaced after parsing, through setAvailableFilters.
 */
package com.selravik.kompis.base.browse.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.filter.model.AvailableFilters;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.sort.model.SortList;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a product listing (category or search), with the total count and the filters and
 * sort orders the listing offers.
 */
public class ProductListing {

    @SerializedName("RetailItemComm")
    private List<RetailItemCommunication> mRetailItemComm;

    /**
     * Defaults to 0 when the key is absent, so it can then differ from the number of items on this
     * page.
     */
    @SerializedName("ProductCount")
    private int mProductCount;

    @SerializedName("AvailableFilters")
    private AvailableFilters mAvailableFilters;

    @SerializedName("SortList")
    private SortList mSortList;

    /**
     * Replaces a missing item list with an empty list and keeps it, so callers never get null.
     */
    public List<RetailItemCommunication> getRetailItemComm() {
        if (mRetailItemComm == null) {
            mRetailItemComm = new ArrayList<>();
        }
        return mRetailItemComm;
    }

    public int getProductCount() {
        return mProductCount;
    }

    public AvailableFilters getAvailableFilters() {
        return mAvailableFilters;
    }

    public void setAvailableFilters(AvailableFilters availableFilters) {
        mAvailableFilters = availableFilters;
    }

    public SortList getSortList() {
        return mSortList;
    }
}
