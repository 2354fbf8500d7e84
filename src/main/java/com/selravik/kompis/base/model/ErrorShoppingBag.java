package com.selravik.kompis.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The error the list service reports for a shopping bag, kept with the bag and its items.
 */
public class ErrorShoppingBag implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ErrorCode")
    private String mErrorCode;

    @SerializedName("ErrorMessage")
    private String mErrorMessage;

    public String getmErrorCode() {
        return mErrorCode;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }
}
