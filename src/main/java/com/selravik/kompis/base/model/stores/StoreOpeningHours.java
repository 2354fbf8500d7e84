package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StoreOpeningHours implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreSectionOpeningHoursList")
    private StoreSectionOpeningHoursList mStoreSectionOpeningHoursList;

    @SerializedName("StoreClosedFilterList")
    private DateRangeFilterId mStoreClosedFilterList;

    public StoreSectionOpeningHoursList getStoreSectionOpeningHoursList() {
        return mStoreSectionOpeningHoursList;
    }

    public DateRangeFilterId getStoreClosedFilterList() {
        return mStoreClosedFilterList;
    }
}
