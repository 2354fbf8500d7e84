/*
 * Gson wrapper for the "WeekDayFilter" array; a missing array is returned as an immutable empty
 * list, so callers loop without null checks.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class WeekDayFilterList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("WeekDayFilter")
    private List<WeekDayFilter> mWeekDayFilter;

    public List<WeekDayFilter> getWeekDayFilter() {
        return mWeekDayFilter == null ? Collections.<WeekDayFilter>emptyList() : mWeekDayFilter;
    }
}
