/*
 * Gson wrapper for the "RetailItemCommChildAvailability" array; a missing array comes back as an
 * immutable empty list, so callers can iterate without a null check, but adding to that list
 * throws UnsupportedOperationException.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCommChildAvailabilityList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemCommChildAvailability")
    private List<RetailItemCommChildAvailability> mRetailItemCommChildAvailability;

    public List<RetailItemCommChildAvailability> getRetailItemCommChildAvailability() {
        return mRetailItemCommChildAvailability == null ? Collections.<RetailItemCommChildAvailability>emptyList() : mRetailItemCommChildAvailability;
    }
}
