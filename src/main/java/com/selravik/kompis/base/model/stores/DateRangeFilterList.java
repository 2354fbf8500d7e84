package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DateRangeFilterList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("DateRangeFilter")
    private List<DateRangeFilter> mDateRangeFilter;

    public List<DateRangeFilter> getDateRangeFilter() {
        return mDateRangeFilter == null ? Collections.<DateRangeFilter>emptyList() : mDateRangeFilter;
    }
}
