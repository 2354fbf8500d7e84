/*
 * Hosts a web page for the address step inside a WebView. The URL and cookie domain come from
 * remote config, and the cookie store is seeded before the first load with the user's or guest's
 * session cookies plus source and language cookies. The page reports load start, finish and error
 * back through the webViewClient listener, which toggles the progress bar, and its JavaScript can
 * call AnalyticsWebInterface. Alongside this the activity reacts to Galdalio call SDK events: it
 * closes the call, syncs the cart when a call connects, forwards tracking events and applies cart
 * add, update or remove intents. WebView state is saved and restored across recreation, and its
 * pause, resume and destroy follow the activity lifecycle.
 */
package com.selravik.kompis;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galdalio.callsshopper.GaldalioCallEvent;
import com.galdalio.callsshopper.GaldalioTrackingEvent;
import com.galdalio.callsshopper.CallState;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.analytics.AnalyticsWebInterface;
import com.selravik.kompis.base.galdalio.GaldalioEvent;
import com.selravik.kompis.base.galdalio.GaldalioManager;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.util.webViewClient;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

import timber.log.Timber;

public class AddressActivity extends BaseActivity implements webViewClient.OnPageChangeEventListener {
    private WebView mWebView = null;
    /**
     * Page loaded on a fresh start; read from remote config in onCreate, so it is null before
     * that.
     */
    private String BASE_ADDRESS_URL;//Address URL
    /**
     * Domain that every session cookie from splitCookie is set on; also read in onCreate, before
     * configureWebView runs.
     */
    private String IKEA_DOMAIN_SECURE;//IKEA domain URL
    /**
     * Cookie name for the app language; with language code en it yields the cookie MP_LANG=en.
     */
    private static final String IKEA_LANG = "MP_LANG";

    private CookieManager mCookieManager; //Cookie manager for WebView


    /**
     * Passes the root layout to UiUtil.applyInsets; onCreate calls it only after setContentView,
     * since the view must exist first.
     */
    private void applyWindowInsets() {
        View rootView = findViewById(io.dorrevia.ui.R.id.root_layout);
        UiUtil.applyInsets(rootView,true,true);
    }

    @Override
    protected void onGaldalioEvent(GaldalioEvent galdalioEvent) {
        GaldalioCallManager galdalioCallManager = new GaldalioCallManager();
        if (galdalioEvent instanceof GaldalioEvent.GaldalioSdkEvent) {
            GaldalioCallEvent  amGaldalioCallEvent =  ((GaldalioEvent.GaldalioSdkEvent)galdalioEvent).getEvent();

            if (amGaldalioCallEvent instanceof GaldalioCallEvent.Close){

                GaldalioManager.INSTANCE.getGaldalioCall().close();
                Timber.tag("GaldalioCallBridge").e("GaldalioCallEvent.Close");
            } else if (amGaldalioCallEvent instanceof GaldalioCallEvent.CallStateChanged){
                GaldalioCallEvent.CallStateChanged event = (GaldalioCallEvent.CallStateChanged) amGaldalioCallEvent;

                if (event.getState() == CallState.Connecting) {
                    Timber.tag("GaldalioCallBridge").e("Call connecting");
                } else if (event.getState() == CallState.Connected) {

                    galdalioCallManager.syncAllProductToGaldalioCart();
                    Timber.tag("GaldalioCallBridge").e("Call connected");
                } else if (event.getState() == CallState.Idle) {
                    Timber.tag("GaldalioCallBridge").e("Call in Idle mode");
                } else if (event.getState() == CallState.Ended) {
                    GaldalioManager.INSTANCE.getGaldalioCall().close();
                    Timber.tag("GaldalioCallBridge").e("Call ended");
                }
            } else if (amGaldalioCallEvent instanceof GaldalioCallEvent.PresentationChanged) {
                Timber.tag("GaldalioCallBridge").e("Presentation Changed");
            } else if (amGaldalioCallEvent instanceof GaldalioCallEvent.Checkout) {
                //checkout called
                Timber.tag("GaldalioCallBridge").e("Checkout Called");
            } else if (amGaldalioCallEvent instanceof GaldalioCallEvent.ChatRequested) {
                Timber.tag("GaldalioCallBridge").e("ChatRequested");
            } else if (amGaldalioCallEvent instanceof GaldalioCallEvent.NavigateTo) {
                Timber.tag("GaldalioCallBridge").e("NavigateTo");
            } else if (amGaldalioCallEvent instanceof GaldalioCallEvent.QueueOpened) {
                Timber.tag("GaldalioCallBridge").e("QueueOpened");
            } else if (amGaldalioCallEvent instanceof GaldalioCallEvent.QueueClosed) {
                Timber.tag("GaldalioCallBridge").e("QueueClosed");
            } else if (amGaldalioCallEvent instanceof GaldalioCallEvent.AgentsOnlineChanged) {
                Timber.tag("GaldalioCallBridge").e("AgentsOnlineChanged");
            } else if (amGaldalioCallEvent instanceof GaldalioCallEvent.WaitingTimeChanged) {
                Timber.tag("GaldalioCallBridge").e("WaitingTimeChanged");
            }
            else if (amGaldalioCallEvent instanceof GaldalioCallEvent.TrackingEvent) {

                GaldalioTrackingEvent galdalioTrackingEvent = ((GaldalioCallEvent.TrackingEvent) amGaldalioCallEvent).getEvent();

                // A tracking event with a name is forwarded to analytics; one with only a GA4
                // event is just logged, and one with neither is ignored.
                if (galdalioTrackingEvent != null) {
                    if (galdalioTrackingEvent.getEventName() != null) {
                        Timber.tag("GaldalioCallBridge").d("[Galdalio] Tracking event: " + galdalioTrackingEvent.getEventName());
                        galdalioCallManager.passGaldalioEventToUniversalAnalytics(galdalioTrackingEvent);
                    } else if (galdalioTrackingEvent.getGa4Event() != null) {
                        Timber.tag("GaldalioCallBridge").d("[Galdalio] Tracking GA4 event: " + galdalioTrackingEvent.getGa4Event());
                    }
                }

            } else if (amGaldalioCallEvent instanceof GaldalioCallEvent.Other) {
                Timber.tag("GaldalioCallBridge").d("event: " + amGaldalioCallEvent);
            }
        } else if (galdalioEvent instanceof GaldalioEvent.GaldalioSdkError) {
            Timber.tag("GaldalioCallBridge").d("[Galdalio] GaldalioSdkError");

        } else if (galdalioEvent instanceof GaldalioEvent.UpdateCartIntent) {
            GaldalioEvent.UpdateCartIntent  galdalioUpdateCartIntent = (GaldalioEvent.UpdateCartIntent) galdalioEvent;
            //update quantity
            if (galdalioUpdateCartIntent.getIntent().getQuantity() == 0){
                removeProductFromCart(galdalioUpdateCartIntent.getIntent().getSku());
            }else {
                updateProductInCart(galdalioUpdateCartIntent.getIntent().getSku(), String.valueOf(galdalioUpdateCartIntent.getIntent().getQuantity()));
            }
        } else if (galdalioEvent instanceof GaldalioEvent.AddToCartIntent) {
            // Adding goes through fetchRetailItemCommunicationObject with the SKU rather than a
            // direct cart call.
            fetchRetailItemCommunicationObject(((GaldalioEvent.AddToCartIntent) galdalioEvent).getIntent().getSku(), true, true);
        }

    }
    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selravik.alfuttaim.store.R.layout.activity_address);

        setDarkStatusBarIcons(true);
        applyWindowInsets();
        // The result stays cancelled however the screen is left; nothing in this class sets
        // another result.
        setResult(RESULT_CANCELED);
        final Toolbar toolbar = findViewById(io.dorrevia.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(io.dorrevia.ui.R.drawable.ic_cross_vector);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Both remote-config values must be read before launchCheckoutUrl or configureWebView
        // below, which use them.
        BASE_ADDRESS_URL = AppRemoteConfig.getInstance().getANDROID_ADDRESS_URL();
        IKEA_DOMAIN_SECURE = AppRemoteConfig.getInstance().getANDROID_IKEA_DOMAIN();

        if (actionBar != null) actionBar.setTitle(io.dorrevia.ui.R.string.address);
        mWebView = findViewById(io.dorrevia.ui.R.id.webview);
        mCookieManager = CookieManager.getInstance();

        // remove all cookies from the cookie storage
        mCookieManager.removeAllCookies(b -> Timber.d("Address removeAllCookies"));


        Analytics.LogEventGeneric.logEvent("address_visited", null,
                null, Arrays.asList("firebase","ct","adobe"));

        // On a fresh start the page is configured and loaded. After recreation the same
        // configuration is reapplied and restoreState brings back the page history instead of
        // reloading the base URL, because restoreState restores history but not settings, client,
        // cookies or the JavaScript interface.
        if (savedInstanceState == null) {
            launchCheckoutUrl();
        } else {
            configureWebView();
            mWebView.restoreState(savedInstanceState);
        }
    }

    /**
     * Only Up is handled, by closeWebView; true is returned for every item, so no item falls
     * through to default handling.
     */
    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeWebView();
        }
        return true;
    }

    /**
     * Set User Cookies In WebView
     */

    private void setUserCookies(){
        // Logged-in users get their checkout session key and others get the guest key; a comma is
        // appended in both cases before the string is split into cookies.
        User user =  UserService.getInstance().getUser();
        if (user.isLoggedIn()){
            String cookies = user.getSessionKeyForCheckout()+",";
            splitCookie(cookies);
        }else {
            String cookies = UserService.getInstance().getGuestSessionKeyForCheckout()+",";
            splitCookie(cookies);
        }
    }

    /**
     * Splits the joined cookie string and sets each piece on the IKEA_DOMAIN_SECURE domain, then
     * adds the source and language cookies.
     */
    private void splitCookie(String cookies){

        // The four-colon separator is tried first. Fewer than four pieces, e.g. a string with no
        // such separator giving one piece, means the string is split again with the delimiter from
        // remote config.
        String[] cookiesSplit = cookies.split("::::");
        if (cookiesSplit.length < 4) {
            cookiesSplit = cookies.split(AppRemoteConfig.getInstance().getIRWCookieDelimetar());
        }

        if (cookiesSplit.length > 0){
            for (String cookieString: cookiesSplit) {

                if (cookieString.contains("IRWStats.trailingTag")) {
                    // The value after the first '=' is form-encoded as UTF-8; the checked encoding
                    // exception is only logged and that cookie is skipped.
                    try {
                        Timber.d("User cookie set for %s", IKEA_DOMAIN_SECURE);

                        // Only the part after the first '=' is encoded, and the name keeps its
                        // '='; e.g. IRWStats.trailingTag=a b becomes IRWStats.trailingTag=a+b.
                        int eq = cookieString.indexOf('=');
                        mCookieManager.setCookie(IKEA_DOMAIN_SECURE, cookieString.substring(0, eq + 1)
                                + URLEncoder.encode(cookieString.substring(eq + 1), StandardCharsets.UTF_8.toString()));
                    }catch (Exception e){
                        Timber.e(e);
                    }
                }else {
                    Timber.d("User cookie set for %s", IKEA_DOMAIN_SECURE);
                    mCookieManager.setCookie(IKEA_DOMAIN_SECURE, cookieString);
                }


            }
        }
        // These two cookies are set for ".selravik.com" whatever the login state, after the user
        // cookies.
        mCookieManager.setCookie(".selravik.com", "source=webview");

        // The language cookie is rebuilt from the current language code each time cookies are set.
        String langCode = AppConfigManager.getInstance().getLanguageCode();
        String cookieLang = IKEA_LANG + "=" + langCode;
        mCookieManager.setCookie(".selravik.com",  cookieLang);
    }

    /**
     * loadWebView
     */
    private void launchCheckoutUrl() {
        // Configuration, including cookies, comes before loadUrl, so cookies and the client are in
        // place before the first request.
        configureWebView();

        mWebView.loadUrl(BASE_ADDRESS_URL);

        Timber.d("Checkout URL %s", BASE_ADDRESS_URL);
    }

    private void configureWebView() {
        // JavaScript must be on for the page to reach the AnalyticsWebInterface bridge added
        // below; the zoom and viewport settings let the page fit the screen and be zoomed.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        webViewClient webClient = new webViewClient();
        // This activity receives the client's page start, finish and error callbacks.
        webClient.setListener(this);

        // Cookies are accepted before setUserCookies adds them, and third-party cookies are also
        // allowed for this WebView.
        mCookieManager.setAcceptCookie(true);
        setUserCookies();
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);


        mWebView.setWebViewClient(webClient);
        //Let the page's JavaScript report analytics through the app

        mWebView.addJavascriptInterface(new AnalyticsWebInterface(), "AnalyticsWebInterface");
    }

    /**
     * Close WebView
     */
    private void closeWebView() {
        // One step back is taken if there is history, but the activity finishes either way, so
        // back and Up always leave the screen.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }
        mWebView.onPause();
        finish();
    }

    private void dismissLoader() {
        hideProgressBar();
    }

    @Override public void onBackPressed() {
        closeWebView();
    }

    @Override protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate when the activity is recreated.
        mWebView.saveState(outState);
    }


    @Override protected void onPause() {
        // The WebView is paused before the base class and resumed after it, so the two calls
        // mirror each other.
        mWebView.onPause();
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * Left empty: the status bar and in-app button callbacks do nothing on this screen.
     */
    @Override public void showStatusBarBG(boolean value) {
    }

    /**
     * Page start shows the progress bar, and both finish and error hide it through dismissLoader,
     * so a failed load does not leave it showing.
     */
    @Override public void onPageLoadStart(final String url) {
        showProgressBar();
    }

    @Override public void onPageLoadFinish(final String url) {
        dismissLoader();
    }

    @Override public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        Timber.w("onReceivedError error code %s  desc %s failing url %s", errorCode, description, failingUrl);
        dismissLoader();
    }

    @Override public void onInAppButtonClick(HashMap<String, String> params) {
    }

    @Override protected void onDestroy() {
        // The WebView is destroyed before the base class tears down the activity.
        mWebView.destroy();
        super.onDestroy();
    }
}
