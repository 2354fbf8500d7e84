/*
 * Gson wrapper around the technical information rows of one group. An absent key gives an empty
 * list rather than null.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemTechnicalInformationList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemTechnicalInformation")
    private List<RetailItemTechnicalInformation> mRetailItemTechnicalInformation;

    public List<RetailItemTechnicalInformation> getRetailItemTechnicalInformation() {
        return mRetailItemTechnicalInformation == null ? Collections.<RetailItemTechnicalInformation>emptyList() : mRetailItemTechnicalInformation;
    }
}
