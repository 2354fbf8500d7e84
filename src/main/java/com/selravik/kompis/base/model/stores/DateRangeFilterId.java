/*
 * Holds just the DateRangeFilterId reference of an answer; the getter gives an empty string, never
 * null, when it is missing.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DateRangeFilterId implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("DateRangeFilterId")
    private String mDateRangeFilterId;

    public String getDateRangeFilterId() {
        return mDateRangeFilterId == null ? "" : mDateRangeFilterId;
    }
}
