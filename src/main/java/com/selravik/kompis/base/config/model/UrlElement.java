/*
 * One typed link of Language.Urls, a type and a value read by Gson.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UrlElement implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("type")
    private String mType;

    @SerializedName("value")
    private String mValue;

    /**
     * Falls back to an empty string so callers can match on the type without a null check;
     * getValue has no such fallback and may return null.
     */
    public String getType() {
        return mType == null ? "" : mType;
    }

    public String getValue() {
        return mValue;
    }
}
