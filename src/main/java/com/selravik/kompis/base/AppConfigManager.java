/*
 * Keeps the app's persisted settings (country, region, language, date format, favourite store,
 * kill-switch flags) in one process-wide instance and exposes them through getters that fall back
 * to false, null or a default when no country is stored. The instance is built once by init, which
 * loads the first stored AppConfigData record through a DataPersister or starts from an empty one,
 * then sends country, language and store to analytics. Update methods change the in-memory record
 * first, then reset the persister and save the whole record again, clearing mMWConfig on the way.
 * The three listener sets are only touched inside tasks posted to a main-looper Handler, so
 * registration, removal and every notification run on the main thread in the order they were
 * posted. Several flags combine the stored country settings with KillSwitchManager or
 * AppRemoteConfig.
 */
package com.selravik.kompis.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selravik.kompis.base.analytics.FirebaseAnalyticsController;
import com.selravik.kompis.base.config.LocalVisionCloudConfig;
import com.selravik.kompis.base.config.model.AugmentedRealityConfigurationModel;
import com.selravik.kompis.base.config.model.Config;
import com.selravik.kompis.base.config.model.Country;
import com.selravik.kompis.base.config.model.Currency;
import com.selravik.kompis.base.config.model.DigitalTicket;
import com.selravik.kompis.base.config.model.KillSwitchConfig;
import com.selravik.kompis.base.config.model.Language;
import com.selravik.kompis.base.config.model.Region;
import com.selravik.kompis.base.config.model.Share;
import com.selravik.kompis.base.config.model.SignUpCheckBox;
import com.selravik.kompis.base.config.model.SignUpCheckBoxAll;
import com.selravik.kompis.base.config.model.Social;
import com.selravik.kompis.base.config.model.SurveyNotification;
import com.selravik.kompis.base.config.model.UserInputFields;
import com.selravik.kompis.base.googleplaycompability.GoogleApiUtil;
import com.selravik.kompis.base.killswitch.KillSwitchManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.notification.NotificationService;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.DataPersister;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.LocationUtil;
import com.selravik.kompis.base.util.UiUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class AppConfigManager {

    private static final int SHOPPING_LIST_MAX_ITEMS = 100;
    /**
     * Folder under which the DataPersister stores the single AppConfigData record.
     */
    private static final String FOLDER_NAME = "appConfig";
    private static final String EXCEPTION_SAVING = "exception saving ";
    private final Context mApplicationContext;
    /**
     * These listener sets are read and changed only inside runnables posted to mHandler, so no
     * lock is needed; an unregister called from inside a callback is itself posted and runs after
     * the current loop, so it cannot disturb the iteration.
     */
    private final HashSet<FavoriteStoreListener> mFavoriteStoreListeners = new HashSet<>();
    private final HashSet<LanguageListener> mLanguageListeners = new HashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashSet<InsideStoreListener> mInsideStoreListener = new HashSet<>();
    /**
     * Set by init or by the test hook; both getInstance overloads read it.
     */
    private static AppConfigManager sInstance;
    /**
     * Never null once the constructor has run, because every assignment in this class stores
     * either a new AppConfigData or a loaded record that was checked for null.
     */
    private AppConfigData mAppConfigData;
    private Map<String, String> mMWConfig;

    /**
     * Every save in this class is preceded by reset, and the constructor reads back only the first
     * loaded element.
     */
    private final DataPersister<AppConfigData> mDataPersister;

    /**
     * Example: an empty load gives a fresh AppConfigData; a list whose first element is null logs
     * an error and also gives a fresh one; otherwise element 0 becomes the live record.
     */
    private AppConfigManager(Context context) {
        // Holding the application context keeps the long-lived singleton from retaining an
        // Activity.
        mApplicationContext = context.getApplicationContext();
        mDataPersister = new DataPersister<AppConfigData>(context, FOLDER_NAME, AppConfigData.class);

        List<AppConfigData> readList = mDataPersister.load();
        if (!readList.isEmpty()) {
            mAppConfigData = readList.get(0);
            if (mAppConfigData == null) {
                Timber.e("AppConfigData read from file is null");
                mAppConfigData = new AppConfigData();
            }
        } else {
            mAppConfigData = new AppConfigData();
        }

        // updateAnalyticsUserData returns early when no FirebaseAnalyticsController exists yet, so
        // construction still succeeds before analytics is set up.
        updateAnalyticsUserData();
    }

    /**
     * Replaces the singleton directly, bypassing init and its null check, so a mock survives later
     * init calls.
     */
    public static void setTestMockAppConfigManager(AppConfigManager appConfigManager) { //For internal testing only DO NOT use in production code!!!!
        sInstance = appConfigManager;
    }

    /**
     * Throws until init has run; unlike the overload below it never creates the instance.
     */
    public static AppConfigManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("AppConfigManager is not initialised, this should be done in your Application class");
        }
        return sInstance;
    }

    /**
     * Creates the instance on first use when a context is given; the null check here is
     * unsynchronised, but init checks again under its lock, so racing callers still end up with
     * one instance.
     */
    public static AppConfigManager getInstance(Context context) {
        if (sInstance == null) {
            if (context != null) {
                init(context);
                return sInstance;
            }
            throw new IllegalStateException("AppConfigManager is not initialised, this should be done in your Application class");
        }
        return sInstance;
    }

    /**
     * Synchronised with the inner null check so concurrent first calls build a single instance;
     * later calls ignore their context.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new AppConfigManager(context.getApplicationContext());
        }
    }

    /**
     * True only when the device has a back camera, the AR kill switch is on, an AR config and
     * favourite store exist, and the store number is in the enabled list. Example: store "123"
     * with list ["123"] gives true; no favourite store gives false. The camera check runs first,
     * so devices without one skip the config lookups.
     */
    public boolean isArSupportEnabled(Context context) {
        if (!UiUtil.hasBackCamera(context)) {
            return false;
        }
        AugmentedRealityConfigurationModel augmentedRealityConfigurationModel = this.getAugmentedRealityConfiguration();
        return KillSwitchManager.getInstance().isAugmentedRealityEnabled()
                && augmentedRealityConfigurationModel != null && getFavStore() != null
                && augmentedRealityConfigurationModel.getEnabledStoreIdList() != null
                && augmentedRealityConfigurationModel.getEnabledStoreIdList().contains(getFavStore().getStoreNo());
    }

    /**
     * Uses getInstance() without a context, so it throws before init. getCurrency never returns
     * null, but its symbol may be null; then the symbol of the US locale's currency is used
     * instead.
     */
    public static String getCurrencySymbol() {
        Currency currency = AppConfigManager.getInstance().getCurrency();
        if (currency.getSymbol() != null) {
            return currency.getSymbol();
        } else {
            return java.util.Currency.getInstance(Locale.US).getSymbol();
        }
    }

    public void registerFavoriteStoreCallback(final FavoriteStoreListener listener) {
        // The add happens only when the main looper runs this task, after any tasks already
        // queued, so a favourite-store change posted earlier is not delivered to this listener.
        mHandler.post(() -> mFavoriteStoreListeners.add(listener));
    }

    public void unregisterFavoriteStoreCallback(final FavoriteStoreListener listener) {
        mHandler.post(() -> mFavoriteStoreListeners.remove(listener));
    }

    public void registerInStoreCallback(final InsideStoreListener listener) {
        // Posted like the favourite-store registration, so it applies after tasks already queued
        // on the main looper.
        mHandler.post(() -> mInsideStoreListener.add(listener));
    }

    public void unregisterInStoreCallback(final InsideStoreListener listener) {
        mHandler.post(() -> mInsideStoreListener.remove(listener));
    }

    /**
     * Posted to the main looper; a language change notified in an earlier post does not reach a
     * listener added here.
     */
    public void registerLanguageListener(final LanguageListener languageListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLanguageListeners.add(languageListener);
            }
        });
    }

    public void unregisterLanguageListener(final LanguageListener languageListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLanguageListeners.remove(languageListener);
            }
        });
    }

    /**
     * Fixed value; it does not depend on the stored country.
     */
    public Boolean getShowTechnicalInfoOnPip() { //TODO: return country value
        return true;
    }

    /**
     * Fixed value; it does not read the stored record.
     */
    public boolean isMemberCardLight() {
        return false;
    }

    /**
     * Listeners are called later on the main thread, so callers return before any
     * onLanguageChanged runs and may still be saving.
     */
    private void informSubscribersLanguageChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LanguageListener languageListener : mLanguageListeners) {
                    languageListener.onLanguageChanged();
                }
            }
        });
    }

    /**
     * No-op when the flag is unchanged. The in-memory flag is set before saving, so if the save
     * throws the live value and the stored one differ until the next successful save; the
     * exception is logged and rethrown.
     */
    public void updateFirstTimeExp(boolean isFirstTimeUser) throws IOException {
        try {
            if (mAppConfigData.isFirstTimeUser() == isFirstTimeUser) {
                return;
            }
            mAppConfigData.setFirstTimeUser(isFirstTimeUser);
            mDataPersister.reset();
            mDataPersister.save(mAppConfigData);
            mMWConfig = null;
        } catch (IOException e) {
            Timber.w(e, EXCEPTION_SAVING);
            throw e;
        }
    }

    /**
     * Ignores a null country or one with an empty name or code. Unlike updateSelectedConfig it
     * notifies no listener, keeps the favourite store and does not refresh analytics. mMWConfig is
     * cleared before the save, so it is cleared even when the save fails.
     */
    public void updateSelectedCountry(Country data, Region region) throws IOException {
        if (data == null) {
            return;
        }
        String countryName = data.getCountryName();
        String countryCode = data.getCountryCode();
        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(countryCode)) {
            return;
        }
        mAppConfigData.setCountry(data, region);
        mDataPersister.reset();
        mMWConfig = null;
        try {
            mDataPersister.save(mAppConfigData);
        } catch (IOException e) {
            Timber.w(e, EXCEPTION_SAVING);
            throw e;
        }
    }

    /**
     * Needs a country and a non-empty language name and code; dateFormat may be null. Language
     * listeners are notified before anything is saved. clearFavoriteStore saves, notifies
     * favourite-store listeners and updates analytics itself; the record is then saved once more.
     * Any IOException is logged and swallowed, and if clearFavoriteStore throws, the second save,
     * the mMWConfig reset and the analytics update are skipped.
     */
    public void updateSelectedConfig(Country data, Region region, String languageName, String languageCode, String dateFormat) {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(languageName) || TextUtils.isEmpty(languageCode)) {
            return;
        }

        mAppConfigData.setCountry(data, region);
        mAppConfigData.setLanguageName(languageName);
        mAppConfigData.setLanguageCode(languageCode);
        mAppConfigData.setDateFormat(dateFormat);

        informSubscribersLanguageChanged();

        mDataPersister.reset();
        try {
            clearFavoriteStore();
            mDataPersister.save(mAppConfigData);
            mMWConfig = null;
            updateAnalyticsUserData();
        } catch (IOException e) {
            Timber.w(e, EXCEPTION_SAVING);
        }
    }

    public void updateSelectedLanguage(String languageName, String languageCode, String dateFormat) throws IOException {
        if (TextUtils.isEmpty(languageName) || TextUtils.isEmpty(languageCode)) {
            return;
        }

        // TextUtils.equals counts two nulls as equal. Example: same name and code, stored date
        // format null and new "dd/MM" differ, so the update proceeds and listeners are told.
        if (TextUtils.equals(languageName, mAppConfigData.getLanguageName())
                && TextUtils.equals(languageCode, mAppConfigData.getLanguageCode())
                && TextUtils.equals(dateFormat, mAppConfigData.getDateFormat())) {
            return;
        }
        mAppConfigData.setLanguageName(languageName);
        mAppConfigData.setLanguageCode(languageCode);
        mAppConfigData.setDateFormat(dateFormat);

        // Listeners are told before the save, so they are notified even if saving then throws.
        informSubscribersLanguageChanged();

        try {
            mDataPersister.reset();
            mDataPersister.save(mAppConfigData);
            updateAnalyticsUserData();
        } catch (IOException e) {
            Timber.w(e, EXCEPTION_SAVING);
            throw e;
        }
    }

    /**
     * Clears memory and the store but saves no new record and notifies no listener; the next save
     * writes the empty record.
     */
    public void resetAppConfigData() {
        mAppConfigData = new AppConfigData();
        mDataPersister.reset();
        mMWConfig = null;
    }

    /**
     * Listeners are told when either store is null or the store numbers differ ignoring case.
     * Example: "012" to "012" sends nothing, while null to null still notifies. When both stores
     * are set the previous store number must be non-null. The record is saved whether or not
     * anything changed; an IOException is logged and rethrown.
     */
    public void saveFavStore(final StoreRef s) throws IOException {
        StoreRef previousStore = mAppConfigData.getFavStore();
        mAppConfigData.setFavStore(s);
        if (previousStore == null || s == null || !previousStore.getStoreNo().equalsIgnoreCase(s.getStoreNo())) {
            // Clears the closest-store notification's dismissed flag whenever the favourite store
            // counts as changed.
            NotificationService.getInstance().setClosestStoreNotificationDismissed(mApplicationContext, false);
            mHandler.post(() -> {
                for (FavoriteStoreListener favoriteStoreListener : mFavoriteStoreListeners) {
                    favoriteStoreListener.onFavoriteStoreChanged(s);
                }
            });
        }
        mDataPersister.reset();
        try {
            mDataPersister.save(mAppConfigData);
            updateAnalyticsUserData();
        } catch (IOException e) {
            Timber.w(e, EXCEPTION_SAVING);
            throw e;
        }
    }

    /**
     * Stores nothing; it only broadcasts, so the same value sent twice reaches listeners twice.
     */
    public void setInStoreState(final boolean inside) {
        mHandler.post(() -> {
            for (InsideStoreListener insideStoreListener : mInsideStoreListener) {
                insideStoreListener.onInsideFavoriteStoreChanged(inside);
            }
        });
    }

    /**
     * Always notifies favourite-store listeners, because a null store always counts as a change.
     */
    public void clearFavoriteStore() throws IOException {
        saveFavStore(null);
    }

    public DigitalTicket getDigitalTicket() {
        return mAppConfigData.getDigitalTicket();
    }

    public AugmentedRealityConfigurationModel getAugmentedRealityConfiguration() {
        return mAppConfigData.getAugmentedRealityConfiguration();
    }

    /**
     * Supported when the family card is not disabled, or when the super-light member card is set
     * and an external URL is shown instead.
     */
    public boolean isFamilyCardSupported() {
        return !mAppConfigData.isFamilyCardDisabled() || shouldShowExternalFamilyCardUrl();
    }

    public boolean shouldShowExternalFamilyCardUrl() {
        return mAppConfigData.isMemberCardSuperLight();
    }

    public String getExternalFamilyCardUrl() {
        return mAppConfigData.getExternalFamilyCardUrl();
    }

    //Member Full or Member Light
    public boolean isMemberFull() {
        return mAppConfigData.isMemberFull();
    }

    public boolean isMemberLight() {
        return mAppConfigData.isMemberLight();
    }

    /**
     * Assumes the stored KillSwitchConfig is non-null; the same holds for isPerformStockCheck and
     * isLoginEnabled.
     */
    public boolean isSyncShoppingBag() {
        return mAppConfigData.getKillSwitchConfig().isSyncShoppingBag();
    }

    public boolean isPerformStockCheck() {
        return mAppConfigData.getKillSwitchConfig().isPerformStockCheck();
    }

    public boolean isMetric() {
        Country country = mAppConfigData.getCountry();
        if (country != null) {
            return country.isMetric();
        }
        return false;
    }

    public boolean isSelectedStoreLbsSupported() {
        return mAppConfigData.isSelectedStoreLbsSupported();
    }

    public SurveyNotification getSurveyConfig() {
        return mAppConfigData.getSurveyConfig();
    }

    /**
     * Needs Google Play services, country support and the survey kill switch all at once.
     */
    public boolean isSurveySupported(Context context) {
        return GoogleApiUtil.isGooglePlayAvailable(context) && mAppConfigData.isSurveySupported() && KillSwitchManager.getInstance().isSurveyEnabled();
    }

    public boolean isDigitalTicketSupported() {
        return mAppConfigData.isSelectedStoreDigitalTicketSupported() && KillSwitchManager.getInstance().isDigitalTicketEnabled();
    }

    public boolean isSuperSignUpSupported() {
        return KillSwitchManager.getInstance().isSuperSignUpEnabled();
    }

    public boolean isSearchSuggestionsEnabled() {
        return KillSwitchManager.getInstance().isSearchSuggestionsEnabled();
    }

    /** The most products the shopping list holds; a new product beyond it is refused. */
    public int getShoppingListMaxItems() {
        return SHOPPING_LIST_MAX_ITEMS;
    }

    public StoreRef getFavStore() {
        return mAppConfigData.getFavStore();
    }

    /**
     * Example: no favourite store gives a blank StoreRef whose null number becomes "-1", so -1;
     * "445" gives 445; a non-numeric number such as "A12" fails parsing and also gives -1.
     */
    public int getFavStoreId() {
        String value = JavaUtil.safeValue(JavaUtil.safeValue(mAppConfigData.getFavStore(), new StoreRef()).getStoreNo(), "-1");
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Should not happen
            return -1;
        }
    }

    public String getInformationUrl(String type) {
        return mAppConfigData.getInformationUrl(type);
    }

    public String getCountryCode() {
        return mAppConfigData.getCountryCode();
    }

    public String getLanguageCode() {
        return mAppConfigData.getLanguageCode();
    }

    /**
     * @deprecated If the language code is empty, returns the device language.
     */
    @Deprecated
    public String getLanguageCodeWithDefault() {
        String language = getLanguageCode();
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        // Example: an empty stored code on a device in Swedish gives "sv", lower-cased with the US
        // locale so the result does not depend on locale case rules.
        return Locale.getDefault().getLanguage().toLowerCase(Locale.US);
    }

    public KillSwitchConfig getKillSwitchConfig() {
        return mAppConfigData.getKillSwitchConfig();
    }

    /**
     * Changes memory only; the value is written by the next save made by another update method.
     */
    public void setKillSwitchConfig(KillSwitchConfig killSwitchConfig) {
        mAppConfigData.setKillSwitchConfig(killSwitchConfig);
    }

    public boolean isShowFoodComparisonPrice() {
        return mAppConfigData.isShowFoodComparisionPrice();
    }

    public boolean isShowPerPiecePrice() {
        return mAppConfigData.isShowPerPiecePrice();
    }

    public String getRegionCode() {
        return mAppConfigData.getRegionCode();
    }

    public String getRetailCode() {
        // Region code wins when set. Example: region empty and country "us" gives "us".
        String regionCode = getRegionCode();
        if (!TextUtils.isEmpty(regionCode)) {
            return regionCode;
        } else {
            return getCountryCode();
        }
    }

    /**
     * @deprecated If the retail code is empty, returns the device country.
     */
    @Deprecated
    public String getRetailCodeWithDefault() {
        String region = getRetailCode();
        if (!TextUtils.isEmpty(region)) {
            return region;
        }
        // Example: empty retail code on a device set to Sweden gives "se".
        return Locale.getDefault().getCountry().toLowerCase(Locale.US);

    }

    public boolean isFirstTimeUser() {
        return mAppConfigData.isFirstTimeUser();
    }

    /**
     * Never returns null. A missing currency logs a warning and returns a new empty Currency that
     * is not stored, so each call logs again and gets a fresh object.
     */
    public Currency getCurrency() {
        Currency currency = mAppConfigData.getCurrency();
        if (currency == null) {
            Timber.w("Trying to get a currency that is null, country: %s, language: %s", mAppConfigData.getCountryCode(), mAppConfigData.getLanguageCode());
            currency = new Currency();
        }
        return currency;
    }

    public String getNewLogoUrl() {
        return mAppConfigData.getNewLogoUrl();
    }

    public String getNewLowerPriceLogoUrl() {
        return mAppConfigData.getNewLowerPriceLogoUrl();
    }

    public String getRegionName() {
        return mAppConfigData.getRegionName();
    }

    public boolean isDisclaimerPIPBold() {
        return mAppConfigData.isDisclaimerPIPBold();
    }

    public String getSignUpUriForIkeaAccount() {
        return mAppConfigData.getSignUpUriForIkeaAccount();
    }

    public String getCountryName() {
        return mAppConfigData.getCountryName();
    }

    public String getLanguageName() {
        return mAppConfigData.getLanguageName();
    }

    public String getDateFormat() {
        return mAppConfigData.getDateFormat();
    }

    public Currency getCurrencyForLanguages() {
        return mAppConfigData.getCurrencyForLanguages();
    }

    public String getCalendar() {
        return mAppConfigData.getCalendar();
    }

    public String getFamilyCardUrl() {
        return mAppConfigData.getFamilyCardUrl();
    }

    /**
     * False when the country has no share settings.
     */
    public boolean isShareSupported() {
        if (mAppConfigData.getShare() != null) {
            return mAppConfigData.getShare().isSupported();
        }
        return false;
    }

    public List<Social> getSocialList() {
        return mAppConfigData.getSocialList();
    }

    public boolean isNativeSignUpSupported() {
        return mAppConfigData.isNativeSignUpSupported();
    }

    public List<UserInputFields> getSignUpFields() {
        return mAppConfigData.getSignUpFields();
    }

    public Share getShare() {
        return mAppConfigData.getShare();
    }

    public String getPasswordRecoveryUri() {
        return mAppConfigData.getPasswordRecoveryUri();
    }

    public String getFullsiteLoginUrl() {
        return mAppConfigData.getFullSiteLoginUrl();
    }

    public String getMobileLoginUrl() {
        return mAppConfigData.getMobileLoginUrl();
    }

    /**
     * Changes memory only: nothing is saved, no listener is notified and analytics keeps the old
     * values until the next save path runs.
     */
    public void clearLanguageAndFavoriteStore() {
        mAppConfigData.setLanguageCode(null);
        mAppConfigData.setDateFormat(null);
        mAppConfigData.setLanguageName(null);
        mAppConfigData.setFavStore(null);
    }

    /**
     * A stored country is the only test for having a configuration.
     */
    public boolean hasConfig() {
        return mAppConfigData.getCountry() != null;
    }

    /**
     * Both the country setting and the login kill switch must allow login; no stored country means
     * false.
     */
    public boolean isLoginEnabled() {
        boolean countrySettings = false;
        Country country = mAppConfigData.getCountry();
        if (country != null) {
            countrySettings = country.isLoginEnabled();
        }
        boolean killSwitch = getKillSwitchConfig().isLoginEnabled();
        return countrySettings && killSwitch;
    }

    public boolean isBarCodeEnabled() {
        Country country = mAppConfigData.getCountry();
        if (country != null) {
            return country.isBarCodeEnabled();
        }
        return false;
    }

    public boolean isVisualSearchEnabled() {
        return AppRemoteConfig.getInstance().isVisualSearchEnable();
    }

    public boolean isBarcodeScanEnable() {
        return AppRemoteConfig.getInstance().isBarcodeScanEnable();
    }

    public LocalVisionCloudConfig getVisualSearchConfig() {
        return mAppConfigData.getVisionCloudConfig();
    }

    public boolean isWifiEnabled() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isWifiEnabled();
    }

    public boolean isMaximumRetailPriceEnabled() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isMaximumRetailPriceEnabled();
    }

    public boolean isNwpSupported() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isNwpSupproted();
    }

    public boolean isShowNLPDateInterval() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isShowNLPDateInterval();
    }

    public boolean isShowVATInformation() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isShowVATInformation();
    }

    public boolean isFormerPriceCrossOutTRO() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isFformerPriceCrossOutTRO();
    }

    public boolean isFormerPriceCrossoutNLP() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isFormerPriceCrossoutNLP();
    }

    public boolean isDetailedUnitPrice() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isDetailedUnitPrice();
    }

    public boolean isAlwaysShowProductDisclaimer() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isAlwaysShowProductDisclaimer();
    }

    public boolean isLightSourceWarning() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isLightSourceWarning();
    }

    public boolean isEnablePrf() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isEnablePrf();
    }

    public boolean isRatingAndReviewsEnabled() {
        return KillSwitchManager.getInstance().isRatingsAndReviewsEnabled();
    }

    /**
     * An empty region list is turned into null, so callers only test for null; the country's
     * region container must hold a non-null list.
     */
    public List<Region> getRegions() {
        List<Region> regions = null;
        Country country = mAppConfigData.getCountry();
        if (country != null) {
            if (country.getRegions() != null) {
                regions = country.getRegions().getRegions();

                if (regions.isEmpty()) {
                    regions = null;
                }
            }
        }
        return regions;
    }

    /**
     * Unlike getRegions, an empty list is returned as it is.
     */
    public List<Language> getLanguages() {
        List<Language> languages = null;
        Country country = mAppConfigData.getCountry();
        if (country != null) {
            if (country.getLanguages() != null) {
                languages = country.getLanguages().getLanguage();
            }
        }
        return languages;
    }

    public boolean isCommerceLink() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isCommerceLink();
    }

    public String getPrfUrl() {
        String url = null;
        Country country = mAppConfigData.getCountry();
        if (country != null) {
            url = country.getPrfUrl();
        }
        return url;
    }

    public String getCaliforniaPropUrl() {
        String californiaPropUrl = null;
        Country country = mAppConfigData.getCountry();
        if (country != null) {
            californiaPropUrl = country.getCaliforniaPropUrl();
        }
        return californiaPropUrl;
    }

    public boolean isMetricStoreDistance() {
        Country country = mAppConfigData.getCountry();
        return country != null && country.isMetricStoreDistance();
    }

    public boolean isSignUpCheckBoxSupported() {
        return mAppConfigData.isSignUpCheckBoxSupported();
    }

    /**
     * Never null: a missing list becomes an empty immutable list.
     */
    public List<SignUpCheckBox> getSignUpCheckBoxFields() {
        List<SignUpCheckBox> signUpCheckBoxList = mAppConfigData.getSignUpCheckBoxFields();
        return signUpCheckBoxList == null ? Collections.emptyList() : signUpCheckBoxList;
    }

    public SignUpCheckBoxAll getSignUpCheckBoxAll() {
        return mAppConfigData.getSignUpCheckBoxAll();
    }

    /**
     * True for full or light member cards, or when native sign-up is off.
     */
    public boolean isNativeFamilyCardOrNonNativeSignUp() {
        return isMemberFull() || isMemberLight() || !isNativeSignUpSupported();
    }

    public boolean showProductWarning() {
        return mAppConfigData.showProductWarning();
    }

    public Country getCountry() {
        return mAppConfigData.getCountry();
    }

    /**
     * Replaces config values from a fetched Config and saves; an IOException is logged and
     * swallowed, and no listener or analytics update follows.
     */
    public void resetConfigData(Config result) {
        mAppConfigData.resetConfigData(result);
        mMWConfig = null;
        mDataPersister.reset();
        try {
            mDataPersister.save(mAppConfigData);
        } catch (IOException e) {
            Timber.w(e, EXCEPTION_SAVING);
        }
    }

    public boolean shouldShowLocalPrice() {
        // Local prices need both the in-store location check and scan-and-shop being on.
        return LocationUtil.isInStore(mApplicationContext) && mAppConfigData.isScanAndShopEnabled();
    }

    /**
     * Memory only; it is persisted by the next save made elsewhere.
     */
    public void setScanAndShopEnabled(boolean isScanAndShopEnabled) {
        mAppConfigData.setScanAndShopEnabled(isScanAndShopEnabled);
    }

    /**
     * Sends country, language and, when a favourite store exists, its number as analytics user
     * properties; with no store the store property is left unset.
     */
    private void updateAnalyticsUserData() {
        if (FirebaseAnalyticsController.getInstance() == null) {
            return;
        }
        FirebaseAnalyticsController.Builder analyticsUserBuilder = new FirebaseAnalyticsController.Builder();
        analyticsUserBuilder.setCountry(getCountryCode()).setLanguage(getLanguageCode());

        if (getFavStore() != null) {
            analyticsUserBuilder.setStore(getFavStore().getStoreNo());
        }

        FirebaseAnalyticsController.getInstance().setUserProperties(analyticsUserBuilder.build());
    }

    // TODO do we really need to return app config data? It's only used internally
    private AppConfigData getAppConfigData() {
        if (mAppConfigData == null) {
            mAppConfigData = new AppConfigData();
        }
        return mAppConfigData;
    }

    /**
     * Called on the main thread after updateSelectedConfig or a changed updateSelectedLanguage.
     */
    public interface LanguageListener {
        void onLanguageChanged();
    }

    /**
     * Called on the main thread for every setInStoreState call, repeats included.
     */
    public interface InsideStoreListener {
        void onInsideFavoriteStoreChanged(boolean isInsideFavoriteStore);
    }

    /**
     * Called on the main thread with the new store, which is null when the favourite store is
     * cleared.
     */
    public interface FavoriteStoreListener {
        void onFavoriteStoreChanged(StoreRef store);
    }
}
