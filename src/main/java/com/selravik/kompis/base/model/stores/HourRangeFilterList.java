/*
 * Wraps the HourRangeFilter array; when it is absent the getter returns the immutable empty list
 * rather than null, so an opening with no hours gives no ranges.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class HourRangeFilterList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("HourRangeFilter")
    private List<HourRangeFilter> mHourRangeFilter;

    public List<HourRangeFilter> getHourRangeFilter() {
        return mHourRangeFilter == null ? Collections.<HourRangeFilter>emptyList() : mHourRangeFilter;
    }
}
