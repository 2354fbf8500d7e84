/*
 * Wraps the JSON array under the CalenderEntry key as a list of CalenderEntry objects.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CalenderEntryList implements Serializable {


    private static final long serialVersionUID = -3196859128892523697L;
    @SerializedName("CalenderEntry")
    private List<CalenderEntry> mCalenderEntry;


    @Override
    public String toString() {
        return "CalenderEntryList [mCalenderEntry=" + mCalenderEntry + "]";
    }


    /**
     * When the array was absent, returns the shared immutable empty list, so callers can iterate
     * without a null check but must not add to it. Otherwise returns the parsed list itself, not a
     * copy.
     */
    public List<CalenderEntry> getCalenderEntry() {
        List<CalenderEntry> calenderEntryList = Collections.emptyList();
        if (mCalenderEntry != null) {
            calenderEntryList = mCalenderEntry;
        }
        return calenderEntryList;
    }


}
