/*
 * One calendar entry of a store answer, pairing a DateRangeFilterList with an OpeningHoursList.
 * Both getters return null when the answer leaves a part out, unlike the list getters of those
 * types.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CalenderEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("DateRangeFilterList")
    private DateRangeFilterList mDateRangeFilterList;

    @SerializedName("OpeningHoursList")
    private OpeningHoursList mOpeningHoursList;

    public DateRangeFilterList getDateRangeFilterList() {
        return mDateRangeFilterList;
    }

    public OpeningHoursList getOpeningHoursList() {
        return mOpeningHoursList;
    }
}
