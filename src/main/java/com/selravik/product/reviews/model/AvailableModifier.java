package com.selravik.product.reviews.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A sort or filter the reviews answer offers, under its key ("Sort", "Rating", "ContentLocale"),
 * with its choices.
 */
public class AvailableModifier {

    @SerializedName("Key")
    private String mKey;

    @SerializedName("Values")
    private List<FilterValues> mValues;

    public String getKey() {
        return mKey;
    }

    public List<FilterValues> getValues() {
        return mValues != null ? mValues : new ArrayList<>();
    }
}
