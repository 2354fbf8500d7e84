/*
 * Holds a share setting read by Gson: "supported" is false when absent and "link" is null when
 * absent, and the two are read independently.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Share implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("supported")
    private boolean mSupported;

    @SerializedName("link")
    private String mLink;

    public boolean isSupported() {
        return mSupported;
    }

    public String getLink() {
        return mLink;
    }
}
