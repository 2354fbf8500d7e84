/*
 * Gson fills a survey notification setting from "type", "namespace" and "storeList"; the getters
 * return the parsed values unchanged, so an absent key gives null, and getStoreList returns the
 * parsed list itself rather than a copy.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SurveyNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("type")
    private String mType;

    @SerializedName("namespace")
    private String mNamespace;

    @SerializedName("storeList")
    private List<String> mStoreList;

    public String getType() {
        return mType;
    }

    public String getNamespace() {
        return mNamespace;
    }

    public List<String> getStoreList() {
        return mStoreList;
    }
}
