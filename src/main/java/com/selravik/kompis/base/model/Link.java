/*
 * A named link read from the LinkName and LinkUrl keys of an answer; both getters return null when
 * a key is absent.
 */
package com.selravik.kompis.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Link implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("LinkName")
    private String mLinkName;

    @SerializedName("LinkUrl")
    private String mLinkUrl;

    public String getLinkName() {
        return mLinkName;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }
}
