package com.selravik.product.ratings.model;

import com.google.gson.annotations.SerializedName;

/**
 * Short rating of one retail item: the average, its display text and the number of reviews, read
 * from the ratings answer.
 */
public class ProductRating {

    @SerializedName("averageRating")
    private float mAverageOverallRating;

    @SerializedName("displayValue")
    private String mDisplayValue;

    @SerializedName("numReviews")
    private int mTotalReviewCount;

    public ProductRating() {
    }

    public ProductRating(final float averageOverallRating, final String displayValue, final int totalReviewCount) {
        mAverageOverallRating = averageOverallRating;
        mDisplayValue = displayValue;
        mTotalReviewCount = totalReviewCount;
    }

    public float getAverageOverallRating() {
        return mAverageOverallRating;
    }

    public String getDisplayValue() {
        return mDisplayValue;
    }

    public int getTotalReviewCount() {
        return mTotalReviewCount;
    }
}
