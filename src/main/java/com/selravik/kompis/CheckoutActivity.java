/*
 * Runs the store checkout as a web page inside a WebView and reacts to where that page navigates.
 * onCreate reads the checkout URL and cookie domain from remote config and clears old cookies.
 * launchCheckoutUrl then configures the WebView, writes the session, language and user-id cookies,
 * and either loads the URL or restores saved history. The webViewClient listener callbacks drive
 * the spinner, checkout analytics, the isSuccess flag that decides whether leaving needs
 * confirmation, the cart reset and a delayed, throttled in-app review prompt. Galdalio SDK events
 * are logged, close the call, sync the cart or become cart edits, and a CleverTap user property
 * marks checkout as in progress between onCreate and onDestroy.
 */
package com.selravik.kompis;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.galdalio.callsshopper.GaldalioCallEvent;
import com.galdalio.callsshopper.GaldalioTrackingEvent;
import com.galdalio.callsshopper.CallState;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.AppPreferenceManager;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.analytics.AnalyticsWebInterface;
import com.selravik.kompis.base.galdalio.GaldalioEvent;
import com.selravik.kompis.base.galdalio.GaldalioManager;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.util.webViewClient;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;

import timber.log.Timber;

public class CheckoutActivity extends BaseActivity implements webViewClient.OnPageChangeEventListener {

    /**
     * Request code that onActivityResult matches to hand picked files back to
     * uploadMessageCallback.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 100002;
    /**
     * Map sent to CleverTapManager: onCreate puts true under "checkoutInProgress", and onDestroy
     * replaces it with a new map holding false.
     */
    HashMap<String,Object> checkoutInProgress;

    /**
     * Pending WebView file-chooser callback; onActivityResult answers it once and sets it to null
     * so the same callback is never answered twice.
     */
    private ValueCallback<Uri[]> uploadMessageCallback;

    private void applyWindowInsets() {
        // Runs after setContentView, because the root layout must already be inflated for
        // findViewById to return it.
        UiUtil.applyInsets(findViewById(R.id.root_layout), true, true);
    }

    @Override
    protected void onGaldalioEvent(GaldalioEvent event) {
        // A new manager is built for each event, so this class keeps no call state between events.
        GaldalioCallManager galdalioCallManager = new GaldalioCallManager();
        if (event instanceof GaldalioEvent.GaldalioSdkEvent) {
            GaldalioCallEvent galdalioCallEvent = ((GaldalioEvent.GaldalioSdkEvent) event).getEvent();
            if (galdalioCallEvent instanceof GaldalioCallEvent.Close) {
                GaldalioManager.INSTANCE.getGaldalioCall().close();
                Timber.tag("GaldalioCallBridge").e("GaldalioCallEvent.Close");
            } else if (galdalioCallEvent instanceof GaldalioCallEvent.CallStateChanged) {
                GaldalioCallEvent.CallStateChanged callStateChangedEvent =
                        (GaldalioCallEvent.CallStateChanged)
                                galdalioCallEvent;
                if (callStateChangedEvent.getState() == CallState.Connecting) {
                    Timber.tag("GaldalioCallBridge").e("Call connecting");
                } else if (callStateChangedEvent.getState() == CallState.Connected) {
                    // Copies every product in the app cart into the Galdalio cart as soon as the
                    // call reports Connected.
                    galdalioCallManager.syncAllProductToGaldalioCart();
                    Timber.tag("GaldalioCallBridge").e("Call connected");
                } else if (callStateChangedEvent.getState() == CallState.Idle) {
                    Timber.tag("GaldalioCallBridge").e("Call in Idle mode");
                } else if (callStateChangedEvent.getState() == CallState.Ended) {
                    GaldalioManager.INSTANCE.getGaldalioCall().close();
                    Timber.tag("GaldalioCallBridge").e("Call ended");
                }
            } else if (galdalioCallEvent instanceof GaldalioCallEvent.PresentationChanged) {
                Timber.tag("GaldalioCallBridge").e("Presentation Changed");
            } else if (galdalioCallEvent instanceof GaldalioCallEvent.Checkout) {
                Timber.tag("GaldalioCallBridge").e("Checkout Called");
            } else if (galdalioCallEvent instanceof GaldalioCallEvent.ChatRequested) {
                Timber.tag("GaldalioCallBridge").e("ChatRequested");
            } else if (galdalioCallEvent instanceof GaldalioCallEvent.NavigateTo) {
                Timber.tag("GaldalioCallBridge").e("NavigateTo");
            } else if (galdalioCallEvent instanceof GaldalioCallEvent.QueueOpened) {
                Timber.tag("GaldalioCallBridge").e("QueueOpened");
            } else if (galdalioCallEvent instanceof GaldalioCallEvent.QueueClosed) {
                Timber.tag("GaldalioCallBridge").e("QueueClosed");
            } else if (galdalioCallEvent instanceof GaldalioCallEvent.AgentsOnlineChanged) {
                Timber.tag("GaldalioCallBridge").e("AgentsOnlineChanged");
            } else if (galdalioCallEvent instanceof GaldalioCallEvent.WaitingTimeChanged) {
                Timber.tag("GaldalioCallBridge").e("WaitingTimeChanged");
            } else if (galdalioCallEvent instanceof GaldalioCallEvent.TrackingEvent) {
                GaldalioTrackingEvent galdalioTrackingEvent = ((GaldalioCallEvent.TrackingEvent) galdalioCallEvent).getEvent();
                if (galdalioTrackingEvent != null) {
                    // The event name is checked first, so an event carrying both a name and a GA4
                    // event is forwarded by name only, and a GA4-only event is just logged.
                    if (galdalioTrackingEvent.getEventName() != null) {
                        Timber.tag("GaldalioCallBridge").d("[Galdalio] Tracking event: " + galdalioTrackingEvent.getEventName());
                        galdalioCallManager.passGaldalioEventToUniversalAnalytics(galdalioTrackingEvent);
                    } else if (galdalioTrackingEvent.getGa4Event() != null) {
                        Timber.tag("GaldalioCallBridge").d("[Galdalio] Tracking GA4 event: " + galdalioTrackingEvent.getGa4Event());
                    }
                }
            } else if (galdalioCallEvent instanceof GaldalioCallEvent.Other) {
                Timber.tag("GaldalioCallBridge").d("event: " + galdalioCallEvent);
            }
        } else if (event instanceof GaldalioEvent.GaldalioSdkError) {
            Timber.tag("GaldalioCallBridge").d("[Galdalio] GaldalioSdkError");
        } else if (event instanceof GaldalioEvent.UpdateCartIntent) {
            GaldalioEvent.UpdateCartIntent updateCartIntent = (GaldalioEvent.UpdateCartIntent) event;
            // Quantity zero means removal: quantity 0 calls removeProductFromCart(sku), while
            // quantity 2 calls updateProductInCart(sku, "2").
            if (updateCartIntent.getIntent().getQuantity() == 0) {
                removeProductFromCart(updateCartIntent.getIntent().getSku());
            } else {
                updateProductInCart(updateCartIntent.getIntent().getSku(), String.valueOf(updateCartIntent.getIntent().getQuantity()));
            }
        } else if (event instanceof GaldalioEvent.AddToCartIntent) {
            GaldalioEvent.AddToCartIntent addToCartIntent = (GaldalioEvent.AddToCartIntent) event;
            // Add-to-cart intents carry only a SKU, so the item is fetched by SKU with both flags
            // set to true.
            fetchRetailItemCommunicationObject(addToCartIntent.getIntent().getSku(), true,true);
        }
    }

    private CookieManager mCookieManager;
    private WebView mWebView = null;
    /**
     * Becomes true once a URL containing "orderdetails" plus "success" or "fail" finishes loading;
     * after that, back and home close the screen without the confirmation dialog.
     */
    private boolean isSuccess = false;
    /**
     * Starts true and is cleared on the first success page, so the bag reset and the review
     * counting run at most once per activity instance, even if the success page reloads.
     */
    private boolean isOrderSuccess = true;
    private ImageView bouncing_ball;
    private TextView tvShoppingBagReady;
    private ReviewManager reviewManager;
    /**
     * Filled asynchronously by initReviews; it stays null if that request fails or has not
     * finished, and askForReview then does nothing.
     */
    private ReviewInfo reviewInfo;
    /**
     * Both values are read from remote config in onCreate before launchCheckoutUrl runs, because
     * the cookie writes and loadUrl depend on them.
     */
    private String BASE_CHECKOUT_URL ;
    private String IKEA_DOMAIN_SECURE;
    /**
     * Cookie name that carries the app language code to the checkout site.
     */
    private static final String IKEA_LANG = "MP_LANG";
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100001;

    /**
     * Cookie name used by injectUserId.
     */
    private static final String USER_ID = "userId";


    private ConstraintLayout mLoadingView;
    /**
     * Main-thread handler for the delayed review task; onDestroy removes its callbacks so the task
     * cannot run after the activity is gone.
     */
    private final Handler reviewHandler = new Handler(Looper.getMainLooper());

    /**
     * Empty override, so this screen ignores requests to show the status bar background.
     */
    @Override
   public void showStatusBarBG(boolean visible) {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        setDarkStatusBarIcons(true);
        applyWindowInsets();
        // The default result is canceled, and nothing in this class later sets a different result.
        setResult(RESULT_CANCELED);
        // Starts the review-info request at creation so it can finish while checkout runs;
        // askForReview needs its result.
        initReviews();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_cross_vector);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        mLoadingView = findViewById(R.id.purchase_spinner);
        bouncing_ball = findViewById(R.id.bouncing_ball);

        if (bouncing_ball != null) {
            // Moves the ball 0 → 40 → 0 pixels down every 600 ms, repeating until the view goes
            // away.
            ObjectAnimator animator = ObjectAnimator.ofFloat(bouncing_ball, "translationY", 0f, 40f, 0f);
            animator.setDuration(600);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
        tvShoppingBagReady=findViewById(R.id.shopping_bag_ready);

        BASE_CHECKOUT_URL =AppRemoteConfig.getInstance().getANDROID_CHECKOUT_URL();
        IKEA_DOMAIN_SECURE =AppRemoteConfig.getInstance().getANDROID_IKEA_DOMAIN();

        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.checkout_title);
        }

        mWebView = findViewById(R.id.webview);
        mCookieManager = CookieManager.getInstance();
        // Clears all stored cookies before launchCheckoutUrl writes fresh session cookies; the
        // callback only logs.
        CookieManager.getInstance().removeAllCookies(aBoolean -> Timber.d("Checkout removeAllCookies"));

        // The WebView is set up on every creation. On recreation the saved history and page are
        // restored instead of loading the first page.
        launchCheckoutUrl(savedInstanceState); // Create webView with proper configurations.

        // Flags the user as mid-checkout in CleverTap; onDestroy sends the matching false.
        checkoutInProgress = new HashMap<>();
        checkoutInProgress.put("checkoutInProgress", true);
        CleverTapManager.setCustomUserProperties(checkoutInProgress);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (resultCode == RESULT_OK && uploadMessageCallback != null) {
                Uri[] results = null;
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                uploadMessageCallback.onReceiveValue(results);
                uploadMessageCallback = null;
            } else {
                if (uploadMessageCallback != null) {
                    uploadMessageCallback.onReceiveValue(null);
                    uploadMessageCallback = null;
                }
            }
        } else {
            if (uploadMessageCallback != null) {
                uploadMessageCallback.onReceiveValue(null);
                uploadMessageCallback = null;
            }
        }
    }

    /**
     * Init Google Review Module
     */
    private void initReviews() {
        // Asynchronous: on success the ReviewInfo is stored for later, and on failure the
        // exception is only logged.
        reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            } else {
                Timber.e(task.getException());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isSuccess) {
                    closeWebView();
                } else {
                    confirmGoBack();
                }
                break;
        }
        return true;
    }

    /**
     * Sets cookie with user session key
     */
    private void setUserCookies() {
        // Logged-in users send their own checkout session key and guests send the guest key;
        // either way a comma is appended before the string is split.
        final User mUser = UserService.getInstance().getUser();
        if (mUser.isLoggedIn()) {
            splitCookie(mUser.getSessionKeyForCheckout() + ",");
        } else {
            splitCookie(UserService.getInstance().getGuestSessionKeyForCheckout() + ",");
        }
    }

    /**
     * Splits the session key into single cookies and sets them for the checkout domain.
     */
    private void splitCookie(String sessionKeyForCheckoutString) {

        // Splits on "::::" first. If that yields fewer than 4 pieces, for example 3 pieces from
        // two separators, the whole string is split again with the delimiter from remote config.
        String[] sessionKeys = sessionKeyForCheckoutString.split("::::");

        if (sessionKeys.length < 4) {
            sessionKeys = sessionKeyForCheckoutString.split(AppRemoteConfig.getInstance().getIRWCookieDelimetar());
        }

        if (sessionKeys.length > 0) {
            for (String key : sessionKeys) {
                // For the trailing-tag cookie, only the value after the first '=' is URL-encoded.
                // "IRWStats.trailingTag=a b" becomes "IRWStats.trailingTag=a+b". If there is no
                // '=', eq is -1, the name part is empty, and the whole piece is encoded.
                if (key.contains("IRWStats.trailingTag")) {
                    try {
                        Timber.d("User cookie : %s", URLEncoder.encode(key, StandardCharsets.UTF_8.toString()));
                        int eq = key.indexOf('=');
                        mCookieManager.setCookie(IKEA_DOMAIN_SECURE, key.substring(0, eq + 1)
                                + URLEncoder.encode(key.substring(eq + 1), StandardCharsets.UTF_8.toString()));
                    } catch (Exception e) {
                        // An encoding failure is logged and only that one cookie is skipped.
                        Timber.e(e);
                    }
                } else {
                    Timber.d("User cookie : %s", key);
                    mCookieManager.setCookie(IKEA_DOMAIN_SECURE, key);
                }
            }
        }
        // The source and language cookies are set on the parent domain whatever the session keys
        // held.
        mCookieManager.setCookie(".selravik.com", "source=webview");
        mCookieManager.setCookie(".selravik.com", IKEA_LANG + "=" + AppConfigManager.getInstance().getLanguageCode());
    }

    /**
     * Creates webView with proper configuration.
     */
    private void launchCheckoutUrl(final Bundle savedInstanceState) {
        // Order matters here: cookies are accepted before setUserCookies writes them, and the
        // clients and cookies are all in place before the page loads or is restored. Payment
        // Request is enabled only where the WebView supports it.
        final WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)) {
            WebSettingsCompat.setPaymentRequestEnabled(mWebSettings, true);
        }
        webViewClient webViewClientConfig = new webViewClient();
        webViewClientConfig.setListener(this);
        mCookieManager.setAcceptCookie(true);

        setUserCookies();

        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

        mWebView.setWebViewClient(webViewClientConfig);

        // Asks for the camera up front, because the WebView handler below grants page video
        // capture only if the app already holds CAMERA.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // A request that includes video capture is answered for video capture alone, so a
                // video plus audio request gets only video granted.
                String[] resources = request.getResources();

                boolean webViewPermissionGranted = false;
                for (String resource : resources) {
                    if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                        webViewPermissionGranted = true;
                        break;
                    }
                }

                if (webViewPermissionGranted) {
                    // The permission check and the grant or deny run on the UI thread.
                    runOnUiThread(() -> {
                        if (ContextCompat.checkSelfPermission(CheckoutActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                        } else {
                            request.deny();
                        }
                    });
                } else {
                    // Requests without video capture go to the default WebChromeClient handling,
                    // which denies them.
                    super.onPermissionRequest(request);
                }
            }

        });

        // Exposes the analytics bridge to the page's JavaScript under the name
        // "AnalyticsWebInterface".
        mWebView.addJavascriptInterface(new AnalyticsWebInterface(), "AnalyticsWebInterface");
        // The userId cookie holds the user's id when it is non-empty, otherwise the guest session
        // id.
        if(UserService.getInstance().getUser().getUserId()!=null && !UserService.getInstance().getUser().getUserId().isEmpty()) {
           injectUserId(UserService.getInstance().getUser().getUserId());
        }else {
            injectUserId(UserService.getInstance().getGuestSessionId());
        }
        // A fresh launch loads the checkout URL; a recreation restores the WebView history saved
        // by onSaveInstanceState.
        if (savedInstanceState == null) {
            mWebView.loadUrl(BASE_CHECKOUT_URL);
        } else {
            mWebView.restoreState(savedInstanceState);
        }

        Timber.d("Checkout URL %s", BASE_CHECKOUT_URL);

        // The "bag ready" text shows alongside the spinner until dismissLoader or onPageLoadStart
        // hides it.
        tvShoppingBagReady.setVisibility(View.VISIBLE);
    }

    private void injectUserId(String userId) {
        mCookieManager.setCookie(IKEA_DOMAIN_SECURE, USER_ID + "=" + userId);
    }

    /**
     * Closes the checkout webview and finishes the activity.
     */
    private void closeWebView() {
        // Steps back one page when possible, then pauses the WebView and finishes the activity
        // either way.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
        mWebView.onPause();
        finish();
    }

    /**
     * Hides the loading spinner.
     */
    private void dismissLoader() {

        // The text is hidden only while the spinner is visible; the null check covers a layout
        // without the spinner.
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {

            mLoadingView.setVisibility(View.GONE);
            tvShoppingBagReady.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the user to confirm before leaving, unless the checkout has finished.
     */
    @Override
    public void onBackPressed() {
        if (isSuccess) {
            closeWebView();
        } else {
            confirmGoBack();
        }

    }

    /**
     * Dialog to confirm close webView.
     */
    private void confirmGoBack() {
        // The primary ("no, stay") button does nothing, so only the secondary button closes the
        // checkout.
        CustomPopUp.CustomPopUpBuilder customPopUpBuilder = new CustomPopUp.CustomPopUpBuilder(this, getString(R.string.no_stay), getString(R.string.do_you_want_to_cancel));
        customPopUpBuilder.setBodyText(getString(R.string.cancel_msg));
        customPopUpBuilder.setSecondaryButtonText(getString(R.string.yes_Cancel));
        customPopUpBuilder.setCancelable(false);
        customPopUpBuilder.setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
           @Override
            public void onPrimaryBtnClick() {
            }

            @Override
            public void onSecondaryBtnClick() {
                closeWebView();
            }
        });
        CustomPopUp ikeaCustomPopUp = customPopUpBuilder.build();
        ikeaCustomPopUp.show();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts the WebView history into the bundle that launchCheckoutUrl restores from.
        mWebView.saveState(outState);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the superclass call, and resumed only after it in onResume.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPageLoadStart(final String url) {
        // Every navigation shows the spinner and hides the ready text; onPageLoadFinish and
        // onReceivedError hide the spinner again.
        mLoadingView.setVisibility(View.VISIBLE);
        tvShoppingBagReady.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // A new map holding false is sent so CleverTap no longer shows checkout in progress, and
        // any pending review task is dropped.
        checkoutInProgress = new HashMap<>();
        checkoutInProgress.put("checkoutInProgress", false);
        CleverTapManager.setCustomUserProperties(checkoutInProgress);
        reviewHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onPageLoadFinish(final String url) {
        dismissLoader();
        if (url.contains("aspxerrorpath")) {
            showErrorAndStopCheckOut();
        } else if (url.contains("?_ga=")) {
            backToCart();
        } else if (!url.contains("orderdetails")) {
            try {
                URI uri = new URI(url);
                // Tracks the last path segment: ".../checkout/delivery.aspx?x=1" gives
                // "delivery.aspx", with the query dropped by getPath.
                String currentPageName = new File(uri.getPath()).getName();
                Timber.d("on page load finish %s", currentPageName);
                AnalyticsWebInterface.trackCheckoutProgressAnalytics(currentPageName, "");

            } catch (Exception e) {
                // A URL that cannot be parsed is printed and is not tracked.
                e.printStackTrace();
            }

        } else if (url.contains("success")) {
            isSuccess = true;
            if (isOrderSuccess) {
                isOrderSuccess = false;
                resetBag();
                // Count the successful order and maybe ask for an in-app review
                reviewHandler.postDelayed(() -> {
                    if (AppRemoteConfig.getInstance().isInAppRatingReviewEnabled()) {
                        AppPreferenceManager.putInt("inAppRatingOrderSuccessCount", AppPreferenceManager.getInt("inAppRatingOrderSuccessCount") + 1);
                        shouldAskForReview();
                    }
                }, 4000);
            }
        } else if (url.contains("fail")) {
            // A failed order also sets isSuccess, so leaving no longer asks for confirmation.
            isSuccess = true;
        }
    }

    private void showErrorAndStopCheckOut() {
        // Shows the toast but does not close the checkout.
        UiUtil.showCustomToast(R.string.please_do_checkout_later, IkeaApplication.Companion.getContext());
    }

    private void backToCart() {
        // Finishes with the RESULT_CANCELED set in onCreate.
        finish();
    }

    private void resetBag() {
        // Empties the app's cart once an order succeeds.
        ShoppingCartManager.getInstance().reset();
    }

    @Override
    public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        // Hides the loader so the spinner does not stay up after an error; the page is not
        // retried.
        Timber.w("onReceivedError error code %s  desc %s failing url %s", errorCode, description, failingUrl);
        dismissLoader();
    }

    @Override
    public void onInAppButtonClick(HashMap<String, String> payload) {
    }

    private void shouldAskForReview() {
        try {
            long daysCount = 0;
            // Whole days since the last prompt, found by integer division by 86,400,000 ms, so 47
            // hours counts as 1 day. It stays 0 when no timestamp is stored.
            if (AppPreferenceManager.getLong("inAppRatingDayCount") > 0) {
                final long timeDifference = Calendar.getInstance().getTimeInMillis() - AppPreferenceManager.getLong("inAppRatingDayCount");
                daysCount = (timeDifference / (1000 * 60 * 60 * 24));
            }

            // Continues when any one holds: no stored timestamp, enough days passed, or enough
            // successful orders. With config values of 30 days and 3 orders, a prompt 10 days ago
            // plus 3 orders asks, but 2 orders returns.
            if (!(AppPreferenceManager.getLong("inAppRatingDayCount") == 0 || daysCount >= Integer.parseInt(AppRemoteConfig.getInstance().getInAppRatingDayCount())
                    || AppPreferenceManager.getInt("inAppRatingOrderSuccessCount") >=
                    Integer.parseInt(AppRemoteConfig.getInstance().getInAppRatingOrderSuccessCount()))) {
                return;
            }

            askForReview();

            // After asking, the timestamp becomes now and the order counter restarts at 0.
            AppPreferenceManager.putLong("inAppRatingDayCount", Calendar.getInstance().getTimeInMillis());
            AppPreferenceManager.putInt("inAppRatingOrderSuccessCount", 0);
        } catch (Exception e) {
            // A non-numeric config value makes parseInt throw, which is logged; then nothing is
            // asked and nothing is reset.
            Timber.e(e);
        }
    }

    private void askForReview() {
        // Nothing happens unless initReviews stored a ReviewInfo. The completion and failure
        // listeners only log.
        if (reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task -> Timber.i("Review success"))
                    .addOnFailureListener(task -> Timber.e("Some problem in asking for review"));
        }
    }
}
