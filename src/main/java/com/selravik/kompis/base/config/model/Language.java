/*
 * Gson fills a Language from one entry of the configuration JSON, matching each field to the key
 * in its @SerializedName, and the app reads the values back through getters that add no defaults
 * or checks. Nested objects such as Currency, Share and the sign-up lists arrive as their own
 * model types, and Urls wraps the typed link list one level deeper. Serializable lets a parsed
 * language be written out and restored as a whole with Java serialization.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A language that a country or region offers, with its formats and links.
 */
public class Language implements Serializable {

    /**
     * Fixed at 1 so streams written by earlier builds stay readable; Java serialization then
     * leaves any field missing from an older stream at its default.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String mName;

    @SerializedName("value")
    private String mValue;

    @SerializedName("calendar")
    private String mCalendar;

    @SerializedName("currency")
    private Currency mCurrency;

    @SerializedName("dateFormat")
    private String mDateFormat;

    @SerializedName("fullSiteFamilyCardUrl")
    private String mFullSiteFamilyCardUrl;

    /**
     * The key is "fullsiteLoginUrl" with a lowercase s, unlike "fullSiteFamilyCardUrl" above; Gson
     * matches keys exactly, so changing either spelling leaves that field null.
     */
    @SerializedName("fullsiteLoginUrl")
    private String mFullsiteLoginUrl;

    @SerializedName("lowerPriceUrl")
    private String mLowerPriceUrl;

    @SerializedName("mobileFamilyCardUrl")
    private String mMobileFamilyCardUrl;

    @SerializedName("mobileLoginUrl")
    private String mMobileLoginUrl;

    @SerializedName("namePresentation")
    private String mNamePresentation;

    @SerializedName("newLargeLogoUrl")
    private String mNewLargeLogoUrl;

    @SerializedName("passRecoveryUri")
    private String mPassRecoveryUri;

    @SerializedName("profileUrl")
    private String mProfileUrl;

    @SerializedName("share")
    private Share mShare;

    @SerializedName("signUpCheckBoxAll")
    private SignUpCheckBoxAll mSignUpCheckBoxAll;

    @SerializedName("signUpCheckBoxFields")
    private List<SignUpCheckBox> mSignUpCheckBoxFields;

    @SerializedName("signUpFields")
    private List<UserInputFields> mSignUpFields;

    @SerializedName("socialList")
    private List<Social> mSocialList;

    @SerializedName("urls")
    private Urls mUrls;

    /**
     * Every flag from here down is a primitive boolean, so Gson leaves it false when its key is
     * absent; a missing flag reads as off, and none of them can tell absent from false.
     */
    @SerializedName("disclaimerPIPBold")
    private boolean mDisclaimerPIPBold;

    @SerializedName("showFoodComparisionPrice")
    private boolean mShowFoodComparisionPrice;

    @SerializedName("showPerPiecePrice")
    private boolean mShowPerPiecePrice;

    @SerializedName("signUpCheckBox")
    private boolean mSignUpCheckBox;

    @SerializedName("signUpIrwSupported")
    private boolean mSignUpIrwSupported;

    @SerializedName("rtl")
    private boolean mRTL;

    @SerializedName("visualSearchLocale")
    private String mVisualSearchLocale;

    @SerializedName("signUpNwpSupported")
    private boolean mSignUpNwpSupported;

    /**
     * Getters return the parsed values as stored: a string, object or list whose key was absent
     * comes back null, so callers check before use.
     */
    public boolean isRTL() {
        return mRTL;
    }

    public String getVisualSearchLocale() {
        return mVisualSearchLocale;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public String getCalendar() {
        return mCalendar;
    }

    public Currency getCurrency() {
        return mCurrency;
    }

    public String getDateFormat() {
        return mDateFormat;
    }

    public String getFullSiteFamilyCardUrl() {
        return mFullSiteFamilyCardUrl;
    }

    public String getFullsiteLoginUrl() {
        return mFullsiteLoginUrl;
    }

    public String getLowerPriceUrl() {
        return mLowerPriceUrl;
    }

    public String getMobileFamilyCardUrl() {
        return mMobileFamilyCardUrl;
    }

    public String getMobileLoginUrl() {
        return mMobileLoginUrl;
    }

    public String getNamePresentation() {
        return mNamePresentation;
    }

    public String getNewLargeLogoUrl() {
        return mNewLargeLogoUrl;
    }

    public String getPassRecoveryUri() {
        return mPassRecoveryUri;
    }

    public String getProfileUrl() {
        return mProfileUrl;
    }

    public Share getShare() {
        return mShare;
    }

    public SignUpCheckBoxAll getSignUpCheckBoxAll() {
        return mSignUpCheckBoxAll;
    }

    /**
     * Returns the list Gson built, not a copy, so changes a caller makes show in this Language;
     * getSignUpFields, getSocialList and Urls.getUrls behave the same way.
     */
    public List<SignUpCheckBox> getSignUpCheckBoxFields() {
        return mSignUpCheckBoxFields;
    }

    public List<UserInputFields> getSignUpFields() {
        return mSignUpFields;
    }

    public List<Social> getSocialList() {
        return mSocialList;
    }

    public Urls getUrls() {
        return mUrls;
    }

    public boolean isDisclaimerPIPBold() {
        return mDisclaimerPIPBold;
    }

    public boolean isShowFoodComparisionPrice() {
        return mShowFoodComparisionPrice;
    }

    public boolean isShowPerPiecePrice() {
        return mShowPerPiecePrice;
    }

    public boolean isSignUpCheckBox() {
        return mSignUpCheckBox;
    }

    public boolean isSignUpIrwSupported() {
        return mSignUpIrwSupported;
    }

    public boolean isSignUpNwpSupported() {
        return mSignUpNwpSupported;
    }

    /**
     * The typed links of a language, such as its terms or privacy pages.
     */
    public static class Urls implements Serializable {

        /**
         * A static nested class, so it serializes on its own without a reference to an enclosing
         * Language.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Matches a JSON object of the form {"url": [...]} under the language's "urls" key, so the
         * link list sits one level below Language.
         */
        @SerializedName("url")
        private List<UrlElement> mUrls;

        public List<UrlElement> getUrls() {
            return mUrls;
        }
    }
}
