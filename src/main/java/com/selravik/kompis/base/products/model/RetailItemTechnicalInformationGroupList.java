/*
 * Gson wrapper around the array of technical information groups. A missing or null key gives an
 * empty list, so callers can iterate the groups directly.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemTechnicalInformationGroupList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemTechnicalInformationGroup")
    private List<RetailItemTechnicalInformationGroup> mRetailItemTechnicalInformationGroup;

    public List<RetailItemTechnicalInformationGroup> getRetailItemTechnicalInformationGroup() {
        return mRetailItemTechnicalInformationGroup == null ? Collections.<RetailItemTechnicalInformationGroup>emptyList() : mRetailItemTechnicalInformationGroup;
    }
}
