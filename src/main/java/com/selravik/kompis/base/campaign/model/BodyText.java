/*
 * Gson model holding a single text value from the "Text" key; getText returns null when the key is
 * absent, and toString includes the text.
 */
package com.selravik.kompis.base.campaign.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BodyText implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Text")
    @Expose
    private String mText;

    public String getText() {
        return mText;
    }

    @Override
    public String toString() {
        return "BodyText [mText=" + mText + "]";
    }
}
