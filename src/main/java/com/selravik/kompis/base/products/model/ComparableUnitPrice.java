package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The price per unit of measure (per kg, per litre, per piece of a multipack) that lets products
 * of different sizes be compared.
 */
public class ComparableUnitPrice implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("UnitPrice")
    private Float mUnitPrice;

    @Expose
    @SerializedName("UnitOfMeasure")
    private String mUnitOfMeasure;

    public float getUnitPrice() {
        return mUnitPrice != null ? mUnitPrice : 0;
    }

    public String getUnitOfMeasure() {
        return mUnitOfMeasure;
    }
}
