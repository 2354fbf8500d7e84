/*
 * A colour the listing can be narrowed to. Gson fills its code from ColourId and its name from
 * ColourName, and either stays null when its key is absent.
 */
package com.selravik.kompis.base.filter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ColorFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ColourId")
    private String mCode;

    @SerializedName("ColourName")
    private String mColorName;

    public String getCode() {
        return mCode;
    }

    public String getColorName() {
        return mColorName;
    }
}
