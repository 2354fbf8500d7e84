/*
 * Holds one measurement of an article: its type code, its type name and display texts in metric
 * and imperial units. Every getter maps an absent key to an empty string, so a caller showing one
 * unit system gets a blank text rather than null when only the other system was sent.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemCommMeasure implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ItemMeasureType")
    private String mItemMeasureType;

    @SerializedName("ItemMeasureTypeName")
    private String mItemMeasureTypeName;

    @SerializedName("ItemMeasureTextMetric")
    private String mItemMeasureTextMetric;

    @SerializedName("ItemMeasureTextImperial")
    private String mItemMeasureTextImperial;

    public String getItemMeasureType() {
        return mItemMeasureType == null ? "" : mItemMeasureType;
    }

    public String getItemMeasureTypeName() {
        return mItemMeasureTypeName == null ? "" : mItemMeasureTypeName;
    }

    public String getItemMeasureTextMetric() {
        return mItemMeasureTextMetric == null ? "" : mItemMeasureTextMetric;
    }

    public String getItemMeasureTextImperial() {
        return mItemMeasureTextImperial == null ? "" : mItemMeasureTextImperial;
    }
}
