/*
 * Sends the app's usage events to Tealium through one shared instance. Public methods collect
 * details into a fresh map, mostly with the helpers product, listItem, pip, store and origin. They
 * then pass it to view, which adds the page name, or to event, which adds the page event built
 * from function, screen and action. The only state is the back-press mark, which one method sets
 * and the next resuming screen reads and clears. The appendTrackingId methods return changed links
 * and send nothing.
 */
package com.selravik.kompis.base.analytics;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's usage events. Each goes to Tealium through the analytics queue of {@link Analytics}:
 * a screen as a view with its page_name, an action as an event whose page_event reads
 * "function>screen>action", each with its details.
 */
public final class UsageTracker {

    /**
     * Detail keys shared by several events.
     */
    private static final String PRODUCT_ID = "product_id";
    private static final String PRODUCT_TYPE = "product_type";
    private static final String PRODUCT_QUANTITY = "product_quantity";
    private static final String SHOPPING_LIST_ID = "shopping_list_id";
    private static final String STORE_NO = "store_no";
    private static final String STORE_NAME = "store_name";
    private static final String LOGIN_ORIGIN = "login_origin";
    private static final String TRACKING_ID = "tracking_id";
    private static final String TRACKING_LINK = "tracking_link";

    /**
     * Screen segments that several events share, so views and events of one screen use the same
     * name.
     */
    private static final String SHOPPING_LIST = "shopping list";
    private static final String LOGIN = "login";
    private static final String SIGN_UP = "sign up";
    private static final String SCAN = "scan";

    /** The screen a user leaves the app from. */
    public enum ScreenType {
        LOGIN,
        SIGN_UP_FAMILY,
        INFORMATION,
        PIP
    }

    /** The home carousel a product was opened from. */
    public enum Carousel {
        OFFER,
        POPULAR,
        NEW
    }

    /**
     * Created eagerly, so i() needs no lock.
     */
    private static final UsageTracker INSTANCE = new UsageTracker();

    /**
     * volatile so that a mark set on one thread is seen by the thread that reads it.
     */
    private volatile boolean mBackPressed;

    private UsageTracker() {
    }

    public static UsageTracker i() {
        return INSTANCE;
    }

    /**
     * Marks that the user went back, so the screen that resumes next tracks its view again.
     */
    public void setBackPressed() {
        mBackPressed = true;
    }

    /**
     * Reading the mark clears it, so only the first screen to resume after a back press sees it.
     */
    public boolean isBackPressed() {
        final boolean backPressed = mBackPressed;
        mBackPressed = false;
        return backPressed;
    }

    // Screens

    public void viewHomePage() {
        view(Analytics.Views.HOME_FRAGMENT, null);
    }

    public void viewSignUp() {
        view(SIGN_UP, null);
    }

    public void viewNativeSignUp() {
        view("native sign up", null);
    }

    public void viewLogin() {
        view(LOGIN, null);
    }

    public void viewSL() {
        view(SHOPPING_LIST, null);
    }

    public void viewCampaignList() {
        view("campaign list", null);
    }

    public void viewInformation() {
        view("information", null);
    }

    public void viewSettings() {
        view("settings", null);
    }

    public void viewNWPStoreOfferList(final String storeNo, final String storeName) {
        final Map<String, String> map = new HashMap<>();
        map.put(STORE_NO, storeNo);
        map.put(STORE_NAME, storeName);
        view("store offers", map);
    }

    public void viewStorePage(final StoreRef store) {
        view("store page", store(store));
    }

    public void viewStoreMap(final StoreRef store) {
        view("store map", store(store));
    }

    public void viewPIP(final RetailItemCommunication item, final boolean notFromShoppingList, @Nullable final StoreRef favStore,
                        final boolean hasStoreOffer, final boolean isFamilyOffer) {
        view(Analytics.Views.PRODUCT_INFORMATION_PAGE, pip(item, notFromShoppingList, favStore, hasStoreOffer, isFamilyOffer));
    }

    /**
     * The product page once its product has loaded, with where it was opened from.
     */
    public void pipPageViewed(final RetailItemCommunication item, final boolean notFromShoppingList, @Nullable final StoreRef favStore,
                              final boolean fromSearch, final boolean fromScan, final int productListIndex,
                              final boolean optionChanged, final boolean hasStoreOffer, final boolean isFamilyOffer) {
        final Map<String, String> map = pip(item, notFromShoppingList, favStore, hasStoreOffer, isFamilyOffer);
        // The first true flag wins, in the order search, scan, option. Example: fromSearch false,
        // fromScan true and optionChanged true gives "scan", and all three false gives "browse".
        map.put("pip_source", fromSearch ? "search" : fromScan ? SCAN : optionChanged ? "option" : "browse");
        map.put("product_list_index", String.valueOf(productListIndex));
        view(Analytics.Views.PRODUCT_INFORMATION_PAGE, map);
    }

    public void viewPipFromCarousel(final RetailItemCommunication item, final Carousel carousel) {
        final Map<String, String> map = product(item);
        // The enum name is lowercased, so Carousel.POPULAR is sent as "popular".
        map.put("carousel", lower(carousel.name()));
        event(Analytics.Views.HOME_FRAGMENT, "carousel", map);
    }

    // Shopping list

    public void addToSL(final boolean fromList, final RetailItemCommunication item, final String shoppingBagId, final int quantity) {
        final Map<String, String> map = listItem(item, shoppingBagId, quantity);
        map.put("from_list", String.valueOf(fromList));
        event(SHOPPING_LIST, "add", map);
    }

    /**
     * An update from existingQuantity to newQuantity tracks the difference as added.
     */
    public void addToSL(final boolean fromList, final int existingQuantity, final RetailItemCommunication item,
                        final String shoppingBagId, final int newQuantity) {
        // The difference is tracked as the added quantity. Example: going from 2 to 5 sends 3, and
        // going from 3 to 1 sends -2 as an add.
        addToSL(fromList, item, shoppingBagId, newQuantity - existingQuantity);
    }

    public void removeFromToSL(final int quantity, final RetailItemCommunication item, final String shoppingBagId) {
        event(SHOPPING_LIST, "remove", listItem(item, shoppingBagId, quantity));
    }

    public void removeFromToSL(final RetailItemCommunication item, final String shoppingBagId) {
        // Uses the quantity the item itself holds as the removed amount.
        removeFromToSL(item.getQuantity(), item, shoppingBagId);
    }

    /**
     * The cleared products go as one comma-separated list of product numbers.
     */
    public void clearSL(final Collection<RetailItemCommunication> items, final String shoppingBagId) {
        final List<String> productIds = new ArrayList<>();
        for (final RetailItemCommunication item : items) {
            productIds.add(item.getItemNo());
        }
        final Map<String, String> map = new HashMap<>();
        // An empty collection gives "" as the product list.
        map.put(PRODUCT_ID, TextUtils.join(",", productIds));
        map.put(SHOPPING_LIST_ID, shoppingBagId);
        event(SHOPPING_LIST, "clear", map);
    }

    public void switchShoppingListEvent(final String shoppingBagId) {
        final Map<String, String> map = new HashMap<>();
        map.put(SHOPPING_LIST_ID, shoppingBagId);
        event(SHOPPING_LIST, "switch", map);
    }

    public void handleCollected(final RetailItemCommunication item, final String shoppingBagId, final String screen,
                                final boolean collected, final int quantity) {
        // The caller passes the screen, so the same check-off event can come from different
        // screens.
        event(screen, collected ? "collected" : "not collected", listItem(item, shoppingBagId, quantity));
    }

    // Login and sign up

    public void loginSuccess(final String customerNumber, final ApiHelper.AccountActivityApi.OriginEnum origin, final boolean autoLogin) {
        final Map<String, String> map = origin(origin);
        map.put("customer_id", customerNumber);
        map.put("auto_login", String.valueOf(autoLogin));
        event(LOGIN, "success", map);
    }

    public void loginFailed(final ApiHelper.AccountActivityApi.OriginEnum origin, final boolean autoLogin, final String reason) {
        final Map<String, String> map = origin(origin);
        map.put("auto_login", String.valueOf(autoLogin));
        map.put("error_reason", reason);
        event(LOGIN, "failed", map);
    }

    public void forgotPassword() {
        event(LOGIN, "forgot password", null);
    }

    public void signupInitiated(final boolean family, final ApiHelper.AccountActivityApi.OriginEnum origin) {
        final Map<String, String> map = origin(origin);
        map.put("signup_type", family ? "family" : "account");
        event(SIGN_UP, "initiated", map);
    }

    public void nativeSignUpInitiate(final ApiHelper.AccountActivityApi.OriginEnum origin) {
        event(SIGN_UP, "native initiated", origin(origin));
    }

    public void nativeSignUpFailures(final ApiHelper.AccountActivityApi.OriginEnum origin, final String errorCode) {
        final Map<String, String> map = origin(origin);
        map.put("error_reason", errorCode);
        event(SIGN_UP, "native failed", map);
    }

    /**
     * A credential save through Smart Lock: saved or not, and whether it failed for want of a
     * resolution.
     */
    public void smartLockEvent(final boolean unresolvable, final boolean saved) {
        final Map<String, String> map = new HashMap<>();
        // saved takes precedence: with saved true the result is "saved" even when unresolvable is
        // also true.
        map.put("smart_lock_result", saved ? "saved" : unresolvable ? "unresolvable" : "failed");
        event(LOGIN, "smart lock", map);
    }

    public void trackFamilyDeepLink(final Uri uri) {
        final Map<String, String> map = new HashMap<>();
        map.put("deep_link", String.valueOf(uri));
        event("family", "deep link", map);
    }

    // Leaving the app

    public void trackExitApp(final String linkName, final String url, final ScreenType screen) {
        final Map<String, String> map = new HashMap<>();
        map.put("exit_link", linkName);
        map.put("exit_url", url);
        // The enum name becomes the screen segment; ScreenType.SIGN_UP_FAMILY gives
        // "sign_up_family".
        event(lower(screen.name()), "exit app", map);
    }

    public String appendTrackingIdToForgotPasswordUri(final String uri) {
        return appendTrackingId(uri, "forgot_password");
    }

    public String appendTrackingIdToResetTempPasswordRecoveryUri(final String uri) {
        return appendTrackingId(uri, "reset_temp_password");
    }

    public String appendTrackingIdToSignUpUri(final String uri) {
        return appendTrackingId(uri, "signup");
    }

    public String appendTrackingIdToFamilyUri(final String uri) {
        return appendTrackingId(uri, "signup_family");
    }

    public String appendTrackingIdToPrivacyPolicyUri(final String uri) {
        return appendTrackingId(uri, "privacy_policy");
    }

    public String appendTrackingIdToProductRecallUri(final String uri) {
        return appendTrackingId(uri, "product_recall");
    }

    public String appendTrackingIdToCaliforniaTitleUri(final String uri) {
        return appendTrackingId(uri, "california");
    }

    public String appendTrackingIdToLinkToShareProductUri(final String uri) {
        return appendTrackingId(uri, "share_product");
    }

    public String appendTrackingIdToLinkToBuyUri(final String uri) {
        return appendTrackingId(uri, "link_to_buy");
    }

    // Settings and stores

    public void countryChanged() {
        event("settings", "country changed", null);
    }

    public void languageChanged() {
        event("settings", "language changed", null);
    }

    public void currentStoreChanged(final StoreRef store) {
        event("store page", "store changed", store(store));
    }

    // Offers, filters and follow-ups

    public void filterEvent() {
        event("product list", "filter", null);
    }

    public void sortingEvent() {
        event("product list", "sort", null);
    }

    public void resetSortingAndFilterEvent() {
        event("product list", "reset filter and sort", null);
    }

    public void trackPromotionClicked(final String title) {
        // With no product number the event carries only the title.
        trackPromotionProductClicked(title, null);
    }

    public void trackPromotionProductClicked(final String title, @Nullable final String productNo) {
        final Map<String, String> map = new HashMap<>();
        map.put("promotion_title", title);
        if (productNo != null) {
            map.put(PRODUCT_ID, productNo);
        }
        event("notification", "promotion", map);
    }

    public void trackFollowUs(final String platform) {
        final Map<String, String> map = new HashMap<>();
        map.put("social_platform", platform);
        event("information", "follow us", map);
    }

    // Scanning and search

    public void scanCompleted(final int scanTookMillis, final String scanType, final String orientation,
                              @Nullable final RetailItemCommunication item) {
        // Without a product, only the scan details are sent.
        final Map<String, String> map = item != null ? product(item) : new HashMap<>();
        map.put("scan_time", String.valueOf(scanTookMillis));
        map.put("scan_type", scanType);
        map.put("scan_orientation", orientation);
        event(SCAN, "completed", map);
    }

    public void scanFailed() {
        event(SCAN, "failed", null);
    }

    public void trackScanUriByQr(final Uri uri) {
        final Map<String, String> map = new HashMap<>();
        map.put("scan_uri", String.valueOf(uri));
        event(SCAN, "qr link", map);
    }

    public void searchFrom(final String source) {
        final Map<String, String> map = new HashMap<>();
        map.put("search_source", source);
        event("search", "start", map);
    }

    // Product page

    public void zoomProductImage() {
        pipEvent("zoom image", null);
    }

    public void alternateProductImage() {
        pipEvent("alternate image", null);
    }

    public void seeProductLocation() {
        pipEvent("product location", null);
    }

    public void funkyChunkExpanded() {
        pipEvent("section expanded", null);
    }

    public void trackShare() {
        pipEvent("share", null);
    }

    public void formError(final String form) {
        final Map<String, String> map = new HashMap<>();
        map.put("form_error", form);
        pipEvent("form error", map);
    }

    public void pipOptionChanged(final String optionMode) {
        final Map<String, String> map = new HashMap<>();
        map.put("option_mode", optionMode);
        pipEvent("option changed", map);
    }

    public void linkToBuyOnlineClick(final RetailItemCommunication item, final int quantity) {
        final Map<String, String> map = product(item);
        map.put(PRODUCT_QUANTITY, String.valueOf(quantity));
        pipEvent("buy online", map);
    }

    public void fileOpen(final String fileType, final String url) {
        final Map<String, String> map = new HashMap<>();
        map.put("file_type", fileType);
        map.put("file_url", url);
        pipEvent("file open", map);
    }

    // Helpers

    private void pipEvent(final String action, @Nullable final Map<String, String> details) {
        event(Analytics.Views.PRODUCT_INFORMATION_PAGE, action, details);
    }

    /**
     * The details map is changed in place; every caller passes a fresh one or null.
     */
    private static void view(final String screen, @Nullable final Map<String, String> details) {
        final Map<String, String> map = details != null ? details : new HashMap<>();
        map.put(Analytics.GeneralParameter.Key.PAGE_NAME, screen);
        Analytics.tealiumTrackView(map);
    }

    private static void event(final String screen, final String action, @Nullable final Map<String, String> details) {
        final Map<String, String> map = details != null ? details : new HashMap<>();
        // The page event is FUNCTION, screen and action joined by GREATER_THAN_SYMBOL. For
        // example, clearSL uses screen "shopping list" and action "clear".
        map.put(Analytics.GeneralParameter.Key.PAGE_EVENT, Analytics.GeneralParameter.Value.FUNCTION
            + Analytics.GeneralParameter.Value.GREATER_THAN_SYMBOL + screen
            + Analytics.GeneralParameter.Value.GREATER_THAN_SYMBOL + action);
        Analytics.tealiumTrackEvent(map);
    }

    /**
     * A null or empty link gives "", which the callers read as no link. The id is the install's
     * analytics customer id, so the web visit can be joined to the app's.
     */
    @NonNull
    private static String appendTrackingId(@Nullable final String uri, final String link) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        // appendQueryParameter keeps any query already in the link and adds tracking_id and
        // tracking_link after it; the values are encoded by the Uri builder.
        return Uri.parse(uri).buildUpon()
            .appendQueryParameter(TRACKING_ID, Analytics.getInstance().getAnalyticsCustomerId())
            .appendQueryParameter(TRACKING_LINK, link)
            .build()
            .toString();
    }

    private static Map<String, String> product(final RetailItemCommunication item) {
        final Map<String, String> map = new HashMap<>();
        map.put(PRODUCT_ID, item.getItemNo());
        map.put(PRODUCT_TYPE, item.getItemType());
        map.put("product_name", item.getProductName());
        return map;
    }

    private static Map<String, String> listItem(final RetailItemCommunication item, final String shoppingBagId, final int quantity) {
        final Map<String, String> map = product(item);
        map.put(PRODUCT_QUANTITY, String.valueOf(quantity));
        map.put(SHOPPING_LIST_ID, shoppingBagId);
        return map;
    }

    private static Map<String, String> pip(final RetailItemCommunication item, final boolean notFromShoppingList,
                                           @Nullable final StoreRef favStore, final boolean hasStoreOffer, final boolean isFamilyOffer) {
        final Map<String, String> map = product(item);
        // The caller's flag is inverted here: notFromShoppingList true is sent as "false".
        map.put("from_shopping_list", String.valueOf(!notFromShoppingList));
        // "none" when there is no store offer; otherwise "family" or "store", depending on
        // isFamilyOffer.
        map.put("store_offer", hasStoreOffer ? (isFamilyOffer ? "family" : "store") : "none");
        if (favStore != null) {
            map.putAll(store(favStore));
        }
        return map;
    }

    private static Map<String, String> store(final StoreRef store) {
        final Map<String, String> map = new HashMap<>();
        map.put(STORE_NO, store.getStoreNo());
        map.put(STORE_NAME, store.getStoreName());
        return map;
    }

    private static Map<String, String> origin(final ApiHelper.AccountActivityApi.OriginEnum origin) {
        final Map<String, String> map = new HashMap<>();
        // A null origin still adds the key, with a null value.
        map.put(LOGIN_ORIGIN, origin != null ? lower(origin.name()) : null);
        return map;
    }

    private static String lower(final String name) {
        // Locale.US keeps the result independent of the device language, so PIP always becomes
        // "pip".
        return name.toLowerCase(Locale.US);
    }
}
