package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCustomerEnvironmentList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemCustomerEnvironment")
    private List<RetailItemCustomerEnvironment> mRetailItemCustomerEnvironment;

    public List<RetailItemCustomerEnvironment> getRetailItemCustomerEnvironment() {
        return mRetailItemCustomerEnvironment == null ? Collections.<RetailItemCustomerEnvironment>emptyList() : mRetailItemCustomerEnvironment;
    }
}
