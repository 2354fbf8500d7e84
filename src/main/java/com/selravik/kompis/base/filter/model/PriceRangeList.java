package com.selravik.kompis.base.filter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A price range of the price filter: its code for the request and its label.
 */
public class PriceRangeList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Code")
    private String mCode;

    @SerializedName("Label")
    private String mLabel;

    public String getCode() {
        return mCode;
    }

    public String getLabel() {
        return mLabel;
    }
}
