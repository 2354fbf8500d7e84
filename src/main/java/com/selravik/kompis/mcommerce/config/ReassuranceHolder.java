package com.selravik.kompis.mcommerce.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One piece of useful information shown to the customer during checkout (delivery, returns,
 * payment security), as given in the m-commerce config.
 */
public class ReassuranceHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("title")
    private final String mTitle;

    @SerializedName("text")
    private final String mText;

    public ReassuranceHolder(String title, String text) {
        mTitle = title;
        mText = text;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }
}
