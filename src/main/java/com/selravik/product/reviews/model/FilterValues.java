package com.selravik.product.reviews.model;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of a sort or filter: the label shown, the value sent back as query parameter and a
 * longer title.
 */
public class FilterValues {

    @SerializedName("Label")
    private String mLabel;

    @SerializedName("Value")
    private String mValue;

    @SerializedName("Title")
    private String mTitle;

    public String getLabel() {
        return mLabel;
    }

    public String getValue() {
        return mValue;
    }

    public String getTitle() {
        return mTitle;
    }
}
