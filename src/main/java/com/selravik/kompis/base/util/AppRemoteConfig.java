/*
 * Wraps one Firebase Remote Config instance for the app. init builds it once from a Context, sets
 * a zero minimum fetch interval and the in-app XML defaults, and starts a fetch-and-activate;
 * getInstance then hands that same object to callers. Each getter reads one key through the
 * library's typed getters, so it returns whatever value is active at call time: an activated
 * fetched value, otherwise the XML default, otherwise the library's static default. The hard-coded
 * fallback in each getter applies only when the Firebase field is null. init must run before any
 * getInstance call.
 */
package com.selravik.kompis.base.util;

import android.content.Context;

import com.google.common.reflect.TypeToken;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.selravik.kompis.base.R;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * The constructor is private and is called only from init, so sInstance holds at most one object.
 * Every key constant is an instance field except CART_PROGRESSION_BAR_LIST, so outside code
 * reaches most keys through getInstance(). The public keys can be passed to the generic getters
 * such as getBoolean, getUrlString or getJsonData.
 */
public final class AppRemoteConfig {
    /**
     * Null until init runs; getInstance throws for as long as it stays null.
     */
    private static AppRemoteConfig sInstance;
    /**
     * Static, so it can be read without an instance; no getter in this class reads it, so its
     * value comes back through a generic getter such as getJsonData.
     */
    public static final String CART_PROGRESSION_BAR_LIST = "progressionBarList";
    final String ANDROID_MIN_VERSION = "min_version";
    final String ANDROID_LIVE_VERSION = "live_version";
    /**
     * Minimum fetch interval in seconds, handed to the settings builder. At zero the library does
     * not answer a fetch from its cache merely because a recent fetch happened, so each
     * fetchAndActivate call asks the server.
     */
    final long REFRESH_INTERVAL_TIME = 0;
    final String ANDROID_CHECKOUT_URL = "checkOutUrl";
    final String ANDROID_ADDRESS_URL = "profileAddressURL";
    final String ANDROID_TWILIO_VOICEABLE_MESSAGES = "voiceableMessages";
    final String WHATSAPP_URL = "whatsAppURL";
    final String ANDROID_VISUAL_SEARCH_ENABLE = "visualSearchEnable";
    final String ANDROID_3DVIEW_ENABLE = "is3DViewEnabled";
    /**
     * Public and without a dedicated getter here; getBoolean with this key gives false both when
     * the field is null and when the key is unset everywhere.
     */
    public final String ANDROID_SECONDARY_APPICON_ENABLE = "showSecondaryAppIcon";
    final String ANDROID_GALDALIO_ENABLE = "isGaldalioCallEnabled";
    final String ANDROID_NOTIFYME_ENABLE = "isNotifyMeFeatureEnabled";
    final String ANDROID_CHATBOT_ENABLE = "isChatbotEnabled";
    /**
     * Also public with no getter of its own; read through getBoolean it has the same false result
     * for a null field and for an unset key.
     */
    public final String ANDROID_APP_UPDATE_ENABLED = "isInAppUpdateEnable";
    final String ANDROID_CHATBOT_URL = "chatbotURL";
    final String ANDROID_GALDALIO_AGENT_TIME = "agentTiming";
    final String ANDROID_BAR_CODE_SCAN_ENABLE = "barcodeScanEnable";
    final String ANDROID_PLAY_STORE_URL = "store_url";
    final String ANDROID_CONTACT_US = "contact_us";
    final String ANDROID_SORT_ENABLED = "isCatalogSortEnabled";
    final String ANDROID_FLASH_BANNER = "banners";
    final String ANDROID_MUTISPLASH_URL = "customSplashMultiURL";
    final String ANDROID_IRW_COOKIE_DELIMETAR = "irwCookieDelimetar";
    final String ANDROID_CUSTOMISED_CATEGORIES = "customisedCategories";
    final String ANDROID_CLEVERTAP_ID = "cleverTapAccountId";
    final String ANDROID_CLEVERTAP_TOKEN = "cleverTapToken";
    final String ANDROID_IN_APP_RATING_DAY_COUNT = "inAppRatingDayCount";
    final String ANDROID_IN_APP_RATING_ORDER_SUCCESS_COUNT = "inAppRatingOrderSuccessCount";
    final String ANDROID_IN_APP_RATING_REVIEW_ENABLED = "isInAppRatingReviewEnabled";
    final String ANDROID_SHOULD_SHOW_BUYABLE_ONLINE = "shouldShowIsBuyableOnline";
    final String ANDROID_BUYABLE_ONLINE_KEY = "buyableOnlineKey";
    final String ANDROID_IKEA_DOMAIN = "ikeaDomain";
    final String ANDROID_SHOULD_SHOW_VAT = "shouldShowVat";
    final String ANDROID_SHOULD_SHOW_SFM = "isSFMEnable";
    /**
     * This key and the three after it have no getter of their own. The URL keys can be read
     * through getUrlString and the profile flag through getBoolean.
     */
    public final String ANDROID_SFM_URL = "sfmUrl";
    public final String ANDROID_ONLINE_BOOKING_URL= "onlineBookingServiceURL";
    public final String ANDROID_GALDALIO_URL= "galdalioURL";
    public final String ANDROID_IS_BLUE_PROFILE_ENABLED= "isProfileEnabled";
    final String ANDROID_TITLE_TOP_SELLER = "topSellerTitle";
    final String ANDROID_MAX_ITEMS = "maxItems";
    final String ANDROID_COUNTDOWNTIMERURL = "countDownTimerURL";
    final String ANDROID_COUNTDOWNTIMERACTION = "countDownTimerAction";
    final String ANDROID_ISCOUNTDOWNTIMERENABLE = "isCountdownTimerEnable";
    final String ANDROID_TRO_TITLE = "troTitle";
    final String ANDROID_TABBY_URL = "tabby_url";
    final String ANDROID_TAMARA_URL = "tamara_url";
    final String ANDROID_VOICEABLE_URL = "voiceable_url";
    final String ANDROID_REVIEW_URL = "review_url";
    final String ANDROID_EXPRESS_URL = "express_url";
    final String ANDROID_EXPRESS_ENABLE = "isExpressEnabled";
    final String ANDROID_TABBY_ENABLE = "isTabbyEnabled";
    final String ANDROID_TAMARA_ENABLE = "isTamaraEnabled";
    final String ANDROID_TAMARA_MAX_THESHOLD = "tamara_max_threshold";
    final String ANDROID_TAMARA_MIN_THESHOLD = "tamara_min_threshold";
    final String ANDROID_TABBY_MAX_THESHOLD = "tabby_max_threshold";
    final String ANDROID_TABBY_MIN_THESHOLD = "tabby_min_threshold";
    final String ANDROID_VOICEABLE_ENABLE = "isVoiceableEnabled";
    final String ANDROID_DISCOUNT_BADGE_ENABLED = "isDiscountBadgeEnabled";
    final String ANDROID_TRO_MINIMUM_PRODUCT_DISCOUNT = "minimumDiscount";
    final String ANDROID_TRO_MAXIMUM_PRODUCT_DISCOUNT = "maximumDiscount";
    /**
     * These three public keys have no dedicated getter; getJsonData or getConfigJson returns their
     * raw string, or an empty string when the key is unset.
     */
    public final String ANDROID_MENU_OPTION = "menuOptions";
    public final String HomeTitle = "homeTitle";
    public final String ANDROID_GUEST_PROFILE_CARDS = "guestProfileCards";
    final String ANDROID_VIRTUAL_STORE_URL = "virtualStoreUrl";
    final String ANDROID_GIFT_WALLET_URL = "giftWalletURL";
    final String ANDROID_TRACK_ORDER_URL = "trackOrderURL";
    final String ANDROID_GIFT_CARD_URL = "giftCardURL";
    final String ANDROID_PIP_CHANGE_STORE_STOCKSTATUS_MESSAGE = "isStockStatusEnabled";
    final String ANDROID_IS_ADDRESS_ENABLE = "isAddressEnabled";
    final String ANDROID_IS_PREVIOUS_ORDERS_ENABLE = "isPreviousOrdersEnabled";
    final String ANDROID_PRIVACY_NOTICE_URL = "privacyPolicyURL";
    final String ANDROID_COOKIE_POLICY_URL = "cookiePolicyURL";
    final String ANDROID_TERM_CONDITIONS_URL = "termsAndConditionsURL";
    final String ANDROID_SELF_SERVE_TOOL_URL = "selfServeURL";
    final String LANLEZA_IS_INSTORE_NAVIGATION_ENABLED = "isInStoreNavigationEnabled";
    final String LANLEZA_REGION_DWELL_DURATION = "regionDwellDuration";
    final String LANLEZA_REGION_TRIGGER_COOLDOWN_DURATION = "regionTriggerCooldownDuration";
    final String SPLASH_SCREEN_URL = "customSplashURL";
    public final String ANDROID_IS_PROFILE_CARDS_API_READY = "isProfileCardsAPIReady";
    public final String ANDROID_LOGGEDIN_PROFILE_CARDS = "loggedInProfileCards";
    public final String SFM_OFFER_TITLE = "sfmOfferTitle";
    /**
     * No dedicated getter reads this key; getJsonData returns its raw string unparsed.
     */
    public final String ANDROID_GALDALIO_MESSAGE_JSON = "galdalioMessage";
    public final String ANDROID_GALDALIO_ORG_ID = "galdalioOrgId";
    public final String ANDROID_GALDALIO_LOCALE = "galdalioLocale";
    public final String ANDROID_GALDALIO_QUEUEID = "galdalioQueueId";
    public final String ANDROID_GALDALIO_CART_ENABLED = "isGaldalioCartEnabled";

    /**
     * Set once in the constructor from FirebaseRemoteConfig.getInstance(). Every getter except
     * getSplashImageUrlsFromRemoteConfig checks it for null before reading, and the hard-coded
     * fallbacks in those getters are reached only in that case. It is package-private and not
     * final, so code in this package can replace it.
     */
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Runs only from init. The Firebase app is initialised from the Context before Remote Config's
     * getInstance is called. The settings and defaults calls return tasks that are not awaited,
     * and the fetch starts without waiting for either of them to finish.
     */
    private AppRemoteConfig(Context context) {
        FirebaseApp.initializeApp(context);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(REFRESH_INTERVAL_TIME)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Defaults come from the remote_config_defaults XML resource. A key missing both there and
        // on the server reads as the library's static default: false, 0, 0.0 or an empty string.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        fetchAndActivate();
    }

    /**
     * Synchronized so that two threads racing on the first call cannot both construct an instance.
     * Later calls find sInstance already set and do nothing, so only the Context passed on the
     * first call is ever used.
     */
    public synchronized static void init(Context context) {
        if (sInstance == null) {
            sInstance = new AppRemoteConfig(context);
        }
    }

    /**
     * Not synchronized and never creates the instance: calling it before init throws
     * IllegalStateException rather than returning null.
     */
    public static AppRemoteConfig getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("AppRemoteConfig is not initialised, this should be done in your Application class");
        }
        return sInstance;
    }
    /**
     * Asks the library to fetch and then activate, and the listener runs when that task finishes.
     * Fetched values reach the getters only after activation, so a getter called before the task
     * completes still sees the earlier set. It is also called from the constructor, so every init
     * starts one fetch.
     */
    public void fetchAndActivate() {
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Timber.d("Remote Config fetched successfully");
                // Activation switches all getters to the fetched values together; before it, reads
                // return the previously active set.
                mFirebaseRemoteConfig.activate();
            } else {
                // A failed fetch is only logged. The getters stay on the values that were active
                // before, which on a first run with no earlier activation are the XML defaults.
                Timber.d("Remote Config fetch failed");
            }
        });
    }

    /**
     * Version codes are read as longs. This method and liveAndroidVersionCode return 0 both for a
     * null field and for a key that is unset everywhere, so 0 cannot be told apart from a missing
     * value.
     */
    public long minAndroidVersionCode() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong(ANDROID_MIN_VERSION);
        return 0;
    }

    public long liveAndroidVersionCode() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong(ANDROID_LIVE_VERSION);
        return 0;
    }

    /**
     * Each URL or text getter like this returns the configured string without checking it. An
     * empty string comes back both when the field is null and when the key is unset, so the result
     * alone does not show which case occurred.
     */
    public String getANDROID_CHECKOUT_URL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_CHECKOUT_URL);
        return "";
    }

    public String getSPLASH_SCREEN_URL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(SPLASH_SCREEN_URL);
        return "";
    }

    public String getSfmOfferTitle() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(SFM_OFFER_TITLE);
        return "";
    }

    public String getANDROID_ADDRESS_URL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_ADDRESS_URL);
        return "";
    }

    public boolean is3DViewEnabled() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_3DVIEW_ENABLE);
        return false;
    }

    /**
     * Falls back to true when the Firebase field is null, but with a live field an unset key reads
     * false, so the two missing-value cases give opposite answers. isNotifyMeEnabled,
     * isChatbotEnabled, isVisualSearchEnable, isBarcodeScanEnable, isSortEnabled and shouldShowVat
     * follow the same pattern.
     */
    public boolean isGaldalioEnabled() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_GALDALIO_ENABLE);
        return true;
    }

    public boolean isNotifyMeEnabled() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_NOTIFYME_ENABLE);
        return true;
    }

    public boolean isChatbotEnabled() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_CHATBOT_ENABLE);
        return true;
    }

    /**
     * The local starts empty and is overwritten only when the field is set, so the result matches
     * the early-return getters. getGaldalioAgentTime uses the same pattern.
     */
    public String getChatbotUrl() {
        String chatBotUrl = "";
        if (mFirebaseRemoteConfig != null) {
            chatBotUrl = mFirebaseRemoteConfig.getString(ANDROID_CHATBOT_URL);
        }
        return chatBotUrl;
    }

    public String getGaldalioAgentTime() {
        String galdalioAgentTime = "";
        if (mFirebaseRemoteConfig != null) {
            galdalioAgentTime = mFirebaseRemoteConfig.getString(ANDROID_GALDALIO_AGENT_TIME);
        }
        return galdalioAgentTime;
    }

    public String getTwilioVoiceableMessage() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_TWILIO_VOICEABLE_MESSAGES);
        return "";
    }


    public boolean isVisualSearchEnable() {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getBoolean(ANDROID_VISUAL_SEARCH_ENABLE);
        } else {
            return true;
        }
    }

    public boolean isBarcodeScanEnable() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_BAR_CODE_SCAN_ENABLE);
        return true;
    }

    public String getANDROID_PLAY_STORE_URL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_PLAY_STORE_URL);
        return "";
    }

    public String getANDROID_CONTACT_Us() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_CONTACT_US);
        return "";
    }

    public boolean isSortEnabled() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_SORT_ENABLED);
        return true;
    }

    public String getFlashBannerJson() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_FLASH_BANNER);
        return "";
    }

    /**
     * Parses the customSplashMultiURL value as a JSON array of strings with Gson. A value of
     * ["a.png","b.png"] yields a two-element list. Any exception thrown while building the type or
     * parsing, such as on a value Gson cannot read as a list of strings, is printed, and an
     * immutable empty list is returned. Whatever Gson returns otherwise is passed through
     * unchanged.
     */
    public List<String> getSplashImageUrlsFromRemoteConfig() {
        String string = mFirebaseRemoteConfig.getString(ANDROID_MUTISPLASH_URL);
        Gson gson = new Gson();
        List<String> imageUrl;
        try {
            // The anonymous Guava TypeToken subclass captures List<String> so that getType()
            // returns the parameterised type Gson needs; List.class alone would not carry the
            // String element type.
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            imageUrl = gson.fromJson(string, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
        return imageUrl;
    }

    /**
     * Reads any key by name. It returns an empty string only when the field is null, and the
     * library's empty default when the key is unset. getUrlString and getJsonData behave the same
     * way.
     */
    public String getConfigJson(String urlString) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getString(urlString);
        } else {
            return "";
        }
    }

    public String getIRWCookieDelimetar() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_IRW_COOKIE_DELIMETAR);
        return "";
    }

    public String getCustomisedCategories() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_CUSTOMISED_CATEGORIES);
        return "";
    }

    public String getANDROID_CLEVERTAP_ID() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_CLEVERTAP_ID);
        return "";
    }

    public String getANDROID_CLEVERTAP_TOKEN() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_CLEVERTAP_TOKEN);
        return "";
    }

    /**
     * The day and order counts come back as strings, not numbers. A caller that needs an integer
     * must parse them, and the empty string returned for a null field or an unset key throws
     * NumberFormatException in Integer.parseInt.
     */
    public String getInAppRatingDayCount() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_IN_APP_RATING_DAY_COUNT);
        return "";
    }

    public String getInAppRatingOrderSuccessCount() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_IN_APP_RATING_ORDER_SUCCESS_COUNT);
        return "";
    }

    public boolean isInAppRatingReviewEnabled() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_IN_APP_RATING_REVIEW_ENABLED);
        return false;
    }

    public String getBuyableOnlineKey() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_BUYABLE_ONLINE_KEY);
        return "";
    }

    public boolean isProfileCardsApiReady() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_IS_PROFILE_CARDS_API_READY);
        return false;
    }

    public boolean shouldShowBuyableOnline() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_SHOULD_SHOW_BUYABLE_ONLINE);
        return false;
    }

    public boolean shouldShowVat() {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getBoolean(ANDROID_SHOULD_SHOW_VAT);
        }
        return true;
    }

    public String getANDROID_IKEA_DOMAIN() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_IKEA_DOMAIN);
        return "";
    }

    public boolean shouldShowSFM() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_SHOULD_SHOW_SFM);
        return false;
    }

    /**
     * Generic method to get a string or URL from Firebase remote config by key.
     */
    public String getUrlString(String urlString) {
        // The key goes straight to the library, so a misspelt key gives the library's empty
        // default instead of an error.
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(urlString);
        return "";
    }

    /**
     * Generic flag reader for keys without a dedicated getter. It falls back to false for a null
     * field, unlike the dedicated flag getters above that fall back to true.
     */
    public boolean getBoolean(String boolKey) {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(boolKey);
        return false;
    }

    public String getTopSellerTitle() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_TITLE_TOP_SELLER);
        return "";
    }

    /**
     * Read as a long; 0 comes back both for a null field and for an unset key.
     */
    public long getANDROID_MAX_ITEMS(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong(ANDROID_MAX_ITEMS);
        return 0;
    }

    public String getANDROID_COUNTDOWNTIMERURL(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_COUNTDOWNTIMERURL);
        return "";
    }

    public String getANDROID_COUNTDOWNTIMERACTION(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_COUNTDOWNTIMERACTION);
        return "";
    }

    public boolean getANDROID_ISCOUNTDOWNTIMERENABLE(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_ISCOUNTDOWNTIMERENABLE);
        return false;
    }

    public String getANDROID_TRO_TITLE(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_TRO_TITLE);
        return "";
    }

    public String getANDROID_REVIEW_URL(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_REVIEW_URL);
        return "";
    }
    public String getANDROID_EXPRESS_URL(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_EXPRESS_URL);
        return "";
    }

    public String getANDROID_VOICEABLE_URL(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_VOICEABLE_URL);
        return "";
    }


    public String getANDROID_TABBY_URL(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_TABBY_URL);
        return "";
    }

    public boolean getANDROID_TABBY_ENABLE(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_TABBY_ENABLE);
        return false;
    }

    public String getANDROID_TAMARA_URL(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_TAMARA_URL);
        return "";
    }

    public boolean getANDROID_TAMARA_ENABLE(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_TAMARA_ENABLE);
        return false;
    }

    /**
     * The four threshold getters read longs and fall back to -1 when the field is null. That
     * differs from the 0 the library returns for an unset key, so the two missing-value cases give
     * different numbers.
     */
    public long getANDROID_TAMARA_MAX_THRESHOLD(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong(ANDROID_TAMARA_MAX_THESHOLD);
        return -1;
    }

    public long getANDROID_TAMARA_MIN_THRESHOLD(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong(ANDROID_TAMARA_MIN_THESHOLD);
        return -1;
    }

    public long getANDROID_TABBY_MAX_THRESHOLD(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong(ANDROID_TABBY_MAX_THESHOLD);
        return -1;
    }

    public long getANDROID_TABBY_MIN_THRESHOLD(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong(ANDROID_TABBY_MIN_THESHOLD);
        return -1;
    }

    public boolean getANDROID_EXPRESS_ENABLE(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_EXPRESS_ENABLE);
        return false;
    }

    public boolean getANDROID_VOICEABLE_ENABLE(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_VOICEABLE_ENABLE);
        return false;
    }

    /**
     * The minimum and maximum discount getters both read longs with a fallback of 0, so with a
     * null field both bounds come back as 0.
     */
    public long getTRO_MINIMUM_PRODUCT_DISCOUNT(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong(ANDROID_TRO_MINIMUM_PRODUCT_DISCOUNT);
        return 0;
    }

    public boolean isDiscountBadgeEnabled(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_DISCOUNT_BADGE_ENABLED);
        return false;
    }

    public long getTRO_MAXIMUM_PRODUCT_DISCOUNT(){
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getLong(ANDROID_TRO_MAXIMUM_PRODUCT_DISCOUNT);
        return 0;
    }

    public String getJsonData(String flag) {
        if (null != mFirebaseRemoteConfig) {
            return mFirebaseRemoteConfig.getString(flag);
        } else {
            return "";
        }
    }

    public String getVirtualStoreURL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_VIRTUAL_STORE_URL);
        return "";
    }

    public String getGiftWalletURL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_GIFT_WALLET_URL);
        return "";
    }

    public String getTrackOrderURL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_TRACK_ORDER_URL);
        return "";
    }

    public boolean isStockStatusEnabled() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_PIP_CHANGE_STORE_STOCKSTATUS_MESSAGE);
        return false;
    }

    public boolean isAddressEnable() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_IS_ADDRESS_ENABLE);
        return false;
    }

    public boolean isPreviousOrderEnable() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_IS_PREVIOUS_ORDERS_ENABLE);
        return false;
    }
    public String getGiftCardURL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_GIFT_CARD_URL);
        return "";
    }

    public String getPrivacyNoticeURL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_PRIVACY_NOTICE_URL);
        return "";
    }

    public String getCookieURL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_COOKIE_POLICY_URL);
        return "";
    }

    public String getTermConditionURL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_TERM_CONDITIONS_URL);
        return "";
    }
    public String getSelfServeURL() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_SELF_SERVE_TOOL_URL);
        return "";
    }

    public String getWhatsAppUrl() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(WHATSAPP_URL);
        return "";
    }

    public boolean getInStoreNavigationState(){
        if (mFirebaseRemoteConfig != null)
            return  mFirebaseRemoteConfig.getBoolean(LANLEZA_IS_INSTORE_NAVIGATION_ENABLED);
        return false;
    }

    /**
     * Read with getDouble, so a configured value such as 2.5 keeps its fraction. 0 is returned for
     * a null field, and the library also gives 0 for an unset key; getRegionCooldownDuration works
     * the same way.
     */
    public double getRegionDwellDuration(){
        if (mFirebaseRemoteConfig != null)
            return  mFirebaseRemoteConfig.getDouble(LANLEZA_REGION_DWELL_DURATION);
        return 0;
    }

    public double getRegionCooldownDuration(){
        if (mFirebaseRemoteConfig != null)
            return  mFirebaseRemoteConfig.getDouble(LANLEZA_REGION_TRIGGER_COOLDOWN_DURATION);
        return 0;
    }

    public String getGaldalioOrgId() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_GALDALIO_ORG_ID);
        return "";
    }

    public String getGaldalioLocale() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_GALDALIO_LOCALE);
        return "";
    }

    public String getGaldalioQueueId() {
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getString(ANDROID_GALDALIO_QUEUEID);
        return "";
    }

    /**
     * Separate from isGaldalioEnabled, which falls back to true. This flag falls back to false.
     */
    public boolean isGaldalioCartEnabled() {
        // With a live field an unset key also reads false, so both missing-value cases agree for
        // this flag.
        if (mFirebaseRemoteConfig != null)
            return mFirebaseRemoteConfig.getBoolean(ANDROID_GALDALIO_CART_ENABLED);
        return false;
    }
}
