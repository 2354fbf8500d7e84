/*
 * Gson model for a rating that keeps its percentage, range and value as the raw strings from the
 * keys ratingPercentage, ratingRange and ratingValue, with a getter and a setter for each.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
public class PrimaryRating implements Serializable {

	/**
	 * Held as text; any number has to be parsed by the caller.
	 */
	@SerializedName("ratingPercentage")
	private String mRatingPercentage;

	@SerializedName("ratingRange")
	private String mRatingRange;

	@SerializedName("ratingValue")
	private String mRatingValue;


	public String getmRatingPercentage() {
		return mRatingPercentage;
	}

	public void setmRatingPercentage(String mRatingPercentage) {
		this.mRatingPercentage = mRatingPercentage;
	}

	public String getmRatingRange() {
		return mRatingRange;
	}

	public void setmRatingRange(String mRatingRange) {
		this.mRatingRange = mRatingRange;
	}

	public String getmRatingValue() {
		return mRatingValue;
	}

	public void setmRatingValue(String mRatingValue) {
		this.mRatingValue = mRatingValue;
	}
}
