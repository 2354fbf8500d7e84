/*
 * Wraps the RetailItemCustomerBenefit array. The getter returns Collections.emptyList() when the
 * key is missing, so it never returns null, and that empty result cannot be added to.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCustomerBenefitList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemCustomerBenefit")
    private List<RetailItemCustomerBenefit> mRetailItemCustomerBenefit;

    public List<RetailItemCustomerBenefit> getRetailItemCustomerBenefit() {
        return mRetailItemCustomerBenefit == null ? Collections.<RetailItemCustomerBenefit>emptyList() : mRetailItemCustomerBenefit;
    }
}
