package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StoreSectionOpeningHours implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreSectionName")
    private String mStoreSectionName;

    @SerializedName("CalenderEntryList")
    private CalenderEntryList mCalenderEntryList;

    public String getStoreSectionName() {
        return mStoreSectionName == null ? "" : mStoreSectionName;
    }

    public CalenderEntryList getCalenderEntryList() {
        return mCalenderEntryList;
    }
}
