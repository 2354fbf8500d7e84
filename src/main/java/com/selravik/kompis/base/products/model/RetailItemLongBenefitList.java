/*
 * Gson wrapper around the RetailItemLongBenefit array of a product answer. The getter returns an
 * empty list when the key was absent or null, so callers can iterate without a null check.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemLongBenefitList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemLongBenefit")
    private List<RetailItemLongBenefit> mRetailItemLongBenefit;

    public List<RetailItemLongBenefit> getRetailItemLongBenefit() {
        return mRetailItemLongBenefit == null ? Collections.<RetailItemLongBenefit>emptyList() : mRetailItemLongBenefit;
    }
}
