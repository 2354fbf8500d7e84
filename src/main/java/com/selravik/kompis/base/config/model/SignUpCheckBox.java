/*
 * Maps one sign-up checkbox from JSON: its key, its content, a content URL and a content-to-map
 * string. Every getter turns a missing value into an empty string, so callers never receive null.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignUpCheckBox implements Serializable {

    private static final long serialVersionUID = 412167142737094139L;

    @Expose
    @SerializedName("checkBoxContentUrl")
    private String mCheckBoxContentUrl;

    @Expose
    @SerializedName("checkBoxKey")
    private String mCheckBoxKey;
    @Expose
    @SerializedName("checkBoxContent")
    private String mCheckBoxContent;
    @Expose
    @SerializedName("checkBoxContentToBeMap")
    private String mCheckBoxContentToBeMap;


    public String getCheckBoxUrl() {
        return mCheckBoxContentUrl != null ? mCheckBoxContentUrl : "";

    }

    /**
     * Reads the field filled from "checkBoxContentToBeMap", not the checkBoxKey field.
     */
    public String getCheckBoxKeyToMap() {
        return mCheckBoxContentToBeMap != null ? mCheckBoxContentToBeMap : "";

    }

    public String getCheckBoxContent() {
        return mCheckBoxContent != null ? mCheckBoxContent : "";

    }

    public String getCheckBoxKey() {
        return mCheckBoxKey != null ? mCheckBoxKey : "";

    }

}
