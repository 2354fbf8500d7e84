/*
 * A named group of technical information rows read by Gson. A missing name becomes an empty
 * string, and a missing row list is replaced on first access by an empty
 * RetailItemTechnicalInformationList.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemTechnicalInformationGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("TechnicalInformationGroupName")
    private String mTechnicalInformationGroupName;

    @SerializedName("RetailItemTechnicalInformationList")
    private RetailItemTechnicalInformationList mRetailItemTechnicalInformationList;

    public String getTechnicalInformationGroupName() {
        return mTechnicalInformationGroupName == null ? "" : mTechnicalInformationGroupName;
    }

    public RetailItemTechnicalInformationList getRetailItemTechnicalInformationList() {
        // The empty list is created once and stored, so later calls return the same object. Its
        // own getter then yields an empty list, so callers reach the rows without any null check.
        if (mRetailItemTechnicalInformationList == null) {
            mRetailItemTechnicalInformationList = new RetailItemTechnicalInformationList();
        }
        return mRetailItemTechnicalInformationList;
    }
}
