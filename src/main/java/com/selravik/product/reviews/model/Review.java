/*
 * Holds one product review that Gson fills from the JSON keys NickName, Rating, Title, Age and
 * ReviewText, exposed as a data-binding observable. The text getters never return null: a missing
 * or empty nickname, age or review text becomes an empty string, and a missing title becomes a
 * dash.
 */
package com.selravik.product.reviews.model;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

public class Review extends BaseObservable {
    public static final int NUMBER_BRIEF_TEXT_MAX_LINES = 3;

    @SerializedName("NickName")
    private String mNickname;

    @SerializedName("Rating")
    private float mRating;

    @SerializedName("Title")
    private String mTitle;

    @SerializedName("Age")
    private String mAge;

    @SerializedName("ReviewText")
    private String mReviewText;


    public String getNickName() {
        if (TextUtils.isEmpty(mNickname)) {
            return "";
        }
        return mNickname;
    }

    /**
     * A rating absent from the JSON keeps the float default of 0.
     */
    public float getRating() {
        return mRating;
    }

    public String getAge() {
        if(TextUtils.isEmpty(mAge)){
            return "";
        }
        return mAge;
    }

    public String getTitle() {
        if(TextUtils.isEmpty(mTitle)){
            return "-";
        }
        return mTitle;
    }

    public String getReviewText() {
        if(TextUtils.isEmpty(mReviewText)){
            return "";
        }
        return mReviewText;
    }

}
