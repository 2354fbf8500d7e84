package com.selravik.kompis.base.browse.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.JavaUtil;

import java.util.Collections;
import java.util.List;

/**
 * The Class CatalogListNewBaseResponse.
 */
public class CatalogListNewBaseResponse {

    /** The mCountryCode. */
    private String mCountryCode;

    /** The mLanguageCode. */
    private String mLanguageCode;

    /** The lastUpdatedTime. */
    private long mLastUpdatedTime;
	
	/** The catalog element list. */
    @SerializedName("catalogList")
	private List<CatalogElementList> mCatalogList;
	
	/**
     * Gets the mCountryCode.
     *
     * @return the mCountryCode
     */
    public String getCountryCode() {
        // Unlike GlobalisationContext, there is no fallback here: the country and language codes
        // may be null.
        return mCountryCode;
    }

    /**
     * Sets the mCountryCode.
     *
     * @param mCountryCode
     *            the mCountryCode to set
     */
    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    /**
     * Gets the mLanguageCode.
     *
     * @return the mLanguageCode
     */
    public String getLanguageCode() {
        return mLanguageCode;
    }

    /**
     * Sets the mLanguageCode.
     *
     * @param mLanguageCode
     *            the mLanguageCode to set
     */
    public void setLanguageCode(String mLanguageCode) {
        this.mLanguageCode = mLanguageCode;
    }

    /**
     * Gets the lastUpdatedTime.
     *
     * @return the lastUpdatedTime
     */
    public long getLastUpdatedTime() {
        // This is 0 when never set, since a long field defaults to zero.
        return mLastUpdatedTime;
    }

    /**
     * Sets the lastUpdatedTime.
     *
     * @param mLastUpdatedTime
     *            the lastUpdatedTime to set
     */
    public void setLastUpdatedTime(long mLastUpdatedTime) {
        this.mLastUpdatedTime = mLastUpdatedTime;
    }
	
	/**
	 * Gets the catalog list.
	 * 
	 * @return the catalog list
	 */
	public List<CatalogElementList> getCatalogList() {
		// The fallback given is an immutable empty list, so callers must not add to the returned
		// list.
		return JavaUtil.safeValue(mCatalogList, Collections.<CatalogElementList> emptyList());
	}
}
