/*
 * The begin and end of one hour range, kept as the answer's strings without parsing. A missing
 * bound reads as an empty string, so a caller that parses times must handle that case.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class HourRangeFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("HourRangeBegin")
    private String mHourRangeBegin;

    @SerializedName("HourRangeEnd")
    private String mHourRangeEnd;

    public String getHourRangeBegin() {
        return mHourRangeBegin == null ? "" : mHourRangeBegin;
    }

    public String getHourRangeEnd() {
        return mHourRangeEnd == null ? "" : mHourRangeEnd;
    }
}
