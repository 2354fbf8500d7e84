/*
 * Runs the app's launch screen: it shows a greeting, the user's first name and a cached or default
 * background image, then either forwards straight to WelcomeActivity or runs a startup chain
 * first. The chain waits for a non-empty config through mConfigCallback, which is registered
 * between onStart and onStop. It then resolves country and language, partly from a background
 * reverse-geocoding task, picks a favorite store from cached or fetched stores, checks for a root
 * binary and the installed version code, and ensures a guest session. It ends with the
 * notification permission request before opening WelcomeActivity. Country name/code, the store
 * list and the registration flag are instance fields shared across these asynchronous steps.
 */
package com.selravik.kompis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.AppPreferenceManager;
import com.selravik.kompis.base.ModelPreferences;
import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;
import com.selravik.kompis.base.analytics.FirebaseAnalyticsController;
import com.selravik.kompis.base.browse.service.CatalogService;
import com.selravik.kompis.base.config.ConfigManager;
import com.selravik.kompis.base.config.model.Config;
import com.selravik.kompis.base.config.model.Country;
import com.selravik.kompis.base.config.model.Language;
import com.selravik.kompis.base.location.geocode.network.GoogleGeocodeNetworkService;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.network.NetworkLiveData;
import com.selravik.kompis.base.notification.NotificationService;
import com.selravik.kompis.base.store.StoreManager;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.Apputils;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.CountryUtil;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.util.UpdateDialog;
import com.selravik.kompis.flashbanner.BannerData;
import com.selravik.kompis.flashbanner.FlashBannerModel;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.view.NetworkDialogFragment;
import com.selravik.kompis.welcomescreen.WelcomeActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Implements UpdateDialog.onUpdateListener so the forced-update dialog can resume the startup
 * chain through onUpdate.
 */
public class SplashActivity extends BaseActivity implements UpdateDialog.onUpdateListener {

    /**
     * Bound to the thread that constructs the activity; its pending messages are removed in onStop
     * and in releaseInstance.
     */
    private final Handler mHandler = new Handler();
    private ConstraintLayout rl_parent;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the notification permission
     * answer.
     */
    private static final int NOTIFICATION_PERMISSION_CODE = 10010;
    /**
     * Name of the private SharedPreferences file whose SPLASH_FILENAME entry names a splash image
     * stored under getFilesDir().
     */
    public static final String SPLASH_PREFRENCE = "splash_prefs";
    public static final String SPLASH_FILENAME = "fileName";
    public static final String SPLASH_URL = "url";
    private ImageView ivSplashBg;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // On API 31 and above the androidx splash screen is installed before super.onCreate; older
        // devices get the launch theme set instead, also before the content view is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Handle the splash screen transition.
            SplashScreen.installSplashScreen(this);
        } else {
            setTheme(io.dorrevia.ui.R.style.launch_theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(com.selravik.alfuttaim.store.R.layout.activity_splash);

        setDarkStatusBarIcons(false);
        rl_parent = findViewById(com.selravik.alfuttaim.store.R.id.rl_parent);
        ivSplashBg = findViewById(com.selravik.alfuttaim.store.R.id.iv_splash_bg);

        // Draws behind the system bars; the listener then pads the root view by the status bar
        // height on top and the navigation bar height at the bottom, keeping its own left and
        // right padding.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(com.selravik.alfuttaim.store.R.id.splash_root), (view, insetsWin) -> {
            final Insets insets = insetsWin.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(view.getPaddingLeft(), insets.top,
                    view.getPaddingRight(), insets.bottom);
            // Insets are not consumed, so they keep being passed down to descendant views.
            return insetsWin;
        });

        // Initially, set greeting message as per system time
        TextView greetingMessage = findViewById(com.selravik.alfuttaim.store.R.id.greetingmessage);
        greetingMessage.setText(StringUtil.getSplashGreeting(this));
        // The first name is only shown when a UserService instance exists and reports a logged-in
        // user; otherwise the username view keeps its layout visibility.
        if (UserService.getInstance() != null && UserService.getInstance().getUser().isLoggedIn()) {
            TextView username = findViewById(com.selravik.alfuttaim.store.R.id.username);
            username.setText(UserService.getInstance().getUser().getFirstName());
            username.setVisibility(View.VISIBLE);
        }
        // Background choice: a stored file name that points to an existing file is loaded with
        // Glide, and an empty name or a missing file falls back to the bundled default drawable.
        SharedPreferences splashPreferences = getSharedPreferences(SPLASH_PREFRENCE, Context.MODE_PRIVATE);
        String fileName = splashPreferences.getString(SPLASH_FILENAME, "");
        if (!fileName.isEmpty()) {
            File file = new File(getFilesDir(), fileName);
            if (file.exists()) {
                // dontAnimate makes the image appear without a crossfade; when Glide clears the
                // target, the default splash drawable is put back so the view never keeps a
                // released drawable.
                Glide.with(this).load(file).dontAnimate().into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ivSplashBg.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        ivSplashBg.setImageResource(io.dorrevia.ui.R.drawable.default_splash);
                    }
                });
            } else {
                ivSplashBg.setImageResource(io.dorrevia.ui.R.drawable.default_splash);
            }
        } else {
            ivSplashBg.setImageResource(io.dorrevia.ui.R.drawable.default_splash);
        }
        // Once the welcome screen has been visited, every startup step below is skipped and the
        // app forwards immediately; onStart, onStop, onPause, onResume and onDestroy check the
        // same flag so their startup-chain work is skipped too.
        if (((IkeaApplication) getApplication()).isHasUserVisitedWelcomeScreen()) {
            openWelcomeActivity();
        } else {
            // Resets the closest-store notification's dismissed flag to false at the start of each
            // fresh startup chain.
            NotificationService.getInstance().setClosestStoreNotificationDismissed(this, false);
            // The country is looked up from where the device last was, when location is allowed (first start).
            if (AppConfigManager.getInstance().getFavStore() == null && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mFetchCountryAsyncTask = new FetchCountryAsyncTask(this);
                // Passes the passive provider's last known fix, which may be null; the task then
                // reports empty country strings instead of failing.
                mFetchCountryAsyncTask.execute(getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER));
            }

            // Observation follows the activity lifecycle; null values are ignored and only a true
            // value triggers a config reload.
            NetworkLiveData.getInstance(this).observe(this, isConnected -> {
                if (isConnected != null) {
                    handleNetworkStatusChange(isConnected);
                }
            });
            // getFlashBannerJson already filters, preloads and stores the banners, and the result
            // is written again under the same key, so a null result is stored as well.
            bannerDataList = getFlashBannerJson();
            ModelPreferences.putList("flashbannerlist", bannerDataList);
            AppPreferenceManager.putBoolean("arLaunchFromHome", false);
        }
    }

    /**
     * Builds the WelcomeActivity intent from the stored payload map, the filtered flash banners
     * and any deep link data, then finishes this screen with a fade transition.
     */
    private void openWelcomeActivity() {
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        // The TypeToken supplies the generic HashMap<String, Object> type so the stored payload is
        // read back as a map rather than a raw object.
        hashMap = (HashMap<String, Object>) ModelPreferences.getObject("payload", type);
        Intent intent = new Intent(this, WelcomeActivity.class);
        // With REORDER_TO_FRONT an existing WelcomeActivity in the task is brought forward instead
        // of a second instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putParcelableArrayListExtra("flashbannerlist", getFlashBannerJson());

        intent.putExtra("payload", hashMap);
        // The helper returns an empty string for any URI without the assurance-session marker, so
        // the extra is only added for that deep link.
        if (checkDeepLinkToStartAssuranceSession() != null && !checkDeepLinkToStartAssuranceSession().equals("")) {
            intent.putExtra("assurance_session_url", checkDeepLinkToStartAssuranceSession());
        }
        // A data URI containing either of the two app URI schemes is forwarded as an in-app
        // notification link, unless the extras mark the launch as coming from Firebase under the
        // "wzrk_dt" key.
        if (getIntent() != null && getIntent().getData() != null
                && getIntent().getData().toString() != null && getIntent().getData().toString() != ""
                && (getIntent().getData().toString().contains("afgikea://") || getIntent().getData().toString().contains("ikeastore://"))) {
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("wzrk_dt") && getIntent().getExtras().get("wzrk_dt").toString().equalsIgnoreCase("Firebase")) {
                Timber.d("Received intent is from firebase and not InApp");
            } else {
                intent.putExtra("clevertap_in_app_notification", getIntent().getData().toString());
            }
        }
        startActivity(intent);
        // finish removes the splash from the back stack, and overridePendingTransition replaces
        // the default activity animation with the fade pair.
        finish();
        overridePendingTransition(io.dorrevia.ui.R.anim.fade_in_splash, io.dorrevia.ui.R.anim.fade_out_splash);

    }

    /**
     * True while mConfigCallback is registered, so onStop and the callback itself unregister it at
     * most once.
     */
    private boolean mIsRegisteredForConfigCallbacks;
    private FetchCountryAsyncTask mFetchCountryAsyncTask;
    private ArrayList<StoreRef> mStoreRefs;

    /**
     * Receives the store list fetched by sendRequestForStore when no stores were cached.
     */
    private final ServiceCallback<ArrayList<StoreRef>> mStoresCallback = new ServiceCallback<ArrayList<StoreRef>>() {
        @Override
        public void done(final ArrayList<StoreRef> storeRefs, final Exception e) {

            Timber.d("callback done: %s", storeRefs);

            // A null or empty result stops the startup chain here, and no later step runs.
            if (storeRefs != null && !storeRefs.isEmpty()) {
                try {
                    // The favorite is taken from StoreManager's cached list, not from the list
                    // passed in, and only set when none is saved; for example, cached stores [A,
                    // B] with no favorite saves A.
                    mStoreRefs = StoreManager.getInstance().getCachedStores();
                    if ((mStoreRefs != null && mStoreRefs.size() > 0) && AppConfigManager.getInstance().getFavStore() == null) {
                        AppConfigManager.getInstance().saveFavStore(mStoreRefs.get(0));
                    }

                    checkRootedAndUpdateAvailability();
                } catch (Exception ex) {
                    Timber.e(ex);
                }
            }
        }
    };
    /**
     * Runs whenever ConfigManager reports config data while this screen is registered, and drives
     * the first branch of the startup chain.
     */
    private final BaseManager.ManagerCallback<Config> mConfigCallback = new BaseManager.ManagerCallback<Config>() {
        @Override
        public void onDataChanged(final List<Config> list) {
            // When offline, the no-network dialog is shown at most once and the callback stays
            // registered, so a later config delivery after reconnection runs this method again.
            if (!ConnectivityUtil.isConnectionAvailable(SplashActivity.this)) {
                mNetworkDialogFragment = getNetworkDialogFragment();
                if (mNetworkDialogFragment != null && !mNetworkDialogFragment.isAdded() && !isNetworkPopUpVisibile()) {
                    setNetworkPopUpVisibility(true);
                    mNetworkDialogFragment.show(getSupportFragmentManager(), "NO_NETWORK_POP_UP");
                }
                return;
            }
            // The first non-empty config unregisters the callback, so the rest of the chain starts
            // only once per registration.
            if (!list.isEmpty()) {
                setPropertiesAndFetchRemoteConfig();
                mIsRegisteredForConfigCallbacks = false;
                ConfigManager.getInstance().unregisterCallback(mConfigCallback);
                // Top catalog elements are requested only once a country has been chosen.
                if (AppConfigManager.getInstance().getCountryCode() != null) {
                    CatalogService.getInstance().getTopElementsAsync();
                }
                // Without a favorite store the country, language and store still have to be
                // resolved; with one, the chain jumps straight to the root and version checks.
                if (AppConfigManager.getInstance().getFavStore() == null) {
                    setCurrentCountryAsCountry();
                } else {
                    checkRootedAndUpdateAvailability();
                }

            } else {
                // An empty config leaves the callback registered and the user on this screen with
                // a snackbar and a developer analytics event.
                Apputils.showSnackbar(getResources().getString(io.dorrevia.ui.R.string.unable_to_load_configuration), findViewById(com.selravik.alfuttaim.store.R.id.rl_parent), SplashActivity.this);
                Timber.i("Configuration is empty, not sure what state we leave the app in now...");
                DeveloperAnalyticsUtil.logEvent("No configuration available in Splash");
            }
        }
    };


    /**
     * Picks the configured language whose value equals the device language, ignoring case; with no
     * match, or with no language list, the name and date format stay empty but the device code,
     * lowercased, is still saved.
     */
    private void setDeviceLocaleAsLanguages() {
        final String deviceLanguageName = CountryUtil.getDeviceLanguage().getLanguage();
        String languageName = "";
        String languageDateFormat = "";
        List<Language> languages = AppConfigManager.getInstance().getLanguages();
        if (languages != null) {
            for (Language language : languages) {
                // Example: a device language "ar" matches a language whose value is "AR" and
                // copies that entry's display name and date format.
                if (deviceLanguageName.equalsIgnoreCase(language.getValue())) {
                    languageName = language.getName();
                    languageDateFormat = language.getDateFormat();
                    break;
                }
            }
        }
        try {
            AppConfigManager.getInstance().updateSelectedLanguage(languageName, deviceLanguageName.toLowerCase(Locale.US), languageDateFormat);
        } catch (IOException exception) {
            Timber.e(exception, "Update selected language failed");
        }
    }

    /**
     * Same lookup as setDeviceLocaleAsLanguages but fixed to English, used when the device locale
     * is not supported.
     */
    private void setDefaultEngAsLanguages() {
        String languageName = "";
        String languageDateFormat = "";
        List<Language> languages = AppConfigManager.getInstance().getLanguages();
        if (languages != null) {
            for (Language language : languages) {
                if ("en".equalsIgnoreCase(language.getValue())) {
                    languageName = language.getName();
                    languageDateFormat = language.getDateFormat();
                    break;
                }
            }
        }
        try {
            AppConfigManager.getInstance().updateSelectedLanguage(languageName, "en".toLowerCase(Locale.US), languageDateFormat);
        } catch (IOException exception) {
            Timber.e(exception, "Update selected language failed");
        }
    }

    /**
     * On reconnection the no-network dialog is closed and the config is requested again; the
     * answer reaches this screen through mConfigCallback while it is registered.
     */
    private void handleNetworkStatusChange(final boolean isConnected) {
        if (isConnected) {
            if (mNetworkDialogFragment != null && mNetworkDialogFragment.isVisible()) {
                mNetworkDialogFragment.dismiss();
                mNetworkDialogFragment = null;
            }
            ConfigManager.getInstance().loadConfig();
        }
    }

    /**
     * Applies the saved locale before any dialog is built, then either blocks on the root dialog
     * or continues with the version check.
     */
    private void checkRootedAndUpdateAvailability() {
        LocaleUtil.applyLocaleString(this);
        boolean rooted = isRooted();
        if (rooted) {
            showRootedDialog();
        } else {
            checkUpdate(false);
        }
    }

    /**
     * Non-cancelable notice whose button handler does nothing, so on a device where findBinary
     * finds "su" the startup chain ends at this dialog.
     */
    private void showRootedDialog() {
        CustomPopUp.CustomPopUpBuilder customPopUpBuilder = new CustomPopUp.CustomPopUpBuilder(this,
                getString(io.dorrevia.ui.R.string.ok),
                getString(io.dorrevia.ui.R.string.device_complaint));
        customPopUpBuilder.setBodyText(getString(io.dorrevia.ui.R.string.device_complaint_msg));
        customPopUpBuilder.setCancelable(false);
        customPopUpBuilder.setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
            @Override
            public void onPrimaryBtnClick() {
            }
        });
        customPopUpBuilder.build().show();
    }

    /**
     * Compares the installed version code with the remote live and minimum codes; openHome false
     * continues to checkSession, true continues to the permission step and WelcomeActivity.
     */
    private void checkUpdate(boolean openHome) {
        long mLiveVersion;
        long mMinVersion;
        mLiveVersion = AppRemoteConfig.getInstance().liveAndroidVersionCode();
        mMinVersion = AppRemoteConfig.getInstance().minAndroidVersionCode();
        Timber.e("%s mLiveVersion", mLiveVersion);
        Timber.e("%s mMinVersion", mMinVersion);

        // Defaults to 1 when the package lookup fails, which makes the minimum-version check
        // trigger for any minimum above 1.
        int installedVersionCode = 1;
        try {
            installedVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            Timber.w(exception);
        }
        // Example: installed 120, live 125, minimum 121 shows the forced update; installed 122
        // with the same remote values continues normally, exactly as when installed equals live.
        if (installedVersionCode != mLiveVersion) {
            if (installedVersionCode < mMinVersion) {
                Timber.i(" update %s", "Immediate");
                immediateUpdate();
            } else if (openHome) {
                checkPermission();
            } else {
                checkSession();
            }
        } else {
            Timber.i("No update Available");
            if (openHome) {
                checkPermission();
            } else {
                checkSession();
            }
        }
    }

    /**
     * Non-cancelable, so the user can only leave through the dialog's own update action, which
     * calls onUpdate on this listener.
     */
    private void immediateUpdate() {
        UpdateDialog immediateDialog = UpdateDialog.newInstance("immediate", this);
        immediateDialog.setCancelable(false);
        immediateDialog.show(getSupportFragmentManager(), "immediate_update_dialog");
    }

    /**
     * Resumes the chain after the no-network dialog is dismissed, starting again from the root and
     * version checks.
     */
    @Override
    public void networkDialogDismissed() {
        super.networkDialogDismissed();
        checkRootedAndUpdateAvailability();
    }

    /**
     * Registration happens on every start, so a config delivered while the screen was stopped is
     * picked up when it returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // If WelcomeActivity is not yet started, handle the process from SplashActivity.
        if (!((IkeaApplication) getApplication()).isHasUserVisitedWelcomeScreen()) {
            mIsRegisteredForConfigCallbacks = true;
            ConfigManager.getInstance().registerCallback(mConfigCallback);
        }

    }

    /**
     * Unregisters the config callback and drops pending mHandler messages so no startup step runs
     * while the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // If WelcomeActivity is not yet started, handle the process from SplashActivity.
        if (!((IkeaApplication) getApplication()).isHasUserVisitedWelcomeScreen()) {
            if (mIsRegisteredForConfigCallbacks) {
                mIsRegisteredForConfigCallbacks = false;
                ConfigManager.getInstance().unregisterCallback(mConfigCallback);
            }
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The store callback is marked invalid while paused and valid again on resume; markInvalid
     * runs before super.onPause.
     */
    @Override
    protected void onPause() {
        if (!((IkeaApplication) getApplication()).isHasUserVisitedWelcomeScreen()) {
            mStoresCallback.markInvalid();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!((IkeaApplication) getApplication()).isHasUserVisitedWelcomeScreen()) {
            mStoresCallback.markValid();
        }
    }

    /**
     * Logged-in users and guests that already have a session id go straight on; otherwise a guest
     * session is requested first.
     */
    private void checkSession() {
        if (!UserService.getInstance().getUser().isLoggedIn()) {
            if (TextUtils.isEmpty(UserService.getInstance().getGuestSessionId())) {
                ShoppingCartManager.getInstance().getGuestSession(new ServiceCallback<Boolean>() {
                    @Override
                    protected void done(Boolean aBoolean, Exception e) {
                        if (aBoolean == null || !aBoolean) {
                            Timber.e("Cookie guest user: %s", "Unable to fetch cookie");
                        }
                        // Continues even when the guest session request fails or returns null,
                        // logging the failure only.
                        checkUpdate(true);//open home activity after guest session is created
                    }
                });
            } else {
                checkUpdate(true); //open home activity
            }
        } else {
            checkUpdate(true); //open home activity
        }
    }

    /**
     * Returns the full data URI when it contains the assurance-session marker, otherwise an empty
     * string, never null.
     */
    private String checkDeepLinkToStartAssuranceSession() {
        if (getIntent() != null && getIntent().getData() != null
                && getIntent().getData().toString() != null && getIntent().getData().toString() != ""
                && getIntent().getData().toString().contains("ikeaadobeandroid://dc")) {
            return getIntent().getData().toString();
        }
        return "";
    }

    /**
     * Posts to a new Handler on the main looper, so the welcome screen opens 500 ms after this
     * call.
     */
    private void openHome() {
        new Handler(Looper.getMainLooper()).postDelayed(this::openWelcomeActivity, 500L);
    }

    /**
     * Called back from the forced-update dialog; it refreshes analytics properties and remote
     * config, then re-enters the chain at the session check.
     */
    @Override
    public void onUpdate() {
        setPropertiesAndFetchRemoteConfig();
        checkSession();
    }

    /**
     * Cancels the reverse-geocoding task, which holds a reference to this activity, then clears
     * fields through releaseInstance.
     */
    @Override
    protected void onDestroy() {
        if (!((IkeaApplication) getApplication()).isHasUserVisitedWelcomeScreen()) {
            if (mFetchCountryAsyncTask != null) {
                mFetchCountryAsyncTask.cancel(true);
                mFetchCountryAsyncTask = null;
            }
        }
        releaseInstance();
        super.onDestroy();
    }

    /**
     * Country name and code from reverse geocoding; empty strings when lookup failed and null
     * after releaseInstance.
     */
    private String mMyCurrentCountryName;
    private String mMyCurrentCountryCode;
    private NetworkDialogFragment mNetworkDialogFragment;
    private HashMap<String, Object> hashMap;
    private ArrayList<BannerData> bannerDataList;

    /**
     * Requests stores only when both a country name and a language name are saved; otherwise the
     * chain stops here.
     */
    private void startStoreSelection(final boolean shouldNavigateToNextPage) {
        String countryCode = AppConfigManager.getInstance().getCountryName();
        String languageCode = AppConfigManager.getInstance().getLanguageName();
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(languageCode)) {
            sendRequestForStore();
        }
    }

    /**
     * Saves the detected country, possibly null, and chooses the language; the IOException from
     * the save is logged and leaves the user on this screen.
     */
    private void setCurrentCountryAsCountry() {
        Country country = extractCountry();
        Timber.i("AppConfig updated with country: %s", (country));
        try {
            AppConfigManager.getInstance().updateSelectedCountry(country, null);
            // True whenever the country has a non-empty region list, even a single region, so such
            // countries skip the automatic selection below unless country selection is hidden.
            boolean hasMultipleRegions = country != null && country.getRegions() != null && !country.getRegions().getRegions().isEmpty();
            boolean isDeviceLocaleSupported = CountryUtil.isDeviceLocaleSupported(AppConfigManager.getInstance().getLanguages());
            Timber.d("hasMultipleRegions: %b, isDeviceLocaleSupported: %b", hasMultipleRegions, isDeviceLocaleSupported);

            // Branches: hidden country selection always picks a language (device or English) and
            // continues; otherwise only a country without regions and a supported device locale
            // continue automatically.
            if (ConfigManager.getInstance().hideCountrySelection()) {
                if (isDeviceLocaleSupported) {
                    setDeviceLocaleAsLanguages();
                } else {
                    setDefaultEngAsLanguages();
                }
                startStoreSelection(false);
            } else if (!hasMultipleRegions && isDeviceLocaleSupported) {
                setDeviceLocaleAsLanguages();
                startStoreSelection(false);
            } else {
                Timber.e("Multiple region found");
                //if there are multiple region do nothing, keep the user on activity
            }
        } catch (IOException exception) {
            Timber.e(exception, "Update selected country failed, start country picker");
        }
    }

    /**
     * Stores the geocoded country and proceeds only if a config is already cached; otherwise
     * mConfigCallback later calls setCurrentCountryAsCountry, which reads these fields.
     */
    private void onCountryNameFetched(final String countryName, final String countryCode) {
        mMyCurrentCountryName = countryName;
        mMyCurrentCountryCode = countryCode;
        boolean info = ConfigManager.getInstance().getCachedConfig() != null;
        Timber.d("onCountryNameFetched, country: %s, hasConfig: %b", mMyCurrentCountryName, info);
        if (info) {
            setCurrentCountryAsCountry();
        }
    }

    /**
     * Returns null without a cached config or country list, the single country when only one is
     * configured, else the first country matching the geocoded name or code, ignoring case.
     */
    private Country extractCountry() {
        Config config = ConfigManager.getInstance().getCachedConfig();
        if (config == null) {
            return null;
        }

        List<Country> countries = config.getCountries();
        if (countries == null) {
            return null;
        }

        if (countries.size() == 1) {
            return countries.get(0);
        } else {
            for (Country country : countries) {
                // With geocoding failed, both fields are empty strings, so among several countries
                // only one whose name or code is itself empty could match.
                if (country.getCountryName().equalsIgnoreCase(mMyCurrentCountryName)
                        || country.getCountryCode().equalsIgnoreCase(mMyCurrentCountryCode)) {
                    return country;
                }
            }
        }
        return null;
    }

    /**
     * Cached stores let the chain continue at once, with the first becoming the favorite if none
     * is saved; otherwise the stores are fetched and mStoresCallback continues.
     */
    private void sendRequestForStore() {
        ArrayList<StoreRef> cachedStores = StoreManager.getInstance().getCachedStores();
        mStoreRefs = cachedStores;
        if (cachedStores != null && !cachedStores.isEmpty()) {
            try {
                if (AppConfigManager.getInstance().getFavStore() == null) {
                    AppConfigManager.getInstance().saveFavStore(mStoreRefs.get(0));
                }
                checkRootedAndUpdateAvailability();
            } catch (Exception exception) {
                Timber.e(exception);
            }
            return;
        }
        StoreManager.getInstance().getStores(mStoresCallback);
    }

    /**
     * Reverse-geocodes one Location into a list of country name then country code on a background
     * thread, reporting to onCountryNameFetched on the main thread.
     */
    private class FetchCountryAsyncTask extends AsyncTask<Location, Void, List<String>> {

        private final Geocoder mGeocoder;

        FetchCountryAsyncTask(@NonNull final Context context) {
            mGeocoder = new Geocoder(context, Locale.getDefault());
        }

        @Override
        protected List<String> doInBackground(final Location... locations) {
            // Exactly one location is expected; any other count or a null location yields null,
            // which onPostExecute treats as failure.
            if (locations.length != 1) {
                Timber.w("Wrong number of locations");
                return null;
            }

            List<String> result = new ArrayList<>();
            Location location = locations[0];
            if (location == null) {
                Timber.w("location is null");
                return null;
            }

            // The device Geocoder is tried first and the network geocoding service only when it
            // produced nothing, each step skipped once the task is cancelled.
            if (!isCancelled()) {
                try {
                    result.addAll(getCountryWithGeocoder(location));
                } catch (Exception e) {
                    Timber.w("geocoding failed");
                }
            }
            if (result.isEmpty() && !isCancelled()) {
                try {
                    result.addAll(GoogleGeocodeNetworkService.getInstance().getCountryFromLocation(location));
                } catch (Exception exception) {
                    Timber.e(exception, "Unknown host exception");
                }
            }
            return result;
        }

        /**
         * Returns either an empty list or exactly two entries, name then code, because both are
         * added only when the first address has both values.
         */
        private List<String> getCountryWithGeocoder(final Location location) {
            ArrayList<String> result = new ArrayList<>();
            if (Geocoder.isPresent()) {
                try {
                    List<Address> addresses = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (!addresses.isEmpty()) {
                        String countryName = addresses.get(0).getCountryName();
                        String countryCode = addresses.get(0).getCountryCode();
                        if (countryName != null && countryCode != null) {
                            result.add(countryName);
                            result.add(countryCode);
                        }
                    }
                } catch (IOException e) {
                    Timber.w(e, "Failed to fetch location with Geocoder.");
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(final List<String> strings) {
            if ((strings == null) || (strings.size() < 2)) {
                onCountryNameFetched("", "");
                Timber.d("Reversed geo location failed.");
            } else {
                Timber.d("Reversed geo location: %s (%s)", strings.get(0), strings.get(1));
                onCountryNameFetched(strings.get(0), strings.get(1));
            }
        }
    }

    /**
     * Clears pending mHandler messages and drops references held by this screen before delegating
     * to the base class.
     */
    @Override
    public boolean releaseInstance() {
        mHandler.removeCallbacksAndMessages(null);
        mFetchCountryAsyncTask = null;
        mStoreRefs = null;
        mMyCurrentCountryName = null;
        mMyCurrentCountryCode = null;
        mNetworkDialogFragment = null;
        hashMap = null;
        bannerDataList = null;
        return super.releaseInstance();
    }

    /**
     * Analytics country and language are set only once a country code exists, and the store number
     * only once a favorite store exists; remote config is then fetched and activated.
     */
    private void setPropertiesAndFetchRemoteConfig() {
        FirebaseAnalyticsController.Builder builder = new FirebaseAnalyticsController.Builder();
        if (AppConfigManager.getInstance().getCountryCode() != null) {
            builder.setCountry(AppConfigManager.getInstance().getCountryCode())
                    .setLanguage(AppConfigManager.getInstance().getLanguageCode());
        }
        if (AppConfigManager.getInstance().getFavStore() != null) {
            builder.setStore(AppConfigManager.getInstance().getFavStore().getStoreNo());
        }
        FirebaseAnalyticsController.getInstance().setUserProperties(builder.build());
        AppRemoteConfig.getInstance().fetchAndActivate();
    }

    @Override
    public void showStatusBarBG(final boolean shouldShow) {

    }

    /**
     * On API 33 and above the notification permission is asked first; below that, WelcomeActivity
     * opens directly.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(Manifest.permission.POST_NOTIFICATIONS, NOTIFICATION_PERMISSION_CODE);
        } else {
            openHome();
        }
    }

    /**
     * A granted permission skips the system dialog and continues to openHome straight away.
     */
    public void requestPermission(String permission, int resultCode) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, resultCode);
        } else {
            // Permission is already granted.
            openHome();
        }
    }

    /**
     * WelcomeActivity opens after the notification answer whether it was granted or denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == NOTIFICATION_PERMISSION_CODE) {
            openHome();
        }
    }

    /**
     * Parses the remote flash-banner JSON, sorts it, drops inactive and unsupported banners,
     * preloads image URLs, stores the result and returns it; empty JSON or any exception returns
     * null.
     */
    private ArrayList<BannerData> getFlashBannerJson() {
        try {
            String flashBannerJsonNew = AppRemoteConfig.getInstance().getFlashBannerJson();
            if (!TextUtils.isEmpty(flashBannerJsonNew)) {
                Gson gson = new Gson();
                FlashBannerModel flashBannerModelNew = gson.fromJson(flashBannerJsonNew, FlashBannerModel.class);
                ArrayList<BannerData> banners = (ArrayList<BannerData>) flashBannerModelNew.banners;
                // Sorting happens before filtering, so the kept banners stay in ascending sortId
                // order; for example sortIds 3, 1, 2 become 1, 2, 3.
                Collections.sort(banners, bannerComparator);
                final Iterator<BannerData> itr = banners.iterator();
                while (itr.hasNext()) {
                    BannerData bannerData = itr.next();
                    // Only banners whose isActive equals 1 are kept.
                    if (bannerData.isActive.intValue() != 1) {
                        itr.remove();
                    } else if (bannerData.type.equalsIgnoreCase("image")) {
                        // For image banners the URL checked is the English one when the language
                        // code is "en", otherwise the Arabic one; its extension must contain .png,
                        // .jpeg, .jpg or .gif, and on success both language URLs are preloaded.
                        if (AppConfigManager
                                .getInstance().getLanguageCode().equalsIgnoreCase("en")) {
                            if (!UiUtil.getImageExtension(bannerData.imageURL_en).contains(".png") &&
                                    !UiUtil.getImageExtension(bannerData.imageURL_en).contains(".jpeg") &&
                                    !UiUtil.getImageExtension(bannerData.imageURL_en).contains(".jpg") &&
                                    !UiUtil.getImageExtension(bannerData.imageURL_en).contains(".gif")) {
                                itr.remove();
                            } else {
                                ImageLoader.preLoadImageBanner(SplashActivity.this, bannerData.imageURL_en);
                                ImageLoader.preLoadImageBanner(SplashActivity.this, bannerData.imageURL_ar);
                            }
                        } else if (!UiUtil.getImageExtension(bannerData.imageURL_ar).contains(".png") &&
                                !UiUtil.getImageExtension(bannerData.imageURL_ar).contains(".jpeg") &&
                                !UiUtil.getImageExtension(bannerData.imageURL_ar).contains(".jpg") &&
                                !UiUtil.getImageExtension(bannerData.imageURL_ar).contains(".gif")) {
                            itr.remove();
                        } else {
                            ImageLoader.preLoadImageBanner(SplashActivity.this, bannerData.imageURL_ar);
                            ImageLoader.preLoadImageBanner(SplashActivity.this, bannerData.imageURL_en);
                        }
                    } else {
                        // Non-image banners are kept only when their type is one of the listed
                        // names, compared ignoring case; an empty type is removed.
                        if (TextUtils.isEmpty(bannerData.type)) {
                            itr.remove();
                        } else if (!bannerData.type.equalsIgnoreCase("image") &&
                                !bannerData.type.equalsIgnoreCase("Text") &&
                                !bannerData.type.equalsIgnoreCase("product_slider") &&
                                !bannerData.type.equalsIgnoreCase("Hero Banner") &&
                                !bannerData.type.equalsIgnoreCase("Inspirational Card") &&
                                !bannerData.type.equalsIgnoreCase("Pill Slider") &&
                                !bannerData.type.equalsIgnoreCase("browse_component") &&
                                !bannerData.type.equalsIgnoreCase("navigation_carousel") &&
                                !bannerData.type.equalsIgnoreCase("Service Component") &&
                                !bannerData.type.equalsIgnoreCase("Grid Slider Vertical") &&
                                !bannerData.type.equalsIgnoreCase("Grid Slider Horizontal")) {
                            itr.remove();
                        }
                    }

                }
                Timber.d("Flash banner json: %s", banners);
                ModelPreferences.putList("flashbannerlist", banners);
                return banners;
            } else return null;
        } catch (Exception e) {
            Timber.d("Error parsing json");
        }

        return null;
    }

    /**
     * Orders banners by sortId using its natural compareTo, ascending.
     */
    private final Comparator<BannerData> bannerComparator = (data, t1) -> data.sortId.compareTo(t1.sortId);

    /**
     * Treats the device as rooted when an "su" file exists in any of the searched directories.
     */
    private boolean isRooted() {
        return findBinary("su");
    }

    /**
     * Returns true on the first existing file named binaryName in the eight fixed directories,
     * false if none has it.
     */
    public boolean findBinary(String binaryName) {
        boolean found = false;
        String[] places = {"/sbin/", "/system/bin/", "/system/xbin/",
                "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/"};
        for (String where : places) {
            if (new File(where + binaryName).exists()) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void onInAppButtonClick(HashMap<String, String> hashMap) {

    }
}
