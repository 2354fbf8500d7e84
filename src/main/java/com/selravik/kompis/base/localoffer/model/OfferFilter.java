package com.selravik.kompis.base.localoffer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An offer type the offer list can be filtered by.
 */
public class OfferFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("OfferType")
    private String mOfferType;

    @SerializedName("OfferName")
    private String mOfferName;

    public String getOfferName() {
        return mOfferName;
    }
}
