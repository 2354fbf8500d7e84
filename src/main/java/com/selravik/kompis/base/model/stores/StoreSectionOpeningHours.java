/*
 * Opening hours of one store section as Gson reads them: name, type, free text and a
 * CalenderEntryList.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StoreSectionOpeningHours implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreSectionName")
    private String mStoreSectionName;

    @SerializedName("StoreSectionType")
    private String mStoreSectionType;

    @SerializedName("StoreSectionFreeText")
    private String mStoreSectionFreeText;

    @SerializedName("CalenderEntryList")
    private CalenderEntryList mCalenderEntryList;

    public String getStoreSectionName() {
        return mStoreSectionName == null ? "" : mStoreSectionName;
    }

    /**
     * Unlike getStoreSectionName, this getter and the two below it return null for a missing key,
     * so callers check before use.
     */
    public String getStoreSectionType() {
        return mStoreSectionType;
    }

    public String getStoreSectionFreeText() {
        return mStoreSectionFreeText;
    }

    public CalenderEntryList getCalenderEntryList() {
        return mCalenderEntryList;
    }
}
