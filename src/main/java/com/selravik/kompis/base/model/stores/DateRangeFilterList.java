/*
 * Holds two arrays of the answer, the full DateRangeFilter entries and the DateRangeFilterId
 * references, and either may be absent. Neither getter ever returns null.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DateRangeFilterList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("DateRangeFilter")
    private List<DateRangeFilter> mDateRangeFilter;

    @SerializedName("DateRangeFilterId")
    private List<DateRangeFilterId> mDateRangeFilterId;

    /**
     * The ids of the filters (the list of a calendar entry or of the closed days).
     */
    public List<DateRangeFilterId> getDateRangeFilterId() {
        // An absent array gives the immutable empty list, so callers can loop without null checks
        // but cannot add to it.
        return mDateRangeFilterId == null ? Collections.<DateRangeFilterId>emptyList() : mDateRangeFilterId;
    }

    public List<DateRangeFilter> getDateRangeFilter() {
        // The same empty-list rule as getDateRangeFilterId applies here.
        return mDateRangeFilter == null ? Collections.<DateRangeFilter>emptyList() : mDateRangeFilter;
    }
}
