/*
 * One date range filter of a store calendar, with an id and a description read by Gson. Both
 * getters turn a missing value into an empty string, so callers can compare or show them without
 * null checks.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DateRangeFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("DateRangeFilterId")
    private String mDateRangeFilterId;

    @SerializedName("DateRangeFilterDescription")
    private String mDateRangeFilterDescription;

    public String getDateRangeFilterId() {
        return mDateRangeFilterId == null ? "" : mDateRangeFilterId;
    }

    public String getDateRangeFilterDescription() {
        return mDateRangeFilterDescription == null ? "" : mDateRangeFilterDescription;
    }
}
