/*
 * Collects app analytics and sends them to Tealium, Firebase Analytics, CleverTap and an Adobe
 * event logger. The singleton's constructor wires a PublishSubject to one named background thread,
 * so Tealium views and events and firebaseTrack calls are wrapped as TrackObject instances,
 * posted, and tracked one at a time in post order, while most nested helper classes log to
 * Firebase directly on the caller's thread. initialize must run first: it stores the application
 * context that most methods read, and it starts building the Tealium instance asynchronously.
 * Tealium work that runs before that instance exists is dropped. Each Tealium payload is merged at
 * send time with app-state values such as country, language, currency, connectivity settings,
 * visitor type and in-store status.
 */
package com.selravik.kompis.base.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.aep.AdobeEventLogger;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.BluetoothUtil;
import com.selravik.kompis.base.util.LocationUtil;
import com.tealium.internal.listeners.WebViewCreatedListener;
import com.tealium.library.Tealium;
import com.tealium.lifecycle.LifeCycle;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ThreadFactory;

import timber.log.Timber;

/**
 * Class responsible for tracking Analytics
 */
public final class Analytics {

    private static final String DEBUG_DIVIDER = "***************************************";
    /**
     * Default shared-preferences key that holds the persisted customer id, so the id survives
     * restarts.
     */
    private static final String ESALES_CUSTOMER_KEY = "ESALES_CUSTOMER_KEY";
    /**
     * Shared by instance creation in LoadTealiumConfig and the lookup in getTealiumInstance; both
     * must use the same key or lookups return null and all Tealium tracking is skipped.
     */
    private static final String TEALIUM_INSTANCE_KEY = "INSTANCE";

    // This is the name given to the thread on which analytics messages are sent
    public static final String ANALYTICS_THREAD_NAME = "AnalyticsThread";

    /**
     * Every TrackObject passes through this subject; it is subscribed in the constructor, before
     * any post can happen, so nothing posted is lost for lack of a subscriber.
     */
    private final PublishSubject<TrackObject> mPublishAnalytics = PublishSubject.create();
    private Context mContext;
    // The e-Sales customer key is cached after the first lookup
    @Nullable
    private String mESalesCustomerKeyCache;
    // The e-Sales session key identifies a session where analytics events are sent
    private final String mESalesSessionKey;

    /**
     * A new random session id is drawn each time the singleton is built, which happens once per
     * process, so every event in one process run shares the same session key.
     */
    private Analytics() {
        mESalesSessionKey = UUID.randomUUID().toString();

        // Start single-thread scheduler
        final Scheduler analyticsScheduler = RxJavaPlugins.createSingleScheduler(
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    return new Thread(r, ANALYTICS_THREAD_NAME);
                }
            });
        // Starting the scheduler explicitly makes its worker thread available before the
        // subscription below schedules work on it.
        analyticsScheduler.start();

        // Only onNext is overridden; the adapter's onError logs stream errors, and its other
        // callbacks do nothing.
        final AnalyticsObservableAdapter analyticsObserver = new AnalyticsObservableAdapter() {
            @Override
            public void onNext(final TrackObject trackObject) {
                // will be executed on analytic's single-thread scheduler
                trackObject.track();
            }
        };

        // observeOn moves delivery onto the single analytics thread, so track() calls run one at a
        // time in the order objects were posted, off the calling thread.
        mPublishAnalytics
            .observeOn(analyticsScheduler)
            .subscribe(analyticsObserver);
    }

    /**
     * PublishSubject expects onNext calls to be serialized, which the static callers provide by
     * being synchronized on the class.
     */
    private void post(final TrackObject trackEvent) {
        mPublishAnalytics.onNext(trackEvent);
    }

    /**
     * Returns the subject itself, so any subscriber sees every TrackObject posted from then on, in
     * addition to the internal tracking subscriber.
     */
    @NonNull
    public Observable<TrackObject> getAnalyticsObservable() {
        return mPublishAnalytics;
    }

    /**
     * The holder idiom defers construction to the first call and relies on class initialization
     * for thread-safe, one-time creation.
     */
    public static Analytics getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Retrieves customer key for Analytics use
     *
     * @return a string representing the customer
     */
    public String getAnalyticsCustomerId() {
        // Requires mContext, so initialize must have run before the first call; later calls return
        // the cached value without touching preferences.
        if (mESalesCustomerKeyCache == null) {
            final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(mContext.getApplicationContext());

            // A fresh UUID is only a default: when the key is already stored, the stored id is
            // returned and the generated UUID is discarded.
            final String eSalesCustomerKey = sharedPreferences
                .getString(ESALES_CUSTOMER_KEY, UUID.randomUUID().toString());

            // Persists the generated default on first use, so the next launch reads the same id
            // instead of drawing a new one.
            if (!sharedPreferences.contains(ESALES_CUSTOMER_KEY)) {
                sharedPreferences
                    .edit()
                    .putString(ESALES_CUSTOMER_KEY, eSalesCustomerKey)
                    .apply();
            }
            mESalesCustomerKeyCache = eSalesCustomerKey;
        }
        return mESalesCustomerKeyCache;
    }

    /**
     * Retrieves session key for Analytics use
     *
     * @return a string representing the current user session
     */
    public String getAnalyticsSessionId() {
        return mESalesSessionKey;
    }

    /**
     * Sends a Tealium view whose page_name is the class's simple name; for example, a class named
     * HomeFragment yields page_name "HomeFragment". A null activity or class only logs a warning.
     */
    public static void trackFragmentView(final Activity activityThis, final Class clazz) {
        if (activityThis != null && clazz != null) {
            final String screen = clazz.getSimpleName();

            Timber.d("Track view: %s", screen);
            // The activity serves as the context for the app-state lookups, and the map it returns
            // is mutable, so page_name can be added to it.
            final Map<String, String> parameters = getAppStateParameters(activityThis);
            parameters.put(GeneralParameter.Key.PAGE_NAME, screen);

            tealiumTrackView(parameters);
        } else {
            Timber.w("Tracking view failed.");
        }
    }

    /**
     * The Firebase event is logged immediately on the caller's thread with the id under
     * notification_id, while the Tealium event carrying both values goes through the analytics
     * queue.
     */
    public static void trackNotificationShow(final String notification_id, final String notification_event) {
        final Bundle bundle = new Bundle();
        bundle.putString(Notification.NOTIFICATION_ID_PARAMETER, notification_id);
        // Requires initialize to have set the context; the Firebase event name here is the
        // notification_event constant itself.
        FirebaseAnalytics.getInstance(getInstance().getContext()).logEvent(Notification.NOTIFICATION_EVENT, bundle);

        final Map<String, String> map = new HashMap<>();
        map.put(Analytics.Notification.NOTIFICATION_EVENT,notification_event);
        map.put(Analytics.Notification.NOTIFICATION_NAME, notification_id);
        Analytics.tealiumTrackEvent(map);
    }

    /**
     * Same Tealium payload as trackNotificationShow but with no Firebase event.
     */
    public static void trackNotificationOpen (final String notification_id, final String notification_event) {
        final Map<String, String> map = new HashMap<>();
        map.put(Analytics.Notification.NOTIFICATION_EVENT,notification_event);
        map.put(Analytics.Notification.NOTIFICATION_NAME, notification_id);
        Analytics.tealiumTrackEvent(map);
    }

    /**
     * Synchronized on the class so that concurrent callers never call onNext on the subject at the
     * same time.
     */
    static synchronized void tealiumTrackView(final @NonNull Map<String, String> parameters) {
        getInstance().post(new TealiumTrackView(parameters));
    }

    /**
     * The event name and bundle are held as given and logged later on the analytics thread, so the
     * bundle should not be changed after this call.
     */
    public static synchronized void firebaseTrack(final @NonNull String eventKey, final @NonNull Bundle bundle) {
        getInstance().post(new FirebaseTrackEvent(eventKey, bundle));
    }

    /**
     * Tealium track an event by passing a parameters map to the backend.
     */

    public static synchronized void tealiumTrackEvent(final @NonNull Map<String, String> parameters) {
        // Like the other posting methods, this is synchronized to serialize onNext; app-state
        // parameters are added only later, when the event is tracked.
        getInstance().post(new TealiumTrackEvent(parameters));
    }

    /**
     * The application context is kept instead of the Application object. With both flags false,
     * getEnvironment picks the prod environment.
     */
    public void initialize(final @NonNull Application application) {
        this.mContext = application.getApplicationContext();

        // Set up the Tealium configuration on a background thread
        new LoadTealiumConfig(
            false,
            false
        ).execute(application);
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Get a reference to an implementation of {@link Tealium} which is needed to track events.
     *
     * @return {@link Tealium}.
     */
    @Nullable
    private Tealium getTealiumInstance() {
        // Returns null until LoadTealiumConfig has created the instance under this key.
        return Tealium.getInstance(TEALIUM_INSTANCE_KEY);
    }

    private FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(getContext());
    }

    /**
     * Builds a new mutable map on each call from the current app config, device settings and user
     * state, so the values reflect the moment of the call.
     */
    private static Map<String, String> getAppStateParameters(final @NonNull Context context) {
        final AppConfigManager appConfigManager = AppConfigManager.getInstance();
        final Map<String, String> parameters = new HashMap<>();

        parameters.put(AppStateParameter.Key.VISIT_COUNTRY, appConfigManager.getRetailCode());
        parameters.put(AppStateParameter.Key.VISIT_LANGUAGE, appConfigManager.getLanguageCode());
        // The currency code key is left out when the code is null; otherwise the code is
        // upper-cased with Locale.US so locale-specific casing rules cannot change the letters.
        if (appConfigManager.getCurrency().getCode() != null) {
            parameters.put(AppStateParameter.Key.CURRENCY_CODE, appConfigManager.getCurrency().getCode().toUpperCase(Locale.US));
        }
        parameters.put(AppStateParameter.Key.VISIT_WIFI, LocationUtil.isConnectedToIkeaWifi(context)
            ? AppStateParameter.Value.VISIT_WIFI_USED
            : AppStateParameter.Value.VISIT_WIFI_NOT_USED);

        parameters.put(AppStateParameter.Key.LOCATION_SERVICE_SETTING, LocationUtil.isLocationEnabled(context)
            ? AppStateParameter.Value.ENABLED
            : AppStateParameter.Value.DISABLED);

        parameters.put(AppStateParameter.Key.BLUETOOTH_SETTING, BluetoothUtil.isBluetoothEnabled(context)
            ? AppStateParameter.Value.ENABLED
            : AppStateParameter.Value.DISABLED);


        // The family check comes first, so a logged-in user with a family card or family account
        // reports "family", a logged-in user without either reports "private", and anyone else
        // "anonymous".
        final User user = UserService.getInstance().getUser();
        final String visitorType = user.isFamilyCardRegistered() || user.isFamilyAccount()
            ? AppStateParameter.Value.VISITOR_TYPE_FAMILY
            : user.isLoggedIn()
            ? AppStateParameter.Value.VISITOR_TYPE_PRIVATE
            : AppStateParameter.Value.VISITOR_TYPE_ANONYMOUS;
        parameters.put(AppStateParameter.Key.VISITOR_TYPE, visitorType);

        final StoreRef favStore = appConfigManager.getFavStore();
        // The favourite store's number is reported only when a favourite store is set and the
        // device is in that store; in every other case the value is "none".
        final String visitInStore = favStore != null && LocationUtil.isInStore(context, favStore)
                ? favStore.getStoreNo()
                : AppStateParameter.Value.NONE;
        parameters.put(AppStateParameter.Key.VISIT_IN_STORE, visitInStore);

        return parameters;
    }

    /**
     * The contract every queued item fulfils: track() performs the send on the analytics thread,
     * and the other two expose the event name and payload.
     */
    public interface TrackObject<T> {
        void track();

        String getEventKey();

        T getParameters();
    }

    /**
     * Base for the Tealium items; it holds the caller's map and has no event name, so getEventKey
     * returns null.
     */
    public abstract static class TealiumTrackObject implements TrackObject<Map<String, String>> {

        private final Map<String, String> mParameters;

        /**
         * Keeps a reference to the caller's map rather than a copy, so getParameters later adds
         * its entries to that same map.
         */
        TealiumTrackObject(@NonNull final Map<String, String> parameters) {
            mParameters = parameters;
        }

        @Override
        public String getEventKey() {
            return null;
        }

        @Override
        public Map<String, String> getParameters() {
            // App-state values are read when getParameters is called, which for queued items is on
            // the analytics thread at send time, not when the event was posted.
            final Map<String, String> commonParams = getAppStateParameters(
                getInstance().getContext()
            );

            // putAll lets the fresh app-state values replace any same-named keys the caller
            // supplied, and the change persists in the stored map.
            mParameters.putAll(commonParams);
            printParameters(mParameters);

            return mParameters;
        }

        private static void printParameters(Map<String, String> parameters) {
        }
    }

    private static class TealiumTrackEvent extends TealiumTrackObject {
        TealiumTrackEvent(@NonNull Map<String, String> parameters) {
            super(parameters);
        }

        @Override
        public void track() {
            // Make sure we have a tealium instance
            if (getInstance().getTealiumInstance() == null) {
                // If Tealium is not yet created, the item is dropped and never retried.
                return;
            }
            // Payload keys carry the data, so no event name is passed to Tealium.
            getInstance()
                .getTealiumInstance()
                .trackEvent(null, getParameters());
        }
    }

    private static class TealiumTrackView extends TealiumTrackObject {
        TealiumTrackView(@NonNull Map<String, String> parameters) {
            super(parameters);
        }

        @Override
        public void track() {
            // Make sure we have a tealium instance
            if (getInstance().getTealiumInstance() == null) {
                return;
            }
            // Same flow as TealiumTrackEvent, but it records a view rather than an event.
            getInstance()
                .getTealiumInstance()
                .trackView(null, getParameters());
        }
    }

    /**
     * Queued Firebase item; unlike the Tealium items, it sends the bundle exactly as given, with
     * no app-state values added.
     */
    private static class FirebaseTrackEvent implements TrackObject<Bundle> {
        private final String mCategoryKey;
        private final Bundle mValuesBundle;

        FirebaseTrackEvent(final String categoryKey, final Bundle valuesBundle) {
            mCategoryKey = categoryKey;
            mValuesBundle = valuesBundle;
        }

        @Override
        public void track() {
            // Runs on the analytics thread and needs the context set by initialize.
            getInstance()
                .getFirebaseAnalytics()
                .logEvent(mCategoryKey, mValuesBundle);
        }

        @Override
        public String getEventKey() {
            return mCategoryKey;
        }

        @Override
        public Bundle getParameters() {
            return mValuesBundle;
        }
    }

    /**
     * Builds the Tealium configuration and instance off the main thread; execute is handed the
     * Application, and only the first argument is used.
     */
    private static class LoadTealiumConfig extends AsyncTask<Application, Void, Void> {
        private static final String ACCOUNT_NAME = "ikea";
        private static final String PROFILE_NAME = "global-kompis-app-android";
        private static final String DEV_ENVIRONMENT = "dev";
        private static final String QA_ENVIRONMENT = "qa";
        private static final String PROD_ENVIRONMENT = "prod";

        private final boolean mIsDebug;
        private final boolean mIsJenkinsBuild;

        LoadTealiumConfig(final boolean isDebug, final boolean isJenkinsBuild) {
            mIsDebug = isDebug;
            mIsJenkinsBuild = isJenkinsBuild;
        }

        @Override
        protected Void doInBackground(final Application... contexts) {
            // The environment string comes from the two flags given to the constructor.
            final Tealium.Config config = Tealium.Config.create(
                contexts[0],
                ACCOUNT_NAME,
                PROFILE_NAME,
                getEnvironment(mIsDebug, mIsJenkinsBuild)
            );

            // add event listeners to web view, to change third party cookies setting
            config.getEventListeners().add(new WebViewCreatedListener() {
                @Override
                public void onWebViewCreated(WebView webView) {
                    // Each WebView that Tealium creates is set to accept third-party cookies.
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                }
            });

            // Lifecycle tracking and the Tealium instance are both registered under
            // TEALIUM_INSTANCE_KEY, the key getTealiumInstance later looks up.
            LifeCycle.setupInstance(TEALIUM_INSTANCE_KEY, config, true);
            Tealium.createInstance(TEALIUM_INSTANCE_KEY, config);
            return null;
        }

        /**
         * Maps the flags to an environment: debug and mIsJenkinsBuild gives qa, debug alone gives
         * dev, and non-debug gives prod whatever mIsJenkinsBuild is.
         */
        private String getEnvironment(boolean isDebug, boolean isJenkinsBuild) {
            if (isDebug) {
                return isJenkinsBuild
                    ? QA_ENVIRONMENT
                    : DEV_ENVIRONMENT;
            } else {
                return PROD_ENVIRONMENT;
            }
        }
    }

    /**
     * No-op Observer, so the subscriber in the constructor overrides only the callback it needs.
     */
    private static class AnalyticsObservableAdapter implements Observer<TrackObject> {

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(TrackObject trackObject) {

        }

        /**
         * Stream errors are logged rather than rethrown.
         */
        @Override
        public void onError(Throwable e) {
            Timber.e(e);
        }

        @Override
        public void onComplete() {

        }
    }

    private static class LazyHolder {
        private static final Analytics INSTANCE = new Analytics();
    }

    private static class AppStateParameter {
        static class Key {
            static final String VISIT_COUNTRY = "visit_country";
            static final String VISIT_LANGUAGE = "visit_language";
            static final String VISIT_WIFI = "visit_wifi";
            static final String CURRENCY_CODE = "currency_code";
            static final String VISITOR_TYPE = "visitor_type";
            static final String BLUETOOTH_SETTING = "bluetooth";
            static final String LOCATION_SERVICE_SETTING = "location_tracking";
            static final String VISIT_IN_STORE = "visit_in_store";
        }

        static class Value {
            static final String VISIT_WIFI_USED = "used";
            static final String VISIT_WIFI_NOT_USED = "not used";
            static final String VISITOR_TYPE_PRIVATE = "private";
            static final String VISITOR_TYPE_FAMILY = "family";
            static final String VISITOR_TYPE_ANONYMOUS = "anonymous";
            static final String ENABLED = "enabled";
            static final String DISABLED = "disabled";
            static final String NONE = "none";
        }

        static final List<String> COMMON_PARAMETER_LIST = Collections.unmodifiableList(
            Arrays.asList(
                Key.VISIT_COUNTRY,
                Key.VISIT_LANGUAGE,
                Key.VISIT_WIFI,
                Key.CURRENCY_CODE,
                Key.VISITOR_TYPE,
                Key.BLUETOOTH_SETTING,
                Key.LOCATION_SERVICE_SETTING,
                Key.VISIT_IN_STORE
            )
        );
    }

    /**
     * Only PAGE_NAME is public; the other keys and values are used only inside this class.
     */
    public static class GeneralParameter {
        public static class Key {
            public static final String PAGE_NAME = "page_name";
            static final String PAGE_EVENT = "page_event";
        }

        static class Value {
            static final String GREATER_THAN_SYMBOL = ">";
            static final String FUNCTION = "function";
        }
    }

    public static final class Views {
        public static final String HOME_FRAGMENT = "home page";
        static final String PRODUCT_INFORMATION_PAGE = "pip";
    }

    public static final class RatingsAndReviews {

        /**
         * Combined in trackRatingsAndReviewsStart as function + ">" + pip + ">" + rating, which
         * gives "function>pip>rating".
         */
        private static final String RATINGS_VALUE = "rating";

        /***
         * trackRatingsAndReviewsStart method will be called when user clicks on the Ratings & Reviews option on
         * the Product Information Page.
         *
         * page_event = function>pip>rating
         */
        public static void trackRatingsAndReviewsStart() {
            Timber.d("RatingsAndReviews start tracked");

            // Reads mContext directly, so initialize must have run; the map already holds
            // app-state values, and they are read again when the event is sent.
            final Map<String, String> map = getAppStateParameters(getInstance().mContext);
            map.put(GeneralParameter.Key.PAGE_EVENT, GeneralParameter.Value.FUNCTION
                + GeneralParameter.Value.GREATER_THAN_SYMBOL + Views.PRODUCT_INFORMATION_PAGE
                + GeneralParameter.Value.GREATER_THAN_SYMBOL + RATINGS_VALUE);

            tealiumTrackEvent(map);
        }
    }

    public static final class Ar {
        private static final String PLAYBACK_VIDEO_ID = "ar_id";
        private static final String PLAYBACK_VIDEO_PERCENTAGE = "ar_viewed";

        /**
         * Progress is sent as a decimal string, for example 75 becomes "75"; no app-state values
         * are added before queuing, though the Tealium item adds them at send time.
         */
        public static void trackPlaybackStatus(final String id, final int progress) {
            final Map<String, String> map = new HashMap<>();
            map.put(PLAYBACK_VIDEO_ID, id);
            map.put(PLAYBACK_VIDEO_PERCENTAGE, String.valueOf(progress));
            tealiumTrackEvent(map);
        }
    }

    public static final class VirtualStore {
        public static final String VS_CART_EVENT_KEY = "add_to_cart_from_vs";
        public static final String VS_CLICKED_FROM_BANNER_KEY = "vs_clicked_from_banner";
        public static final String VS_CLICKED_FROM_PROFILE_EVENT_KEY = "vs_clicked_from_profile";

        /**
         * The key is both the Firebase event name and the bundle key; for example
         * ("add_to_cart_from_vs", "x") logs event add_to_cart_from_vs with add_to_cart_from_vs =
         * "x". This bypasses the queue and runs on the caller's thread.
         */
        public static void trackVSEvent(final String key, final String value) {
            final Bundle bundle = new Bundle();
            bundle.putString(key, value);
            FirebaseAnalytics.getInstance(getInstance().getContext()).logEvent(key, bundle);
        }
    }

    public static final class ARCamera {
        public static final String AR_BG_EVENT_KEY = "ar_in_background";
        public static final String AR_CART_EVENT_KEY = "add_to_cart_from_ar";
        public static final String AR_WISHLIST_EVENT_KEY = "add_to_wishlist_from_ar";
        public static final String AR_REPLACE_PRODUCT_EVENT_KEY = "replace_product_from_ar";
        public static final String AR_REMOVE_PRODUCT_EVENT_KEY = "remove_product_from_ar";
        public static final String AR_CLICKED_FROM_PROFILE_EVENT_KEY = "ar_clicked_from_profile";
        public static final String AR_CLICKED_FROM_PIP_EVENT_KEY = "ar_clicked_from_pip";
        public static final String AR_CLICKED_FROM_BANNER_EVENT_KEY = "ar_clicked_from_banner";

        /**
         * Same key-as-event-name pattern as trackVSEvent, logged directly on the caller's thread.
         */
        public static void trackAREvent(final String key, final String value) {
            final Bundle bundle = new Bundle();
            bundle.putString(key, value);
            FirebaseAnalytics.getInstance(getInstance().getContext()).logEvent(key, bundle);
        }
    };

    public static final class TrackOrder {
        public static final String TO_CLICKED_FROM_PROFILE_EVENT_KEY = "trackorder_clicked_from_profile";

        /**
         * Same key-as-event-name pattern, logged directly to Firebase.
         */
        public static void trackOrderEvent(final String key, final String value) {
            final Bundle bundle = new Bundle();
            bundle.putString(key, value);
            FirebaseAnalytics.getInstance(getInstance().getContext()).logEvent(key, bundle);
        }
    }

    public static final class HomeScreenTextBanner {
        public static final String HS_TEXTBANNER_CLICKED_EVENT_KEY = "home_text_banner_clicked";
        public static final String TITLE_EN_KEY = "title_en";
        public static final String TITLE_AR_KEY = "title_ar";
        public static final String MESSAGE_EN_KEY = "message_en";
        public static final String MESSAGE_AR_KEY = "message_ar";
        public static final String ACTIONURL_KEY = "action_url";
        public static final String TOSCREEN_KEY = "to_screen";

        /**
         * The same six values go to CleverTap as a map and to Firebase as a bundle, both under
         * home_text_banner_clicked, with identical key names so the two can be matched.
         */
        public static void trackHSTBEvent(final String titleEn, final String titleAr, final String messageEn, final String messageAr,
                                          final String actionUrl, final String toScreen) {
            final Bundle bundle = new Bundle();
            bundle.putString(TITLE_EN_KEY, titleEn);
            bundle.putString(TITLE_AR_KEY, titleAr);
            bundle.putString(MESSAGE_EN_KEY, messageEn);
            bundle.putString(MESSAGE_AR_KEY, messageAr);
            bundle.putString(ACTIONURL_KEY, actionUrl);
            bundle.putString(TOSCREEN_KEY, toScreen);

            final Map map = new HashMap<String, String>();
            map.put(TITLE_EN_KEY, titleEn);
            map.put(TITLE_AR_KEY, titleAr);
            map.put(MESSAGE_EN_KEY, messageEn);
            map.put(MESSAGE_AR_KEY, messageAr);
            map.put(ACTIONURL_KEY, actionUrl);
            map.put(TOSCREEN_KEY, toScreen);
            CleverTapManager.pushEvent(HS_TEXTBANNER_CLICKED_EVENT_KEY, map);

            FirebaseAnalytics.getInstance(getInstance().getContext()).logEvent(HS_TEXTBANNER_CLICKED_EVENT_KEY, bundle);
        }
    }

    public static final class GiftWallet {
        public static final String GW_CLICKED_FROM_BANNER_KEY = "giftwallet_clicked_from_banner";
        public static final String GW_CLICKED_FROM_PROFILE_EVENT_KEY = "giftwallet_clicked_from_profile";

        /**
         * Same key-as-event-name pattern as the other direct Firebase helpers.
         */
        public static void trackGWEvent(final String key, final String value) {
            final Bundle bundle = new Bundle();
            bundle.putString(key, value);
            FirebaseAnalytics.getInstance(getInstance().getContext()).logEvent(key, bundle);
        }
    };

    public static final class AnalyticsFirebase {
        /**
         * Each pair is set both as a Firebase user property and as a Crashlytics custom key, in
         * list order, so for a repeated key the later pair is applied last.
         */
        public static void setUserProperties(List<Pair<String, String>> userProperties) {
            final Context context = Analytics.getInstance().getContext();
            // Before initialize the context is null, so the call only logs and sets nothing.
            if (context == null) {
                Timber.d("Failed to set user properties.");
                return;
            }
            final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            for (Pair<String, String> userProperty: userProperties) {
                final String key = userProperty.first;
                final String value = userProperty.second;
                firebaseAnalytics.setUserProperty(key, value);
                FirebaseCrashlytics.getInstance().setCustomKey(key, value);
            }
        }

        /**
         * Collects user-property pairs for setUserProperties; null or empty values are skipped, so
         * build returns only the properties that were given.
         */
        public static final class Builder {
            private final static String MARKET_KEY = "market";
            private final static String STORE_KEY = "store";
            private final static String LANGUAGE_KEY = "language";

            private final ArrayList<Pair<String, String>> mUserPropertiesList;

            public Builder() {
                this.mUserPropertiesList = new ArrayList<>();
            }

            public Builder setMarket(final String market) {
                if (!TextUtils.isEmpty(market)) {
                    mUserPropertiesList.add(new Pair<>(MARKET_KEY, market));
                }
                return this;
            }

            public Builder setStore(final String store) {
                if (!TextUtils.isEmpty(store)) {
                    mUserPropertiesList.add(new Pair<>(STORE_KEY, store));
                }
                return this;
            }

            public Builder setLanguage(final String language) {
                if (!TextUtils.isEmpty(language)) {
                    mUserPropertiesList.add(new Pair<>(LANGUAGE_KEY, language));
                }
                return this;
            }

            /**
             * Returns the builder's own list, not a copy, so later setter calls also change a list
             * already returned.
             */
            public List<Pair<String, String>> build() {
                return mUserPropertiesList;
            }
        }
    }

    /**
     * Keys shared by the notification show and open methods; the Firebase parameter key is
     * package-private.
     */
    public static final class Notification {
        static final String NOTIFICATION_ID_PARAMETER = "notification_id";
        public static final String NOTIFICATION_NAME = "notification_name";
        public static final String NOTIFICATION_EVENT = "notification_event";
    }

    public static final class Notifications {

        private static final String NOTIFICATION_EVENT_KEY = "notification_event";
        private static final String NOTIFICATION_NAME_KEY = "notification_name";

        /**
         * Each constant's lower-cased name is sent as the event value, so RECEIVE_INSTOCK is sent
         * as "receive_instock".
         */
        public enum NotificationEvent {
            RECEIVE_INSTOCK,
            OPEN_INSTOCK
        }

        /**
         * The type must be non-null because its name is read. The product number goes under
         * notification_name, the same key the Notification class uses.
         */
        public static void trackNotificationEvent(final NotificationEvent type,
                                                  final String productNo) {

            Timber.d("NotificationEvent: type=%s, productNo=%s", type, productNo);

            final Map<String, String> map = new HashMap<>();
            // Locale.US keeps lower-casing independent of the device locale.
            map.put(NOTIFICATION_EVENT_KEY, type.name().toLowerCase(Locale.US));
            map.put(NOTIFICATION_NAME_KEY, productNo);

            tealiumTrackEvent(map);
        }
    }

    public static final class ShoppingList {

        private static final String STOCK_NOTIFICATION_KEY = "stock_notification";

        /**
         * The product number is the only payload value, stored under stock_notification; app-state
         * values are added when the event is sent.
         */
        public static void trackStockNotification(final String productNo) {

            final Map<String, String> map = new HashMap<>();
            map.put(STOCK_NOTIFICATION_KEY, productNo);

            tealiumTrackEvent(map);
        }
    }

    public static final class VisualSearch {
        private static final String TOP_VISUAL = "top_visual";
        private static final String SEARCH_POSITION = "search_position";
        private static final String SEARCH_NAVIGATION = "search_event";
        private static final String NAVIGATION = "navigation";
        private static final String CLICKED_PRODUCT = "clicked_product";

        /**
         * Sends the product number under top_visual as a queued Tealium event.
         */
        public static void trackTopProducts(final String productNumber) {
            final Map<String, String> map = new HashMap<>();
            map.put(TOP_VISUAL, productNumber);

            tealiumTrackEvent(map);
        }

        /**
         * The position is sent as a decimal string, for example 3 becomes "3", and search_event is
         * always "navigation".
         */
        public static void trackSearchPositionClick(final int position, final String productNo) {
            final HashMap<String, String> map = new HashMap<>();
            map.put(SEARCH_POSITION, Integer.toString(position));
            map.put(SEARCH_NAVIGATION, NAVIGATION);
            map.put(CLICKED_PRODUCT, productNo);

            tealiumTrackEvent(map);
        }
    }

    public static final class StoreNavigationEvents {
        public static final String SOURCE = "source";
        public static final String SOURCE_NOTIFICATION = "notification";
        public static final String SOURCE_HOME = "home";
        public static final String SOURCE_MENU = "menu";
        public static final String CATEGORY_ID = "category_id";
        public static final String REGION_ID = "region_id";
        public static final String BUILDING_ID = "building_id";


        /**
         * eventType is the event name for both CleverTap and Firebase; each optional value is
         * included only when present, so the two payloads always carry the same keys.
         */
        public static void trackStoreNavigationEvent(
            final String eventType,
            @Nullable final String source,
            @Nullable final String categoryId,
            @Nullable final String regionId,
            @Nullable final String buildingId) {

            final Map<String, Object> parameters = new HashMap<>();
            final Bundle bundle = new Bundle();

            // The source is only null-checked, so an empty or blank source is still sent.
            if (source != null) {
                parameters.put(SOURCE, source);
                bundle.putString(SOURCE, source);
            }

            // The ids are dropped when null or whitespace-only; for example, a categoryId of "  "
            // trims to "" and is left out.
            if (categoryId != null && !categoryId.trim().isEmpty()) {
                parameters.put(CATEGORY_ID, categoryId);
                bundle.putString(CATEGORY_ID, categoryId);
            }

            if (regionId != null && !regionId.trim().isEmpty()) {
                parameters.put(REGION_ID, regionId);
                bundle.putString(REGION_ID, regionId);
            }

            if (buildingId != null && !buildingId.trim().isEmpty()) {
                parameters.put(BUILDING_ID, buildingId);
                bundle.putString(BUILDING_ID, buildingId);
            }

            // Both sends happen on the caller's thread, not through the analytics queue.
            CleverTapManager.getInstance().pushEvent(eventType, parameters);
            FirebaseAnalytics.getInstance(getInstance().getContext()).logEvent(eventType, bundle);
        }
    }

    public static final class ScreenViewEvents {
        public static final String SCREEN_ONLINE_BOOKING = "online_booking_visited";
        public static final String SCREEN_SIGNUP = "signup_visited";
        public static final String SCREEN_LOGIN = "login_visited";
        public static final String SCREEN_GENA = "gena_visited";
        public static final String SCREEN_GIFT_WALLET = "gift_wallet_visited";
        public static final String SCREEN_GIFT_CARD = "gift_card_visited";
        public static final String SCREEN_PROFILE = "profile_visited";
        public static final String SCREEN_CART = "cart_visited";
        public static final String SCREEN_CATEGORY_PLP = "category_viewed";
        public static final String SCREEN_WISHLIST = "list_visited";
        public static final String SCREEN_SELF_SERVE = "self_serve_visited";
        public static final String SCREEN_SETTINGS = "settings_visited";
        public static final String SCREEN_LANLEZA_SEARCH = "lanleza_search_visited";
        public static final String SCREEN_VOICEABLE_SCREEN_SHARE = "voiceable_screen_share_visited";
        public static final String SCREEN_VOICEABLE_CHAT = "voiceable_chat_visited";
        public static final String SCREEN_INBOX = "app_inbox_visited";
        public static final String SCREEN_HOME = "home_visited";
        public static final String SCREEN_BROWS = "browse_visited";
        public static final String SCREEN_SEARCH = "search_visited";
        public static final String SCREEN_SFM = "sfm_visited";
        public static final String SCREEN_CATEGORY_SLIDER = "category_slider_visited";
        public static final String SCREEN_HOME_LOADED = "home_loaded";
        public static final String SCREEN_PLP = "plp_visited";
        public static final String SCREEN_SEARCH_PLP = "search_plp_visited";
        public static final String SCREEN_VIEW_ITEM = "view_item";
        public static final String SCREEN_VISUAL_SEARCH = "visual_search_visited";

        /**
         * Every value is converted with toString, so numbers arrive in Firebase as strings; a null
         * map gives an empty bundle, while a null value throws.
         */
        public static void logEvent(String eventName, Map<String, Object> eventParams) {
            final Bundle bundle = new Bundle();
            if (eventParams != null) {
                for (final String key : eventParams.keySet())
                    bundle.putString(key, eventParams.get(key).toString());
            }
            FirebaseAnalytics.getInstance(getInstance().getContext()).logEvent(eventName, bundle);
        }
    }

    public static final class LogEventGeneric {
        public static final String SCREEN_HOME_LOADED = "home_loaded";

        /**
         * providerList chooses the targets by exact token, "firebase", "ct" or "adobe", in any
         * combination; other tokens are ignored, and the list itself must be non-null.
         */
        public static void logEvent(String eventName, String eventNameAdobe, Map<String, Object> eventParams, List<String> providerList) {
            final Bundle bundle = new Bundle();
            if (eventParams != null) {
                // requireNonNull makes a null value fail with a NullPointerException instead of
                // storing a null string.
                for(final String key: eventParams.keySet())
                    bundle.putString(key, Objects.requireNonNull(eventParams.get(key)).toString());
            }

            // The Firebase and CleverTap sends use eventName, while eventNameAdobe is used only
            // for the Adobe push.
            if (providerList.contains("firebase")){
                FirebaseAnalytics.getInstance(getInstance().getContext()).logEvent(eventName, bundle);
            }
            if (providerList.contains("ct")){
                // CleverTap receives the original object map, not the stringified bundle, and gets
                // null when eventParams is null.
                Objects.requireNonNull(CleverTapManager.getInstance()).pushEvent(eventName, eventParams);
            }
            if (providerList.contains("adobe")){
                AdobeEventLogger.pushAdobeEvent(eventName, eventNameAdobe, AdobeEventLogger.getAlfuttaimObjectGeneric(eventNameAdobe, eventParams));
            }
        }
    }



    public static final class LogAppPermissionEvents {
        public static final String APP_PERMISSION = "app_permissions";
        public static final String APP_PERMISSION_LIST = "permissions";

        /**
         * Permissions are numbered from one in list order; for example [CAMERA, LOCATION] gives
         * permission1 = CAMERA and permission2 = LOCATION, and an empty list logs the event with
         * an empty bundle.
         */
        public static void trackLogAppPermissionEvents(String eventName, List<String> permissions) {
            final Bundle bundle = new Bundle();
            for (int i = 0; i < permissions.size(); i++) {
                bundle.putString("permission" + (i + 1), permissions.get(i));
            }
            FirebaseAnalytics.getInstance(getInstance().getContext()).logEvent(eventName, bundle);
        }
    }

    public static final class ShoppingListSyncFailures {

        private static final String SHOPPING_LIST_SYNC_FAILURE_EVENT = "shopping_list_sync_failure";

        private static final String SHOPPING_LIST_EVENT_SYNC_EVENT = "sync_event";
        private static final String SHOPPING_LIST_EVENT_SYNC_MESSAGE = "sync_message";
        private static final String SHOPPING_LIST_EVENT_SYNC_CODE = "sync_status_code";


        /**
         * Delegates with a null message, so the message key is left out of the bundle.
         */
        public static void trackShoppingListSyncFailure (final int statusCode, final String syncEvent) {
            trackShoppingListSyncFailure(statusCode, syncEvent, null);
        }

        /**
         * The status code is stored as an int rather than a string, and every call logs under the
         * fixed shopping_list_sync_failure event name.
         */
        public static void trackShoppingListSyncFailure(final int statusCode, final String syncEvent, final String syncMessage) {
            final Bundle bundle = new Bundle();
            bundle.putInt(SHOPPING_LIST_EVENT_SYNC_CODE, statusCode);
            bundle.putString(SHOPPING_LIST_EVENT_SYNC_EVENT, syncEvent);
            // A null or empty message is left out of the bundle instead of being sent empty.
            if (!TextUtils.isEmpty(syncMessage)) {
                bundle.putString(SHOPPING_LIST_EVENT_SYNC_MESSAGE, syncMessage);
            }
            FirebaseAnalytics.getInstance(getInstance().getContext()).logEvent(SHOPPING_LIST_SYNC_FAILURE_EVENT, bundle);
        }

    }
}
