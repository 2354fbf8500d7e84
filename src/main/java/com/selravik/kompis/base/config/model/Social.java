/*
 * Gson fills one social entry from "title", "link" and "androidLink"; each getter returns its
 * string as parsed, null when absent, with no fallback from one link to the other.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Social implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("link")
    private String mLink;

    @SerializedName("androidLink")
    private String mAndroidLink;

    public String getTitle() {
        return mTitle;
    }

    public String getLink() {
        return mLink;
    }

    public String getAndroidLink() {
        return mAndroidLink;
    }
}
