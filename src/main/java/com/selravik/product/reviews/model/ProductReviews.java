package com.selravik.product.reviews.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of reviews with the filters and sorts that can be applied to them. A new instance holds
 * empty lists.
 */
public class ProductReviews {

    @SerializedName("Reviews")
    private List<Review> mReviews;

    @SerializedName("AvailableFilters")
    private List<AvailableModifier> mAvailableFilters;

    @SerializedName("AvailableSorting")
    private List<AvailableModifier> mAvailableSorting;

    public List<Review> getReviews() {
        return mReviews != null ? mReviews : new ArrayList<>();
    }

    public List<AvailableModifier> getAvailableFilters() {
        return mAvailableFilters != null ? mAvailableFilters : new ArrayList<>();
    }

    public List<AvailableModifier> getAvailableSorting() {
        return mAvailableSorting != null ? mAvailableSorting : new ArrayList<>();
    }
}
