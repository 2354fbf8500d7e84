/*
 * Plain Gson holder for a product's review summary: the total review count, kept as the string the
 * JSON delivers, and the primary rating object. Getters and setters read and write the fields
 * directly with no defaults, so both may be null.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReviewStatistics implements Serializable {

    @SerializedName("totalReviewCount")
    private String mTotalReviewCount;

    @SerializedName("primaryRating")
    private PrimaryRating mPrimaryRating;

    public String getmTotalReviewCount() {
        return mTotalReviewCount;
    }

    public void setmTotalReviewCount(final String mTotalReviewCount) {
        this.mTotalReviewCount = mTotalReviewCount;
    }

    public PrimaryRating getmPrimaryRating() {
        return mPrimaryRating;
    }

    public void setmPrimaryRating(PrimaryRating mPrimaryRating) {
        this.mPrimaryRating = mPrimaryRating;
    }
}
