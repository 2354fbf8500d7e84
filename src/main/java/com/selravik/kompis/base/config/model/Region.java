/*
 * Adds its own name, value and enabled flag to the settings it inherits from CountryInfo, and Gson
 * fills these three from one entry of the region list. Its other getters return the inherited
 * fields unchanged; only name, value and enabled turn a missing key into a default.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A region of a country, with its own values of the country's settings.
 */
public class Region extends CountryInfo {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String mName;

    @SerializedName("value")
    private String mValue;

    /**
     * Whether the region can be chosen; a region the config does not mark is.
     */
    @SerializedName("enabled")
    private Boolean mEnabled;

    /**
     * Worked cases: an absent key leaves the boxed field null and gives true, "enabled": true
     * gives true, and only an explicit "enabled": false gives false.
     */
    public boolean isEnabled() {
        return mEnabled == null || mEnabled;
    }

    /**
     * Returns an empty string instead of null, so callers can compare or show the name without a
     * null check; an empty result means the key was missing or empty.
     */
    public String getName() {
        return mName == null ? "" : mName;
    }

    /**
     * Same empty-string fallback as getName, so a missing value and a value of "" read alike.
     */
    public String getValue() {
        return mValue == null ? "" : mValue;
    }

    /**
     * Returns a field inherited from CountryInfo as it stands, with no default; every getter from
     * here to the end of the class does the same.
     */
    public String getCaliforniaPropUrl() {
        return mCaliforniaPropUrl;
    }

    public Languages getLanguages() {
        return mLanguages;
    }

    public String getPrfUrl() {
        return mPrfUrl;
    }

    public boolean isAlwaysShowProductDisclaimer() {
        return mAlwaysShowProductDisclaimer;
    }

    public boolean isBarCodeEnabled() {
        return mBarCodeEnabled;
    }

    public boolean isCommerceLink() {
        return mCommerceLink;
    }

    public boolean isDetailedUnitPrice() {
        return mDetailedUnitPrice;
    }

    public boolean isEnablePrf() {
        return mEnablePrf;
    }

    public boolean isFamilyCardDisabled() {
        return mIsFamilyCardDisabled;
    }

    /**
     * The getter name keeps the doubled F of the field it reads.
     */
    public boolean isFformerPriceCrossOutTRO() {
        return mFformerPriceCrossOutTRO;
    }

    public boolean isFormerPriceCrossoutNLP() {
        return mFormerPriceCrossoutNLP;
    }

    public boolean isLightSourceWarning() {
        return mLightSourceWarning;
    }

    public boolean isMemberCardLight() {
        return mMemberCardLight;
    }

    /**
     * Unlike its neighbours this getter has no "is" prefix, and it reads the plural field
     * mShowProductWarnings.
     */
    public boolean showProductWarning() {
        return mShowProductWarnings;
    }

    public boolean isMemberCardFull() {
        return mMemberCardFull;
    }

    public boolean isMetric() {
        return mMetric;
    }

    public boolean isMetricStoreDistance() {
        return mMetricStoreDistance;
    }

    public boolean isShowNLPDateInterval() {
        return mShowNLPDateInterval;
    }

    public boolean isShowVATInformation() {
        return mShowVATInformation;
    }

    public boolean isLoginEnabled() {
        return mLoginEnabled;
    }

    public boolean isWifiEnabled() {
        return mWifiEnabled;
    }

    public boolean isMaximumRetailPriceEnabled() {
        return mMaximumRetailPriceEnabled;
    }

    /**
     * Named isNwpSupported but reads mNwpSupport.
     */
    public boolean isNwpSupported() {
        return mNwpSupport;
    }

    public List<String> getLBSStoreList() {
        return mLBSStoreList;
    }

    public SurveyNotification getSurveyNotification() {
        return mSurveyNotification;
    }

    public DigitalTicket getDigitalTicket() {
        return mDigitalTicket;
    }

    public List<Social> getSocialList() {
        return mSocialList;
    }

    public Share getShare() {
        return mShare;
    }

    public boolean isMemberCardSuperLight() {
        return mMemberCardSuperLight;
    }

    public String getMemberCardSuperLightUrl() {
        return mMemberCardSuperLightUrl;
    }
}
