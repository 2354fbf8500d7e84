/*
 * Wraps the RetailItemFee array. The getter returns an immutable empty list rather than null when
 * no fees were sent, so summing the fees gives 0.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemFeeList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemFee")
    private List<RetailItemFee> mRetailItemFee;

    public List<RetailItemFee> getRetailItemFee() {
        return mRetailItemFee == null ? Collections.<RetailItemFee>emptyList() : mRetailItemFee;
    }
}
