/*
 * Gson model of per-country settings: URLs, a Languages block, many boolean feature switches, a
 * list of store ids, and nested survey, digital ticket, social and share settings. The fields are
 * protected rather than private, so subclasses and classes in this package can read them directly.
 * Every boolean is false when its key is missing from the JSON, and every object or list field is
 * null.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Settings that a country holds and that each of its regions may hold in its place.
 */
public class CountryInfo implements Serializable {

    /**
     * Fixed at 1 so Java serialization accepts stored instances as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("californiaPropUrl")
    protected String mCaliforniaPropUrl;

    @SerializedName("languages")
    protected Languages mLanguages;

    @SerializedName("prfUrl")
    protected String mPrfUrl;

    @SerializedName("alwaysShowProductDisclaimer")
    protected boolean mAlwaysShowProductDisclaimer;

    @SerializedName("barCodeEnabled")
    protected boolean mBarCodeEnabled;

    @SerializedName("commerceLink")
    protected boolean mCommerceLink;

    @SerializedName("detailedUnitPrice")
    protected boolean mDetailedUnitPrice;

    @SerializedName("enablePrf")
    protected boolean mEnablePrf;

    @SerializedName("isFamilyCardDisabled")
    protected boolean mIsFamilyCardDisabled;

    /**
     * The key is matched exactly as written, so the JSON must use this spelling.
     */
    @SerializedName("fformerPriceCrossOutTRO")
    protected boolean mFformerPriceCrossOutTRO;

    @SerializedName("formerPriceCrossoutNLP")
    protected boolean mFormerPriceCrossoutNLP;

    @SerializedName("lightSourceWarning")
    protected boolean mLightSourceWarning;

    /**
     * memberCardLight, memberCardFull and memberCardSuperLight are three separate flags; nothing
     * here keeps them exclusive of one another.
     */
    @SerializedName("memberCardLight")
    protected boolean mMemberCardLight;

    @SerializedName("showProductWarnings")
    protected boolean mShowProductWarnings;

    @SerializedName("memberCardFull")
    protected boolean mMemberCardFull;

    @SerializedName("metric")
    protected boolean mMetric;

    @SerializedName("metricStoreDistance")
    protected boolean mMetricStoreDistance;

    @SerializedName("showNLPDateInterval")
    protected boolean mShowNLPDateInterval;

    @SerializedName("showVATInformation")
    protected boolean mShowVATInformation;

    @SerializedName("loginEnabled")
    protected boolean mLoginEnabled;

    @SerializedName("wifiEnabled")
    protected boolean mWifiEnabled;

    @SerializedName("maximumRetailPriceEnabled")
    protected boolean mMaximumRetailPriceEnabled;

    @SerializedName("nwpSupport")
    protected boolean mNwpSupport;

    /**
     * The key starts with capitals, unlike the camelCase keys around it, and Gson matches it
     * case-sensitively.
     */
    @SerializedName("LBSStoreList")
    protected List<String> mLBSStoreList;

    @SerializedName("surveyNotification")
    protected SurveyNotification mSurveyNotification;

    @SerializedName("digitalTicket")
    protected DigitalTicket mDigitalTicket;

    @SerializedName("socialList")
    protected List<Social> mSocialList;

    @SerializedName("share")
    protected Share mShare;

    @SerializedName("memberCardSuperLight")
    protected boolean mMemberCardSuperLight;

    @SerializedName("memberCardSuperLightUrl")
    protected String mMemberCardSuperLightUrl;
}
