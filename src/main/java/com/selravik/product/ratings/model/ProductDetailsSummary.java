package com.selravik.product.ratings.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Ratings summary of one product: the average, the number of reviews and how many reviews gave
 * each star value.
 */
public class ProductDetailsSummary {

    @SerializedName("AverageOverallRating")
    private float mAverageOverallRating;

    @SerializedName("TotalReviewCount")
    private int mTotalReviewCount;

    @SerializedName("RatingDistribution")
    private List<RatingDistribution> mRatingDistribution;

    public float getAverageOverallRating() {
        return mAverageOverallRating;
    }

    public int getTotalReviewCount() {
        return mTotalReviewCount;
    }

    public List<RatingDistribution> getRatingDistribution() {
        return mRatingDistribution != null ? mRatingDistribution : new ArrayList<>();
    }

    /**
     * Number of reviews that gave one star value.
     */
    public static class RatingDistribution {

        @SerializedName("RatingValue")
        private int mRatingValue;

        @SerializedName("Count")
        private int mCount;

        public int getRatingValue() {
            return mRatingValue;
        }

        public int getCount() {
            return mCount;
        }
    }
}
