/*
 * Gson wrapper for the "OpeningHours" array of a store reply; the getter returns an immutable
 * empty list when the key is absent.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class OpeningHoursList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("OpeningHours")
    private List<OpeningHours> mOpeningHours;

    public List<OpeningHours> getOpeningHours() {
        return mOpeningHours == null ? Collections.<OpeningHours>emptyList() : mOpeningHours;
    }
}
