/*
 * Holds the environment texts for one product type. The type text reads as an empty string and the
 * text list as an immutable empty list when either is absent.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCustomerEnvironment implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ProductTypeText")
    private String mProductTypeText;

    /**
     * This key maps straight to a JSON array of environment texts, with no wrapper object around
     * it.
     */
    @SerializedName("RetailItemEnvironmentTextList")
    private List<RetailItemEnvironmentText> mRetailItemEnvironmentTextList;

    public String getProductTypeText() {
        return mProductTypeText == null ? "" : mProductTypeText;
    }

    public List<RetailItemEnvironmentText> getRetailItemEnvironmentTextList() {
        return mRetailItemEnvironmentTextList == null ? Collections.<RetailItemEnvironmentText>emptyList() : mRetailItemEnvironmentTextList;
    }
}
