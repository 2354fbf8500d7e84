/*
 * Maps the kill switch JSON onto flags that turn app features on or off, plus an optional
 * block-app directive, an alert and catalog cache settings. Gson runs the implicit no-argument
 * constructor, so for any key the JSON omits, the field keeps the initializer value shown here.
 * The caller fills in the last-updated time and the locale codes through setters.
 * isValidLocaleParameters then checks a requested locale against those stored codes. The instance
 * is stored under a constant persistable id, and equals and hashCode compare every field, the
 * timestamp included.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.Persistable;

import java.util.Objects;

/**
 * Configuration class corresponding to killswitch json.
 */

public class KillSwitchConfig implements Persistable {

    /**
     * Stays null when the JSON has no blockApp key.
     */
    @SerializedName("blockApp")
    private BlockApp mBlockApp;

    @SerializedName("showCampaigns")
    private boolean mIsShowCampaigns = true;

    @SerializedName("syncShoppingBag")
    private boolean mIsSyncShoppingBag = true;

    /**
     * Filled from the JSON key "doLogout" and read through isLoginEnabled; it defaults to true.
     */
    @SerializedName("doLogout")
    private boolean mLoginEnabled = true;

    @SerializedName("performStockCheck")
    private boolean mIsPerformStockCheck = true;

    /**
     * Has no SerializedName annotation, so Gson maps it by the field name itself. It is part of
     * equals, so two configs with identical flags but different update times are not equal.
     */
    private long mLastUpdatedTime = 0;

    @SerializedName("showStore")
    private boolean mIsShowStoreInfo = true;

    @SerializedName("catalogCache")
    private CatalogCache mCatalogCache = new CatalogCache();

    /**
     * The JSON key here is "mCommerceEnabled", with the m prefix as part of the key.
     */
    @SerializedName("mCommerceEnabled")
    private boolean mMCommerceEnabled = false;

    @SerializedName("showProductSuggestions")
    private boolean mIsSearchSuggestionsEnabled = true;

    @SerializedName("augmentedReality")
    private boolean mAugmentedRealityEnabled = false;

    @SerializedName("showRatingsAndReviews")
    private boolean mRatingsAndReviewsEnabled = false;

    @SerializedName("digitalTicketEnabled")
    private boolean mShowDigitalTicket = false;

    @SerializedName("visualSearchEnabled")
    private boolean mVisualSearchEnabled = false;

    @SerializedName("surveyNotificationsEnabled")
    private boolean mIsSurveyEnabled = false;

    @SerializedName("superSignUpEnabled")
    private boolean mIsSuperSignUpEnabled = false;

    @SerializedName("alert")
    private ConfigAlert mAlertConfig;

    /**
     * Filled from the JSON key "countryCode" and later compared against the retailCode argument in
     * isValidLocaleParameters.
     */
    @SerializedName("countryCode")
    private String mRetailCode = null;

    @SerializedName("languageCode")
    private String mLanguageCode = null;


    public BlockApp getBlockApp() {
        return mBlockApp;
    }


    public boolean isMCommerceEnabled() {
        return mMCommerceEnabled;
    }

    public boolean isSearchSuggestionsEnabled() {
        return mIsSearchSuggestionsEnabled;
    }

    public boolean isAugmentedRealityEnabled() {
        return mAugmentedRealityEnabled;
    }

    public boolean isRatingsAndReviewsEnabled() {
        return mRatingsAndReviewsEnabled;
    }

    public boolean isDigitalTicketEnabled() {
        return mShowDigitalTicket;
    }

    /**
     * Returns false whatever the JSON holds; mIsSuperSignUpEnabled is read only by equals and
     * hashCode.
     */
    public boolean isSuperSignUpEnabled() {
        return false;
    }

    public boolean isSurveyEnabled() {
        return mIsSurveyEnabled;
    }

    public long getLastUpdatedTime() {
        return mLastUpdatedTime;
    }

    public void setLastUpdatedTime(long mLastUpdatedTime) {
        this.mLastUpdatedTime = mLastUpdatedTime;
    }

    public boolean isShowCampaigns() {
        return mIsShowCampaigns;
    }

    public boolean isSyncShoppingBag() {
        return mIsSyncShoppingBag;
    }

    public boolean isLoginEnabled() {
        return mLoginEnabled;
    }

    public boolean isPerformStockCheck() {
        return mIsPerformStockCheck;
    }

    public boolean isShowStoreInfo() {
        return mIsShowStoreInfo;
    }

    public CatalogCache getCatalogCache() {
        return mCatalogCache;
    }


    public ConfigAlert getAlertDetails() {
        return mAlertConfig;
    }

    @Override
    public String getPersistableId() {
        // Constant, so every instance reports the same id.
        return "KillSwitchConfig";
    }

    public boolean isVisualSearchEnabled() {
        return mVisualSearchEnabled;
    }

    public String getRetailCode() {
        return mRetailCode;
    }

    public void setRetailCode(String retailCode) {
        mRetailCode = retailCode;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    /**
     * Return True , if both parameters are supplied and undefined , or if both parameters are supplied
     * and match the ones has locally , false otherwise
     *
     * @return true if the supplied parameter are valid
     */
    public boolean isValidLocaleParameters(final String languageCode, final String retailCode) {
        // Traced cases: stored codes both null with arguments ("en", "se") gives true. Stored
        // ("en", "se") with arguments ("en", "se") gives true. Stored ("en", null) fails both
        // branches and gives false. Any null argument gives false at once.
        if (languageCode != null && retailCode != null) {
            if ((mLanguageCode == null && mRetailCode == null)
                    || (languageCode.equals(mLanguageCode)
                    && retailCode.equals(mRetailCode))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof KillSwitchConfig)) return false;
        KillSwitchConfig that = (KillSwitchConfig) o;
        // Uses instanceof, so a subclass instance can compare equal. Primitive flags use ==, and
        // object fields use Objects.equals, which treats two nulls as equal.
        return mIsShowCampaigns == that.mIsShowCampaigns &&
                mIsSyncShoppingBag == that.mIsSyncShoppingBag &&
                mLoginEnabled == that.mLoginEnabled &&
                mIsPerformStockCheck == that.mIsPerformStockCheck &&
                mLastUpdatedTime == that.mLastUpdatedTime &&
                mIsShowStoreInfo == that.mIsShowStoreInfo &&
                mMCommerceEnabled == that.mMCommerceEnabled &&
                mAugmentedRealityEnabled == that.mAugmentedRealityEnabled &&
                mRatingsAndReviewsEnabled == that.mRatingsAndReviewsEnabled &&
                mShowDigitalTicket == that.mShowDigitalTicket &&
                mIsSurveyEnabled == that.mIsSurveyEnabled &&
                mIsSuperSignUpEnabled == that.mIsSuperSignUpEnabled &&
                mIsSearchSuggestionsEnabled == that.mIsSearchSuggestionsEnabled &&
                mVisualSearchEnabled == that.mVisualSearchEnabled &&
                Objects.equals(mAlertConfig, that.mAlertConfig) &&
                Objects.equals(mCatalogCache, that.mCatalogCache) &&
                Objects.equals(mRetailCode, that.mRetailCode) &&
                Objects.equals(mLanguageCode, that.mLanguageCode) &&
                Objects.equals(mBlockApp, that.mBlockApp);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping the two consistent.
        return Objects.hash(
                mIsShowCampaigns,
                mIsSyncShoppingBag,
                mLoginEnabled,
                mIsPerformStockCheck,
                mLastUpdatedTime,
                mAlertConfig,
                mIsShowStoreInfo,
                mCatalogCache,
                mMCommerceEnabled,
                mAugmentedRealityEnabled,
                mRatingsAndReviewsEnabled,
                mShowDigitalTicket,
                mIsSurveyEnabled, mIsSuperSignUpEnabled,
                mIsSearchSuggestionsEnabled,
                mVisualSearchEnabled,
                mRetailCode,
                mLanguageCode,
                mBlockApp);
    }

    @Override
    public String toString() {
        // The output leaves out mMCommerceEnabled, mIsSearchSuggestionsEnabled and
        // mIsSuperSignUpEnabled, so two configs that print the same may still differ in equals.
        return "KillSwitchConfig{" +
                "mIsShowCampaigns=" + mIsShowCampaigns +
                ", mIsSyncShoppingBag=" + mIsSyncShoppingBag +
                ", mLoginEnabled=" + mLoginEnabled +
                ", mIsPerformStockCheck=" + mIsPerformStockCheck +
                ", mLastUpdatedTime=" + mLastUpdatedTime +
                ", mAlertConfig=" + mAlertConfig +
                ", mIsShowStoreInfo=" + mIsShowStoreInfo +
                ", mCatalogCache=" + mCatalogCache +
                ", mAugmentedRealityEnabled=" + mAugmentedRealityEnabled +
                ", mRatingsAndReviewsEnabled=" + mRatingsAndReviewsEnabled +
                ", mShowDigitalTicket=" + mShowDigitalTicket +
                ", mVisualSearchEnabled=" + mVisualSearchEnabled +
                ", mIsSurveyEnabled=" + mIsSurveyEnabled +
                ", mRetailCode='" + mRetailCode + '\'' +
                ", mLanguageCode='" + mLanguageCode + '\'' +
                ", mBlockApp=" + mBlockApp +
                '}';
    }
}
