package com.selravik.kompis.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The member offer of a product: the text shown in place of the price and its condition.
 */
public class IkeaFamilyOffer implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("mainText")
    private String mMainText;

    @SerializedName("subText")
    private String mSubText;

    public String getmMainText() {
        return mMainText;
    }

    public String getmSubText() {
        return mSubText;
    }
}
