/*
 * Gson wrapper for the "StoreSectionOpeningHours" array inside StoreOpeningHours; a missing array
 * becomes an immutable empty list, so a store without sections yields zero iterations rather than
 * a NullPointerException.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class StoreSectionOpeningHoursList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreSectionOpeningHours")
    private List<StoreSectionOpeningHours> mStoreSectionOpeningHours;

    public List<StoreSectionOpeningHours> getStoreSectionOpeningHours() {
        return mStoreSectionOpeningHours == null ? Collections.<StoreSectionOpeningHours>emptyList() : mStoreSectionOpeningHours;
    }
}
