package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemTechnicalInformationGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("TechnicalInformationGroupName")
    private String mTechnicalInformationGroupName;

    @SerializedName("RetailItemTechnicalInformationList")
    private List<RetailItemTechnicalInformation> mRetailItemTechnicalInformationList;

    public String getTechnicalInformationGroupName() {
        return mTechnicalInformationGroupName == null ? "" : mTechnicalInformationGroupName;
    }

    public List<RetailItemTechnicalInformation> getRetailItemTechnicalInformationList() {
        return mRetailItemTechnicalInformationList == null ? Collections.<RetailItemTechnicalInformation>emptyList() : mRetailItemTechnicalInformationList;
    }
}
