/*
 * A week-day range read by Gson from "WeekDayFrom" and "WeekDayTo"; both stay raw strings, and a
 * missing end comes back as an empty string rather than null.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WeekDayFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("WeekDayFrom")
    private String mWeekDayFrom;

    @SerializedName("WeekDayTo")
    private String mWeekDayTo;

    public String getWeekDayFrom() {
        return mWeekDayFrom == null ? "" : mWeekDayFrom;
    }

    public String getWeekDayTo() {
        return mWeekDayTo == null ? "" : mWeekDayTo;
    }
}
