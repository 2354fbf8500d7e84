/*
 * Keeps the user's locale choices and related flags: language code and name, the chosen country
 * with its selected region, the favorite store, date format, scan flag, kill switch settings and a
 * visual search config. It is persisted through Gson under the serialized key names below. Most
 * getters first resolve the selected Language by matching the stored language code against the
 * country's language list. When nothing matches, they fall back to "", null or false.
 * resetConfigData swaps in a fresh country from a new Config, keeping the previous region choice
 * and rebuilding the visual search config.
 */
package com.selravik.kompis.base;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.config.ConfigManager;
import com.selravik.kompis.base.config.LocalVisionCloudConfig;
import com.selravik.kompis.base.config.model.AugmentedRealityConfigurationModel;
import com.selravik.kompis.base.config.model.Config;
import com.selravik.kompis.base.config.model.Country;
import com.selravik.kompis.base.config.model.Currency;
import com.selravik.kompis.base.config.model.DigitalTicket;
import com.selravik.kompis.base.config.model.KillSwitchConfig;
import com.selravik.kompis.base.config.model.Language;
import com.selravik.kompis.base.config.model.Region;
import com.selravik.kompis.base.config.model.RegionList;
import com.selravik.kompis.base.config.model.Share;
import com.selravik.kompis.base.config.model.SignUpCheckBox;
import com.selravik.kompis.base.config.model.SignUpCheckBoxAll;
import com.selravik.kompis.base.config.model.Social;
import com.selravik.kompis.base.config.model.SurveyNotification;
import com.selravik.kompis.base.config.model.UrlElement;
import com.selravik.kompis.base.config.model.UserInputFields;
import com.selravik.kompis.base.config.model.VisionCloudConfig;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.Persistable;
import com.selravik.kompis.base.util.StringUtil;

import java.util.List;

import timber.log.Timber;

class AppConfigData implements Persistable {
    /**
     * The serialized keys must stay exactly as written, including "mConfig" for the country and
     * "mKillSwithConfig". If a key changes, Gson no longer finds earlier saved data for that field
     * and leaves it at its default.
     */
    @SerializedName("mLanguageName")
    private String mLanguageName;
    @SerializedName("mLanguageCode")
    private String mLanguageCode;
    @SerializedName("mConfig")
    private Country mCountry;
    //isFirstTimeUser flag
    @SerializedName("isFirstTimeUser")
    private boolean mIsFirstTimeUser = true;
    @SerializedName("mFavStore")
    private StoreRef mFavStore;
    @SerializedName("dateFormat")
    private String mDateFormat;
    @SerializedName("scanAndShopEnabled")
    private boolean mScanAndShopEnabled;
    @SerializedName("mKillSwithConfig")
    private KillSwitchConfig mKillSwitchConfig;
    @SerializedName("visualSearch")
    private LocalVisionCloudConfig mVisionCloudConfig;

    AppConfigData() {
    }

    String getLanguageName() {
        return mLanguageName;
    }

    void setLanguageName(String languageName) {
        mLanguageName = languageName;
    }

    String getCountryName() {
        return mCountry == null ? null : mCountry.getCountryName();
    }

    String getCountryCode() {
        return mCountry == null ? null : mCountry.getCountryCode();
    }

    SurveyNotification getSurveyConfig() {
        return mCountry == null ? null : mCountry.getSurveyNotification();
    }

    /**
     * True only when a country is set, it has a survey notification, and the favorite store number
     * appears in that notification's store list.
     */
    boolean isSurveySupported() {
        return mCountry != null && mCountry.getSurveyNotification() != null
                && isFavoriteStoreInList(mCountry.getSurveyNotification().getStoreList());
    }

    DigitalTicket getDigitalTicket() {
        return mCountry == null ? null : mCountry.getDigitalTicket();
    }

    AugmentedRealityConfigurationModel getAugmentedRealityConfiguration() {
        return mCountry == null ? null : mCountry.getAugmentedRealityConfiguration();
    }

    String getLanguageCode() {
        return mLanguageCode;
    }

    void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }


    Country getCountry() {
        return mCountry;
    }

    /**
     * The country must not be null, since its name is read for logging. The region may be null.
     * The region is stored on the Country object itself, which is where getRegionCode and
     * getRegionName read it back.
     */
    void setCountry(Country country, Region region) {
        Timber.d("Set country: %s", country.getCountryName());
        mCountry = country;
        mCountry.setSelectedRegion(region);
    }

    boolean isFirstTimeUser() {
        return mIsFirstTimeUser;
    }

    void setFirstTimeUser(boolean isFirstTimeUser) {
        mIsFirstTimeUser = isFirstTimeUser;
    }

    StoreRef getFavStore() {
        return mFavStore;
    }

    void setFavStore(StoreRef favStore) {
        mFavStore = favStore;
    }

    Currency getCurrency() {
        Language language = getSelectedLanguage();
        return language == null ? null : language.getCurrency();
    }

    /**
     * Returns "" when no language is selected; otherwise it returns that language's locale.
     */
    String getVisualSearchLocale() {
        return getSelectedLanguage() == null ? "" : getSelectedLanguage().getVisualSearchLocale();
    }

    @Override
    public String getPersistableId() {
        return "AppConfigData"; //NON-NLS
    }

    /**
     * Returns null when either the country or its selected region is missing, rather than an empty
     * string.
     */
    String getRegionCode() {
        if (mCountry == null) {
            return null;
        }

       Region region = mCountry.getSelectedRegion();
        return region == null ? null : region.getValue();
    }

    String getRegionName() {
        if (mCountry == null) {
            return null;
        }

        Region region = mCountry.getSelectedRegion();
        return region == null ? null : region.getName();
    }

    /**
     * Linear, case-sensitive search for the first language whose value equals mLanguageCode. It
     * returns null when the code is unset, no country is set, the language list is missing or
     * empty, or nothing matches. Most getters below build their fallback on this null.
     */
    private Language getSelectedLanguage() {
        if (mLanguageCode != null && mCountry != null && mCountry.getLanguages() != null) {
            List<Language> languages = mCountry.getLanguages().getLanguage();
            if (languages != null && !languages.isEmpty()) {
                for (Language language : languages) {
                    if (mLanguageCode.equals(language.getValue())) {
                        return language;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns "" rather than null when no language is selected. The URL getters below follow the
     * same pattern.
     */
    String getNewLogoUrl() {
        Language language = getSelectedLanguage();
        if (language != null) {
            return language.getNewLargeLogoUrl();
        }
        return "";
    }

    boolean isMemberCardSuperLight() {
        return mCountry != null && mCountry.isMemberCardSuperLight();
    }

    String getExternalFamilyCardUrl() {
        return mCountry != null ? mCountry.getMemberCardSuperLightUrl() : null;
    }

    /**
     * Requires both that the family card is not disabled and that the country allows the light
     * member card.
     */
    boolean isMemberLight() {
        return mCountry != null && !mCountry.isFamilyCardDisabled() && mCountry.isMemberCardLight();
    }

    boolean isMemberFull() {
        return mCountry != null && mCountry.isMemberCardFull();
    }

    boolean isFamilyCardDisabled() {
        return mCountry != null && mCountry.isFamilyCardDisabled();
    }

    String getNewLowerPriceLogoUrl() {
        Language language = getSelectedLanguage();
        if (language != null) {
            return language.getLowerPriceUrl();
        }
        return "";
    }

    String getNamePresentationString() {
        Language language = getSelectedLanguage();
        if (language != null) {
            return language.getNamePresentation();
        }
        return "";
    }

    String getSignUpUriForIkeaAccount() {
        Language language = getSelectedLanguage();
        if (language != null) {
            return language.getProfileUrl();
        }
        return "";
    }

    /**
     * Returns the value of the first URL element whose type matches requestType ignoring case, so
     * "faq" matches a type of "FAQ". It returns "" when no language is selected, the list is
     * absent or empty, or no type matches.
     */
    String getInformationUrl(String requestType) {
        Language language = getSelectedLanguage();
        if (language != null && language.getUrls() != null && language.getUrls().getUrls() != null
                && !language.getUrls().getUrls().isEmpty()) {
            List<UrlElement> urlElementList = language.getUrls().getUrls();
            if (urlElementList != null) {
                for (UrlElement urlElement : urlElementList) {
                    if (urlElement.getType().equalsIgnoreCase(requestType)) {
                        return urlElement.getValue();
                    }
                }
            }
        }
        return "";
    }

    boolean isDisclaimerPIPBold() {
        Language language = getSelectedLanguage();
        return language != null && language.isDisclaimerPIPBold();
    }

    String getPasswordRecoveryUri() {
        Language language = getSelectedLanguage();
        if (null != language) {
            return language.getPassRecoveryUri();
        }
        return "";
    }

    /**
     * Prefers the mobile URL. When that is null or empty, it falls back to the full-site URL,
     * which may itself be empty.
     */
    String getFamilyCardUrl() {
        Language language = getSelectedLanguage();
        if (language != null) {
            String mobileUrl = language.getMobileFamilyCardUrl();
            if (TextUtils.isEmpty(mobileUrl)) {
                return language.getFullSiteFamilyCardUrl();
            }
            return mobileUrl;
        }
        return "";
    }

    /**
     * Uses the same match as getSelectedLanguage. It returns "G" only when no language matches; a
     * matched language whose calendar is null yields null.
     */
    String getCalendar() {
        if (mLanguageCode != null && mCountry != null && mCountry.getLanguages() != null) {
            List<Language> languages = mCountry.getLanguages().getLanguage();
            if (languages != null && !languages.isEmpty()) {
                for (Language language : languages) {
                    if (mLanguageCode.equals(language.getValue())) {
                        return language.getCalendar();
                    }
                }
            }
        }
        return "G";
    }

    /**
     * Same result as getCurrency: the selected language's currency, or null.
     */
    Currency getCurrencyForLanguages() {
        Language language = getSelectedLanguage();
        if (language != null) {
            return language.getCurrency();
        }
        return null;
    }


    boolean isShowFoodComparisionPrice() {
        Language language = getSelectedLanguage();
        return language != null && language.isShowFoodComparisionPrice();
    }

    String getFullSiteLoginUrl() {
        Language language = getSelectedLanguage();
        if (language != null) {
            return language.getFullsiteLoginUrl();
        }
        return "";
    }

    String getMobileLoginUrl() {
        Language language = getSelectedLanguage();
        if (language != null) {
            return language.getMobileLoginUrl();
        }
        return "";
    }

    boolean isShowPerPiecePrice() {
        Language language = getSelectedLanguage();
        return language != null && language.isShowPerPiecePrice();
    }

    /**
     * Lazily creates a default config and keeps it in the field, so callers never receive null.
     */
    KillSwitchConfig getKillSwitchConfig() {
        if (mKillSwitchConfig == null) {
            mKillSwitchConfig = new KillSwitchConfig();
        }
        return mKillSwitchConfig;
    }

    void setKillSwitchConfig(KillSwitchConfig killSwitchConfig) {
        mKillSwitchConfig = killSwitchConfig;
    }

    /**
     * Does nothing unless both a language and a country were chosen before. The new config must
     * also list countries. Only the first entry whose code equals the current country code is
     * used. Entries with an empty code are skipped.
     */
    void resetConfigData(Config config) {
        Timber.d("resetConfigData");
        if (TextUtils.isEmpty(mLanguageCode)
                || TextUtils.isEmpty(getCountryCode())) {
            return;
        }

        List<Country> countries = config.getCountries();
        if (countries == null) {
            return;
        }
        VisionCloudConfig visionCloudConfig = config.getVisionCloudConfig();
        for (Country country : countries) {
            String countryCode = country.getCountryCode();
            if (StringUtil.isEmpty(countryCode)) {
                continue;
            }
            if (countryCode.equals(getCountryCode())) {
                // The arguments are evaluated before setCountry replaces mCountry, so
                // extractSelectedRegion still reads the region code from the old country. For
                // example, an old region "R1" selects the new country's region with value "R1", or
                // null if it has none.
                setCountry(country, extractSelectedRegion(country));
                // Built after setCountry, so the locale comes from the new country's language
                // list. The vision config is stored as given, without the isValid check that
                // createVisionCloudConfig applies.
                mVisionCloudConfig = new LocalVisionCloudConfig(visionCloudConfig, getVisualSearchLocale());
                return;
            }
        }
    }

    /**
     * Returns null when the country has no region list or it is empty. Regions with an empty value
     * are skipped. The loop does not stop early, so if several regions match, the last one wins.
     */
    private Region extractSelectedRegion(Country country) {
        RegionList regionList = country.getRegions();
        if (regionList == null) {
            return null;
        }
        List<Region> regions = regionList.getRegions();
        if (regions.isEmpty()) {
            return null;
        }
        Region selectedRegion = null;
        for (Region region : regions) {
            if (TextUtils.isEmpty(region.getValue())) {
                continue;
            }

            if (region.getValue().equals(getRegionCode())) {
                Timber.d("resetConfigData, set region: %s", region);
                selectedRegion = region;
            }
        }

        return selectedRegion;
    }

    boolean isSelectedStoreLbsSupported() {
        return mCountry != null && isFavoriteStoreInList(mCountry.getLBSStoreList());
    }

    /**
     * Compares store numbers as integers, so "012" matches "12". List entries that fail to parse
     * are logged and skipped. A favorite number that fails to parse, a missing favorite, or a null
     * or empty list gives false.
     */
    private boolean isFavoriteStoreInList(List<String> list) {
        if (mFavStore == null || TextUtils.isEmpty(mFavStore.getStoreNo()) || list == null || list.isEmpty()) {
            return false;
        }

        boolean isFound = false;
        int favoriteStoreId;
        try {
            favoriteStoreId = Integer.parseInt(mFavStore.getStoreNo());
            for (String storeId : list) {
                try {
                    int tempStoreId = Integer.parseInt(storeId);
                    if (tempStoreId == favoriteStoreId) {
                        isFound = true;
                    }
                } catch (NumberFormatException e) {
                    Timber.w(e, "Invalid store id: %s", storeId);
                }
            }
        } catch (NumberFormatException e) {
            Timber.w(e, "Invalid favorite store id: %s", mFavStore.getStoreNo());
        }

        return isFound;
    }

    /**
     * Same store check as isSurveySupported, but against the digital ticket's store list.
     */
    boolean isSelectedStoreDigitalTicketSupported() {
        return mCountry != null && mCountry.getDigitalTicket() != null
                && isFavoriteStoreInList(mCountry.getDigitalTicket().getStoreList());
    }

    String getDateFormat() {
        return mDateFormat;
    }

    void setDateFormat(String dateFormat) {
        mDateFormat = dateFormat;
    }

    /**
     * True when the selected language supports either of the two sign-up flags.
     */
    boolean isNativeSignUpSupported() {
        Language selectedLanguage = getSelectedLanguage();
        return selectedLanguage != null
                && (selectedLanguage.isSignUpIrwSupported()
                || selectedLanguage.isSignUpNwpSupported());
    }

    List<UserInputFields> getSignUpFields() {
        Language selectedLanguage = getSelectedLanguage();
        return selectedLanguage != null ? selectedLanguage.getSignUpFields() : null;
    }

    /**
     * A language-level list wins over the country-level one. Reaching the country here is only
     * possible with a selected language, which implies mCountry is set. It returns null when no
     * language is selected.
     */
    List<Social> getSocialList() {
        Language selectedLanguage = getSelectedLanguage();
        if (selectedLanguage != null) {
            if (selectedLanguage.getSocialList() != null) {
                return selectedLanguage.getSocialList();
            }
            return mCountry.getSocialList();
        }
        return null;
    }

    /**
     * Same precedence as getSocialList: the language's share settings first, then the country's.
     */
    Share getShare() {
        Language selectedLanguage = getSelectedLanguage();
        if (selectedLanguage != null) {
            if (selectedLanguage.getShare() != null) {
                return selectedLanguage.getShare();
            }
            return mCountry.getShare();
        }
        return null;
    }

    boolean isSignUpCheckBoxSupported() {
        Language selectedLanguage = getSelectedLanguage();
        return selectedLanguage != null && selectedLanguage.isSignUpCheckBox();
    }

    List<SignUpCheckBox> getSignUpCheckBoxFields() {
        Language selectedLanguage = getSelectedLanguage();
        return selectedLanguage != null ? selectedLanguage.getSignUpCheckBoxFields() : null;
    }

    SignUpCheckBoxAll getSignUpCheckBoxAll() {
        Language selectedLanguage = getSelectedLanguage();
        return selectedLanguage != null ? selectedLanguage.getSignUpCheckBoxAll() : null;
    }

    boolean showProductWarning() {
        return mCountry != null && mCountry.showProductWarning();
    }

    public boolean isScanAndShopEnabled() {
        return mScanAndShopEnabled;
    }

    public void setScanAndShopEnabled(boolean scanAndShopEnabled) {
        mScanAndShopEnabled = scanAndShopEnabled;
    }

    /**
     * createVisionCloudConfig is evaluated as an argument on every call, before safeValue runs. It
     * may therefore reassign mVisionCloudConfig even when a value is already stored.
     */
    LocalVisionCloudConfig getVisionCloudConfig() {
        return JavaUtil.safeValue(mVisionCloudConfig, createVisionCloudConfig());
    }

    /**
     * Each failed step returns an empty config with an empty locale. The steps are: no chosen
     * language or country, no cached config, no country list, or a vision config that is not
     * valid. The cached config's vision config is dereferenced before isValid, so it must not be
     * null.
     */
    private LocalVisionCloudConfig createVisionCloudConfig() {
        if (TextUtils.isEmpty(mLanguageCode)
                || TextUtils.isEmpty(getCountryCode())) {
            return new LocalVisionCloudConfig(new VisionCloudConfig(), "");
        }

        Config config = ConfigManager.getInstance().getCachedConfig();
        if (config == null) {
            return new LocalVisionCloudConfig(new VisionCloudConfig(), "");
        }

        List<Country> countries = config.getCountries();
        if (countries == null) {
            return new LocalVisionCloudConfig(new VisionCloudConfig(), "");
        }

        VisionCloudConfig visionCloudConfig = config.getVisionCloudConfig();
        if (!visionCloudConfig.isValid()) {
            return new LocalVisionCloudConfig(new VisionCloudConfig(), "");
        }

        for (Country country : countries) {
            String countryCode = country.getCountryCode();
            if (StringUtil.isEmpty(countryCode)) {
                continue;
            }
            if (countryCode.equals(getCountryCode())) {
                // Stored in the field so that later calls and getVisionCloudConfig see it. The
                // locale comes from the currently selected language.
                mVisionCloudConfig = new LocalVisionCloudConfig(visionCloudConfig, getVisualSearchLocale());
                break;
            }
        }

        // If no country code matched, this returns whatever config was stored earlier, and falls
        // back to an empty one only when there is none.
        return mVisionCloudConfig != null ? mVisionCloudConfig
                : new LocalVisionCloudConfig(new VisionCloudConfig(), "");
    }
}
