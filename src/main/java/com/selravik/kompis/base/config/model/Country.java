/*
 * Holds one country's configuration as mapped from JSON through Gson's SerializedName keys, with
 * country-wide defaults kept in fields inherited from CountryInfo. A caller may pick a region with
 * setSelectedRegion. From then on, nearly every feature getter asks that region instead of the
 * inherited field, so the answers depend on whether a region is set. getLanguages is the
 * exception: it returns the country value when the region has none. Ordering, equality and hashing
 * all rest on the country name alone, so two entries with the same name but different codes count
 * as equal.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.JavaUtil;

import java.io.Serializable;
import java.util.List;

public class Country extends CountryInfo implements Serializable, Comparable<Country> {

    private static final long serialVersionUID = 3751828212560061847L;
    @SerializedName("augmentedReality")
    private AugmentedRealityConfigurationModel mAugmentedRealityConfiguration;
    @SerializedName("countrycode")
    private String mCountryCode;
    @SerializedName("countryname")
    private String mCountryName;
    @SerializedName("regions")
    private RegionList mRegions;
    /**
     * Has no JSON key annotation and starts as null. While it stays null, every region-aware
     * getter below returns the country-level field inherited from CountryInfo.
     */
    private Region mSelectedRegion;

    public AugmentedRealityConfigurationModel getAugmentedRealityConfiguration() {
        return this.mAugmentedRealityConfiguration;
    }

    public String getCountryCode() {
        return JavaUtil.safeValue(this.mCountryCode, "");
    }

    public void setSelectedRegion(Region selectedRegion) {
        this.mSelectedRegion = selectedRegion;
    }

    public Region getSelectedRegion() {
        return this.mSelectedRegion;
    }

    public RegionList getRegions() {
        return this.mRegions;
    }

    public String getCountryName() {
        // A missing name becomes an empty string, so compareTo can call String.compareTo on it
        // without a null check.
        return this.mCountryName == null ? "" : this.mCountryName;
    }

    public String getCaliforniaPropUrl() {
        // Once a region is set, its value replaces the country's outright, even when the region's
        // value is null. The same holds for every getter below that uses this ternary form.
        return this.mSelectedRegion != null ? this.mSelectedRegion.getCaliforniaPropUrl() : this.mCaliforniaPropUrl;
    }

    public Languages getLanguages() {
        // Unlike the other getters, a region with no languages does not hide the country's list.
        // For example, region set with null languages gives mLanguages, and no region also gives
        // mLanguages.
        Languages languages = this.mSelectedRegion != null ? this.mSelectedRegion.getLanguages() : null;
        return languages != null ? languages : this.mLanguages;
    }

    public String getPrfUrl() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.getPrfUrl() : this.mPrfUrl;
    }

    public boolean isAlwaysShowProductDisclaimer() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isAlwaysShowProductDisclaimer() : this.mAlwaysShowProductDisclaimer;
    }

    public boolean isBarCodeEnabled() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isBarCodeEnabled() : this.mBarCodeEnabled;
    }

    public boolean isCommerceLink() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isCommerceLink() : this.mCommerceLink;
    }

    public boolean isDetailedUnitPrice() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isDetailedUnitPrice() : this.mDetailedUnitPrice;
    }

    public boolean isEnablePrf() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isEnablePrf() : this.mEnablePrf;
    }

    public boolean isFamilyCardDisabled() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isFamilyCardDisabled() : this.mIsFamilyCardDisabled;
    }

    public boolean isFformerPriceCrossOutTRO() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isFformerPriceCrossOutTRO() : this.mFformerPriceCrossOutTRO;
    }

    public boolean isFormerPriceCrossoutNLP() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isFormerPriceCrossoutNLP() : this.mFormerPriceCrossoutNLP;
    }

    public boolean isLightSourceWarning() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isLightSourceWarning() : this.mLightSourceWarning;
    }

    public boolean isMemberCardLight() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isMemberCardLight() : this.mMemberCardLight;
    }

    public boolean showProductWarning() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.showProductWarning() : this.mShowProductWarnings;
    }

    public boolean isMemberCardFull() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isMemberCardFull() : this.mMemberCardFull;
    }

    public boolean isMetric() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isMetric() : this.mMetric;
    }

    public boolean isMetricStoreDistance() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isMetricStoreDistance() : this.mMetricStoreDistance;
    }

    public boolean isShowNLPDateInterval() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isShowNLPDateInterval() : this.mShowNLPDateInterval;
    }

    public boolean isShowVATInformation() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isShowVATInformation() : this.mShowVATInformation;
    }

    public boolean isLoginEnabled() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isLoginEnabled() : this.mLoginEnabled;
    }

    public boolean isWifiEnabled() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isWifiEnabled() : this.mWifiEnabled;
    }

    public boolean isMaximumRetailPriceEnabled() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isMaximumRetailPriceEnabled() : this.mMaximumRetailPriceEnabled;
    }

    public boolean isNwpSupproted() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isNwpSupported() : this.mNwpSupport;
    }

    public List<String> getLBSStoreList() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.getLBSStoreList() : this.mLBSStoreList;
    }

    public SurveyNotification getSurveyNotification() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.getSurveyNotification() : this.mSurveyNotification;
    }

    public DigitalTicket getDigitalTicket() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.getDigitalTicket() : this.mDigitalTicket;
    }

    public List<Social> getSocialList() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.getSocialList() : this.mSocialList;
    }

    public Share getShare() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.getShare() : this.mShare;
    }


    public boolean isMemberCardSuperLight() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.isMemberCardSuperLight() : this.mMemberCardSuperLight;
    }

    public String getMemberCardSuperLightUrl() {
        return this.mSelectedRegion != null ? this.mSelectedRegion.getMemberCardSuperLightUrl() : this.mMemberCardSuperLightUrl;
    }

    @Override
    public int compareTo(Country c) {
        // Ordering is case-sensitive and goes by UTF-16 code unit, so "Zambia" sorts before
        // "austria". Names that are absent sort as empty strings, ahead of every non-empty name.
        // Passing a null Country throws NullPointerException.
        return this.getCountryName().compareTo(c.getCountryName());
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        // Uses a getClass comparison rather than instanceof, so an instance of a subclass never
        // equals a plain Country.
        if (obj == null || getClass() != obj.getClass()) return false;

        Country other = (Country) obj;
        // Only the raw name field is compared; code, regions and the selected region play no part
        // in equality.
        if (mCountryName != null) {
            return mCountryName.equals(other.mCountryName);
        } else {
            return other.mCountryName == null;
        }

    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal countries always share a
        // hash code, and a missing name hashes to 0.
        return mCountryName != null ? mCountryName.hashCode() : 0;
    }
}
