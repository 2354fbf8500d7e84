package com.selravik.kompis.base.browse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Class GlobalisationContext.
 */
public class GlobalisationContext implements Serializable {

	/**
	 * The mLanguageCode.
	 */
	@SerializedName("LanguageCodeIso")
	private String mLanguageCode;

	/**
	 * The mRetailCode.
	 */
	@SerializedName("CountryCodeIso")
	private String mRetailCode;

	/**
	 * Gets the mLanguageCode.
	 * 
	 * @return the mLanguageCode
	 */
	public String getLanguageCode() {
		// This never returns null: a missing code becomes an empty string, and the same holds for
		// getRetailCode.
		if (mLanguageCode != null)
			return mLanguageCode;
		else
			return "";
	}

	/**
	 * Gets the mRetailCode.
	 * 
	 * @return the mRetailCode
	 */
	public String getRetailCode() {
		if (mRetailCode != null)
			return mRetailCode;
		else
			return "";
	}

	@Override
	public String toString() {
		// This prints the raw fields, so it shows "null" where the getters return an empty string.
		return "GlobalisationContext [mLanguageCode=" + mLanguageCode + ", mRetailCode=" + mRetailCode + "]";
	}
}
