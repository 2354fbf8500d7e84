/*
 * Opening hours of a store as Gson reads them: per-section hours plus two DateRangeFilterList
 * values from the "StoreClosedFilterList" and "DateRangeFilterList" keys, told apart by field, not
 * type; all three getters return null when their key is missing.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StoreOpeningHours implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreSectionOpeningHoursList")
    private StoreSectionOpeningHoursList mStoreSectionOpeningHoursList;

    @SerializedName("StoreClosedFilterList")
    private DateRangeFilterList mStoreClosedFilterList;

    @SerializedName("DateRangeFilterList")
    private DateRangeFilterList mDateRangeFilterList;

    public StoreSectionOpeningHoursList getStoreSectionOpeningHoursList() {
        return mStoreSectionOpeningHoursList;
    }

    public DateRangeFilterList getStoreClosedFilterList() {
        return mStoreClosedFilterList;
    }

    public DateRangeFilterList getDateRangeFilterList() {
        return mDateRangeFilterList;
    }
}
