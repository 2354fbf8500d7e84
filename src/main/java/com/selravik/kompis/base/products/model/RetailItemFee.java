/*
 * Holds one fee as a type code and an amount. The amount is a primitive float, so a missing
 * FeeAmount reads as 0, and a missing type reads as an empty string.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemFee implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("FeeType")
    private String mFeeType;

    @SerializedName("FeeAmount")
    private float mFeeAmount;

    public String getFeeType() {
        return mFeeType == null ? "" : mFeeType;
    }

    public float getFeeAmount() {
        return mFeeAmount;
    }
}
