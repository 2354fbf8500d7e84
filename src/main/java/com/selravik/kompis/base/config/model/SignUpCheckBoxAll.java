/*
 * Maps the select-all sign-up checkbox from JSON with the same four kinds of value as
 * SignUpCheckBox. Each getter returns an empty string in place of null.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignUpCheckBoxAll implements Serializable {

    private static final long serialVersionUID = 412167142737094135L;

    @Expose
    @SerializedName("checkBoxAllContentUrl")
    private String mCheckBoxAllContentUrl;

    /**
     * Unlike its sibling fields, this uses the unprefixed key "checkBoxKey", the same JSON name
     * that SignUpCheckBox reads for its own key.
     */
    @Expose
    @SerializedName("checkBoxKey")
    private String mCheckBoxAllKey;
    @Expose
    @SerializedName("checkBoxAllContent")
    private String mCheckBoxAllContent;
    @Expose
    @SerializedName("checkBoxAllContentToBeMap")
    private String mCheckBoxAllContentToBeMap;


    public String getCheckBoxAllUrl() {

        return mCheckBoxAllContentUrl != null ? mCheckBoxAllContentUrl : "";
    }

    /**
     * Returns the value of "checkBoxAllContentToBeMap", defaulting to an empty string.
     */
    public String getCheckBoxAllKeyToMap() {

        return mCheckBoxAllContentToBeMap != null ? mCheckBoxAllContentToBeMap : "";
    }

    public String getCheckBoxAllContent() {

        return mCheckBoxAllContent != null ? mCheckBoxAllContent : "";
    }

    public String getCheckBoxAllKey() {

        return mCheckBoxAllKey != null ? mCheckBoxAllKey : "";
    }

}
