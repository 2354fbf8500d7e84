/*
 * Pairs the week days with the hour ranges of an opening. Either getter returns null when its list
 * object is absent from the answer, though HourRangeFilterList itself returns an empty list for a
 * missing array.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class OpeningHours implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("WeekDayFilterList")
    private WeekDayFilterList mWeekDayFilterList;

    @SerializedName("HourRangeFilterList")
    private HourRangeFilterList mHourRangeFilterList;

    public WeekDayFilterList getWeekDayFilterList() {
        return mWeekDayFilterList;
    }

    public HourRangeFilterList getHourRangeFilterList() {
        return mHourRangeFilterList;
    }
}
