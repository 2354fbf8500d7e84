/*
 * Gson-mapped wrapper for the list stored under the JSON key BodyText; it is Serializable so it
 * can be stored with a serialized Campaign.
 */
package com.selravik.kompis.base.campaign.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class BodyTextList implements Serializable {

    private static final long serialVersionUID = -8402254745175570670L;

    @SerializedName("BodyText")
    @Expose
    private List<BodyText> mBodyText;

    public List<BodyText> getBodyText() {
        // When the key was absent, this returns an immutable empty list rather than null, so
        // callers can iterate without a check.
        return mBodyText != null ? mBodyText : Collections.<BodyText>emptyList();
    }

    @Override
    public String toString() {
        return "BodyTextList [mBodyText=" + mBodyText + "]";
    }
}
