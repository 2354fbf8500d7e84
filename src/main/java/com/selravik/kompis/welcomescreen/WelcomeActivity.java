/*
 * Hosts the app's main screen: a bottom tab bar whose selection swaps fragments in the shared
 * content container, plus a right-hand drawer, and it serves as the navigation target for the
 * callbacks that fragments, menus and SDKs call. Deep links from push payloads, in-app message
 * buttons, the notification inbox and profile menu options are matched as strings and routed to
 * tabs, fragments or separate activities. On a fresh start it runs one chained prompt flow:
 * location services, then foreground location, then background location, then notifications.
 * Preference flags keep each prompt from being shown again. Lifecycle methods pair up the
 * registrations: onStart/onStop for config and location callbacks, onResume/onPause for the event
 * bus and the login observer, and onDestroy for the long-lived listeners and the pending app-icon
 * switch. It also relays Galdalio video-call events into cart and product navigation, and caches a
 * remotely configured splash image.
 */
package com.selravik.kompis.welcomescreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.adobe.marketing.mobile.Assurance;
import com.adobe.marketing.mobile.MessagingEdgeEventType;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.messaging.MessagingUtils;
import com.adobe.marketing.mobile.services.ServiceProvider;
import com.adobe.marketing.mobile.services.ui.Presentable;
import com.adobe.marketing.mobile.services.ui.PresentationDelegate;
import com.adobe.marketing.mobile.services.ui.PresentationListener;
import com.galdalio.callsshopper.GaldalioCallEvent;
import com.galdalio.callsshopper.GaldalioTrackingEvent;
import com.galdalio.callsshopper.CallState;
import com.galdalio.callsshopper.PipPresentation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.clevertap.android.geofence.CTGeofenceAPI;
import com.clevertap.android.geofence.CTGeofenceSettings;
import com.clevertap.android.geofence.interfaces.CTGeofenceEventsListener;
import com.clevertap.android.sdk.CTInboxListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravik.kompis.AccountActivity;
import com.selravik.kompis.AppIcon;
import com.selravik.kompis.AppIconManager;
import com.selravik.kompis.AppIconPreference;
import com.selravik.kompis.BaseActivity;
import com.selravik.kompis.CommonWebView;
import com.selravik.kompis.IkeaApplication;
import com.selravik.kompis.SFMActivity;
import com.selravik.kompis.analytics.AppAnalytics;
import com.selravik.kompis.awareness.notifications.FencesServiceWorkManager;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.AppPreferenceManager;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.ModelPreferences;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.aep.AdobeECIDManager;
import com.selravik.kompis.base.aep.AdobeEventLogger;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.galdalio.GaldalioEvent;
import com.selravik.kompis.base.galdalio.GaldalioManager;
import com.selravik.kompis.base.browse.service.CatalogService;
import com.selravik.kompis.base.bus.BusHelper;
import com.selravik.kompis.base.bus.CartEventDataModel;
import com.selravik.kompis.base.campaign.model.Campaign;
import com.selravik.kompis.base.config.model.KillSwitchConfig;
import com.selravik.kompis.base.config.model.SurveyNotification;
import com.selravik.kompis.base.fragments.StateFragment;
import com.selravik.kompis.base.killswitch.KillSwitchManager;
import com.selravik.kompis.base.location.IkeaLocationManager;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.APIStatus;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.Apputils;
import com.selravik.kompis.base.util.BlockingMessageHelper;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.IkeaDialogFragment;
import com.selravik.kompis.base.util.IkeaDialogListenerAdapter;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.LocationUtil;
import com.selravik.kompis.base.util.PermissionUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.util.Util;
import com.selravik.kompis.campaign.CampaignListFragment;
import com.selravik.kompis.campaign.CampaignViewFragment;
import com.selravik.kompis.category.BrowseProductFragment;
import com.selravik.kompis.category.BrowseProductListFragment;
import com.selravik.kompis.flashbanner.BannerData;
import com.selravik.kompis.fragments.HomeFragment;
import com.selravik.kompis.fragments.WebViewFragment;
import com.selravik.kompis.giftcard.GiftCard;
import com.selravik.kompis.giftwallet.GiftWallet;
import com.selravik.kompis.mcommerce.deliveryprice.providers.DeliveryPriceRepository;
import com.selravik.kompis.menu.MoreOptionAdapterClick;
import com.selravik.kompis.menu.ProfileTabFragment;
import com.selravik.kompis.menu.model.Menu;
import com.selravik.kompis.menu.model.MenuOptions;
import com.selravik.kompis.notification.NotificationFragment;
import com.selravik.kompis.offer.OfferListFragment;
import com.selravik.kompis.lanleza.di.Di;
import com.selravik.kompis.lanleza.services.IkeaProximityListener;
import com.selravik.kompis.lanleza.services.IkeaProximityService;
import com.selravik.kompis.lanleza.ui.locationpermission.LocationPermissionActivity;
import com.selravik.kompis.lanleza.utils.NavigationUtils;
import com.selravik.kompis.lanleza.utils.ObserverUtilsKt;
import com.selravik.kompis.plp.ProductListFragment;
import com.selravik.kompis.previousOrder.PreviousOrderActivity;
import com.selravik.kompis.promotion.NewProductsListFragment;
import com.selravik.kompis.promotion.PopularListFragment;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.ScanAndShopCart;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.network.SyncEventModel;
import com.selravik.kompis.providers.shoppinglist.network.service.ShoppingListSyncService;
import com.selravik.kompis.searchbrowse.SearchBrowseFragment;
import com.selravik.kompis.shoppinglist.shopping.ShoppingCartFragment;
import com.selravik.kompis.shoppinglist.shopping.ShoppingListFragment;
import com.selravik.kompis.shoppinglist.util.ShoppingListUtil;
import com.selravik.kompis.siksearch.SikSearchActivity;
import com.selravik.kompis.survey.SurveyDatabase;
import com.selravik.kompis.survey.SurveyRepository;
import com.selravik.kompis.trackorder.TrackOrder;
import com.selravik.kompis.utils.SCAN_MODE;
import com.selravik.kompis.view.BadgeTextView;
import com.selravik.kompis.virtualstore.VirtualStoreWebView;
import com.selravik.kompis.visualsearch.presentation.ui.VisualSearchActivity;
import com.selravik.product.AssemblyDocAttachmentFragment;
import com.selravik.product.MaterialCareFragment;
import com.selravik.product.MoreDetailFragment;
import com.selravik.product.ProductInfoFragment;
import com.selravik.product.ProductInformationPageFragment;
import com.selravik.product.ProductSizeAndDetailFragment;
import com.selravik.product.View3DFragment;
import com.selravik.storeapp.scanandshop.ScanAndShopFragment;
import com.selravik.storeapp.scanandshop.cart.ScanAndShopCartChanged;
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfig;
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfigManager;
import com.selravik.vision.scan.VisionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmStatic;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The activity passes itself as the listener to the favourite-store manager, the scan-and-shop
 * cart, the location manager, the security provider installer and the notification inbox. Each of
 * these registrations is undone in onStop or onDestroy, so a new listener interface needs the same
 * paired registration.
 */
public class WelcomeActivity extends BaseActivity
        implements WelcomeScreenActions, TabLayout.OnTabSelectedListener,
        ScanAndShopCartChanged, AppConfigManager.FavoriteStoreListener,
        IkeaLocationManager.LocationCallback,
        ProviderInstaller.ProviderInstallListener, MoreOptionAdapterClick, CTInboxListener, NotificationFragment.DeepLinking {

    /**
     * Each tab stores one of these strings as its tag. getTab and selectTabByTag match tags with
     * equals, and onTabSelection and onTabReselected switch on them. Renaming a value therefore
     * changes routing everywhere at once, including the plain "home" and "profile" literals used
     * in menuOptionAction.
     */
    public static final String TAB_BROWSE_PRODUCT = "browse_product";
    public static final String TAB_HOME = "home";
    public static final String TAB_PROFILE = "profile";
    public static final String TAB_SHOPPING_LIST = "shopping_list";
    public static final String TAB_SHOPPING_CART = "shopping_cart";
    /**
     * Used only by the optional tab that updateDynamicTabs inserts and removes. It is left out of
     * the tabName string set, so lint does not accept it as an argument to selectTabByTag.
     */
    public static final String TAB_SCAN_AND_SHOP_LIST = "scan_and_shop_list";
    /**
     * Bundle key for the selected tab position. onSaveInstanceState writes it and onCreate reads
     * it when the activity is recreated.
     */
    private static final String SELECTED_TAB_INDEX = "tab_index";

    /**
     * Static, so it outlives activity recreation for the rest of the process lifetime.
     * onShoppingCartIssue shows its snackbar once per process and never resets this flag.
     */
    private static boolean sShoppingCartIssueSnackbarHaveBeenShown;
    /**
     * Cleared with removeCallbacksAndMessages in onDestroy. The delayed runnables in onNewIntent,
     * doDeeplinking and the navigate methods are posted on separate Handler instances, so that
     * call does not reach them.
     */
    private final Handler mHandler = new Handler();
    /**
     * Converted from the view model's login flow in onCreate. The proximity observer is attached
     * in onResume, detached in onPause, and the reference is set to null in onDestroy, which is
     * why both lifecycle methods check for null.
     */
    LiveData<APIStatus> loginStatus;
    /**
     * Set once by the global layout listener added in onResume, after the tab bar has been
     * measured. It stays 0 until the first layout pass completes.
     */
    int tabBarHeight;
    /**
     * Holds the most recent deep-link string taken from a payload's wzrk_dl entry in
     * doDeeplinking.
     */
    private String action;
    private TabLayout mTabLayout;
    private DrawerLayout drawerLayout;
    private EventHandler mEventHandler;
    private Snackbar mNetworkSnackbar;
    private BadgeTextView mShoppingListTabBadge;
    private ImageView mShoppingListTabImageView;
    private ImageView mShoppingCartTabImageView;
    private BadgeTextView mShoppingCartTabBadge;
    private ImageView mScanAndShopListTabImageView;
    private BadgeTextView mScanAndShopTabBadge;
    private String mRequestedScanMode;
    private String mSearchCategoryId;
    private boolean mShowSearchFabOnbrowse;
    private ImageView mProfileTabImageView;
    private TextView mProfileTabTextView;
    private WelcomeViewModelImpl welcomeViewModel;
    private FusedLocationProviderClient mfusedclient;
    private GoogleSignInClient signInClient;
    private LocationCallback mlocatiobcallback;
    /**
     * Records the last tab chosen through onTabSelection, using 0 to 4 in static tab order. Menu
     * actions that end without navigating call setScrollPosition with it to move the tab indicator
     * back.
     */
    private int indexoftab = 0;
    /**
     * Set when the settings menu option starts the account screen. onRestart reads it, together
     * with fromScanSearch, to decide whether to recreate the activity.
     */
    private boolean fromSetting = false;
    /**
     * Set whenever a barcode or visual-search activity is started for a result. When onRestart
     * sees it true, it skips the recreate-after-settings path.
     */
    private boolean fromScanSearch = false;
    /**
     * Set to 4 when an inbox deep link targets the profile. onBackPressed compares it together
     * with fromNotificationIcon to choose the home tab instead of the default back behaviour.
     */
    private int tabposition = 0;
    private boolean fromNotificationIcon = false;
    /**
     * Set by the profile icon handler, so the next back press that reaches the tab logic returns
     * to the home tab and clears this flag.
     */
    private boolean fromProfileIcon = false;
    /**
     * Guards updateShoppingListBadge so the item-count LiveData gets one observer per activity
     * instance, even though that method runs on every resume.
     */
    private boolean mShoppingListBadgeObserved = false;
    /**
     * Public so other screens can request it. When a back press lands on a product list while this
     * is true, the browse drawer is reopened and the flag is reset.
     */
    public boolean shouldRightDrawerOpenForBrowseProducts = false;
    private final String DIALOG_FRAG_TAG = "DIALOG_FRAG_NOTIFICATION_PERMISSION_TAG";
    /**
     * All three launchers are registered in onCreate before the activity starts, because
     * registerForActivityResult must be called before the STARTED state. Their result lambdas form
     * the steps of the permission chain.
     */
    private ActivityResultLauncher<Intent> locationSettingsLauncher;
    private ActivityResultLauncher<String> foregroundPermissionLauncher;
    private ActivityResultLauncher<String> backgroundPermissionLauncher;

    /**
     * Source-retained string set that lets lint check the arguments passed to selectTabByTag
     * against the listed tab tags.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            TAB_HOME,
            TAB_BROWSE_PRODUCT,
            TAB_PROFILE,
            TAB_SHOPPING_LIST,
            TAB_SHOPPING_CART
    })
    public @interface tabName {
    }

    /**
     * Only the logout overload carrying isSyncFailure has behaviour. The login-start and plain
     * logout callbacks are empty. The listener is added in onCreate and removed in onDestroy.
     */
    private final UserService.UserLoginStateListener mLoginListener = new UserService.UserLoginStateListener() {
        @Override
        public void onLoginStarted(final boolean isAutoLogin, final String previouslySelectedShoppingBagId) {
        }

        @Override
        public void onLogout() {

        }

        @Override
        public void onLogout(final boolean isSyncFailure) {
            // A logout caused by a sync failure shows an OK-only error dialog. A normal logout
            // shows nothing.
            if (isSyncFailure) {
                showAccountSyncErrorDialog();
            }
        }

        private void showAccountSyncErrorDialog() {
            // showAllowStateLoss is used because the callback can arrive after
            // onSaveInstanceState, when a normal fragment show would throw. The null tag means the
            // dialog is added without a lookup tag.
            IkeaDialogFragment.newInstance(
                            getString(io.dorrevia.ui.R.string.ok),
                            getString(io.dorrevia.ui.R.string.log_out_disable_title),
                            getString(io.dorrevia.ui.R.string.log_out_disable_message))
                    .showAllowStateLoss(getSupportFragmentManager(), null);
        }
    };
    private boolean mNeedToShowBrowseProductScreen = false;
    private boolean mIsVisualSearchEnabled = false;
    private boolean mScanAndShopEnabled = false;
    private ArrayList<BannerData> flashBannerList = new ArrayList<>();
    private String assurance_session_url = "";

    /**
     * Runs when the kill-switch config arrives. An empty list is logged and ignored. Otherwise
     * only the first entry goes to the disablement check. The tabs, the visual search flag and the
     * shopping list icon are then refreshed from the current app config.
     */
    private final BaseManager.ManagerCallback<KillSwitchConfig> mKillSwitchCallback = killSwitchConfigs -> {
        if (killSwitchConfigs.isEmpty()) {
            Timber.e("Empty killswitch");
            return;
        }
        BlockingMessageHelper.disablementCheck(this, killSwitchConfigs.get(0));
        updateDynamicTabs();
        mIsVisualSearchEnabled = AppConfigManager.getInstance().isVisualSearchEnabled();
        // With NWP support the shopping list tab shows the cart icon, otherwise the list icon. The
        // icon can change each time this callback fires, after setupStaticTabs set the list icon.
        if (AppConfigManager.getInstance().isNwpSupported()) {
            setShoppingListTabIcon(com.selravik.alfuttaim.store.R.drawable.ic_tab_bar_shopping_cart);
        } else {
            setShoppingListTabIcon(com.selravik.alfuttaim.store.R.drawable.ic_tab_bar_shopping_list);
        }
    };

    /**
     * An empty config list turns scan-and-shop off. Otherwise the first entry, passed through
     * JavaUtil.safeValue with a fresh default config, decides. updateDynamicTabs then adds or
     * removes the scan tab to match. This callback is the only place in this class that sets
     * mScanAndShopEnabled to true.
     */
    private final BaseManager.ManagerCallback<ScanAndShopConfig> mScanAndShopCallback = scanAndShopConfigs -> {
        if (scanAndShopConfigs.isEmpty()) {
            mScanAndShopEnabled = false;
        } else {
            mScanAndShopEnabled = JavaUtil.safeValue(scanAndShopConfigs.get(0), new ScanAndShopConfig()).isEnabled();
        }
        updateDynamicTabs();
    };

    /**
     * Registered with the messaging UI service in onCreate. canShow returns true for every
     * presentable, so no in-app message is held back by this delegate. onShow reports a "message
     * shown" trigger for the matching message. The remaining callbacks are no-ops.
     */
    PresentationDelegate myPresentationDelegate = new PresentationDelegate() {
        @Override
        public void onShow(Presentable<?> presentable) {
            MessagingUtils.getMessageForPresentable((Presentable) presentable)
                    .track("message shown", MessagingEdgeEventType.TRIGGER);
        }

        @Override
        public boolean canShow(Presentable<?> presentable) {
            return true;
        }

        @Override
        public void onContentLoaded(Presentable<?> presentable,
                                    PresentationListener.PresentationContent presentationContent) {
        }

        @Override
        public void onDismiss(Presentable<?> presentable) {
        }

        @Override
        public void onHide(Presentable<?> presentable) {
        }
    };

    /**
     * Fires on each login-status emission while attached between onResume and onPause. The
     * proximity foreground service is started only when the lifecycle is at least RESUMED, because
     * recent Android versions restrict starting foreground services from the background. The
     * proximity listener is invoked on every emission either way.
     */
    private Observer<APIStatus> lanlezaLoginObserver = apiStatus -> {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            Intent serviceIntent = new Intent(this, IkeaProximityService.class);
            ContextCompat.startForegroundService(this, serviceIntent);
        }
        IkeaProximityListener.Companion.getInstance().invoke();
    };

    /**
     * Dispatches on event type. SDK events are logged and some of them act: Close and Ended close
     * the call, Connected pushes the cart and customer data, Checkout opens the cart tab and
     * floats the call, and NavigateTo opens a product page. Cart intents from the call update,
     * remove or add cart items.
     */
    @Override
    protected void onGaldalioEvent(GaldalioEvent galdalioEvent) {
        // A new call manager is created for each event. This method keeps no manager state between
        // events.
        GaldalioCallManager galdalioCallManager = new GaldalioCallManager();
        if (galdalioEvent instanceof GaldalioEvent.GaldalioSdkEvent) {
            GaldalioCallEvent event = ((GaldalioEvent.GaldalioSdkEvent) galdalioEvent).getEvent();
            if (event instanceof GaldalioCallEvent.Close) {
                // A Close event and an Ended state both close the shared call object held by
                // GaldalioManager.INSTANCE.
                GaldalioManager.INSTANCE.getGaldalioCall().close();
                Timber.tag("GaldalioCallBridge").e("GaldalioCallEvent.Close");
            } else if (event instanceof GaldalioCallEvent.CallStateChanged) {
                GaldalioCallEvent.CallStateChanged changed = (GaldalioCallEvent.CallStateChanged) event;
                if (changed.getState() == CallState.Connecting) {
                    Timber.tag("GaldalioCallBridge").e("Call connecting");
                } else if (changed.getState() == CallState.Connected) {
                    // Once the call connects, the current cart and the customer's personal data
                    // are pushed to the call, so the agent sees the current state.
                    galdalioCallManager.syncAllProductToGaldalioCart();
                    galdalioCallManager.updateCustomerPersonalData();
                    Timber.tag("GaldalioCallBridge").e("Call connected");
                } else if (changed.getState() == CallState.Idle) {
                    Timber.tag("GaldalioCallBridge").e("Call in Idle mode");
                } else if (changed.getState() == CallState.Ended) {
                    GaldalioManager.INSTANCE.getGaldalioCall().close();
                    Timber.tag("GaldalioCallBridge").e("Call ended");
                }
            } else if (event instanceof GaldalioCallEvent.PresentationChanged) {
                Timber.tag("GaldalioCallBridge").e("Presentation Changed");
            } else if (event instanceof GaldalioCallEvent.Checkout) {
                showShoppingCart();
                // After the cart tab is selected, the call shrinks to a floating
                // picture-in-picture window so the cart stays visible under it.
                GaldalioManager.INSTANCE.getGaldalioCall().enterPiP(PipPresentation.Floating);
                Timber.tag("GaldalioCallBridge").e("Checkout Called");
            } else if (event instanceof GaldalioCallEvent.ChatRequested) {
                Timber.tag("GaldalioCallBridge").e("ChatRequested");
            } else if (event instanceof GaldalioCallEvent.NavigateTo) {
                GaldalioCallEvent.NavigateTo navEvent = (GaldalioCallEvent.NavigateTo) event;
                // Each stage (URL, extracted article id, resolved article type) is checked for
                // null and empty before the next stage runs. If any stage fails, only the log line
                // below runs and no navigation or PiP change happens.
                if (navEvent.getUrl() != null && navEvent.getUrl() != "") {
                    String articleId = galdalioCallManager.extractArticleId(navEvent.getUrl());
                    if (articleId != null && articleId != "") {
                        String articleType = Util.getArticleType(articleId);
                        if (articleType != null && articleType != "") {
                            navigateToProduct(articleId, articleType);
                            GaldalioManager.INSTANCE.getGaldalioCall().enterPiP(PipPresentation.Floating);
                        }
                    }
                }
                Timber.tag("GaldalioCallBridge").e("NavigateTo");
            } else if (event instanceof GaldalioCallEvent.QueueOpened) {
                Timber.tag("GaldalioCallBridge").e("QueueOpened");
            } else if (event instanceof GaldalioCallEvent.QueueClosed) {
                Timber.tag("GaldalioCallBridge").e("QueueClosed");
            } else if (event instanceof GaldalioCallEvent.AgentsOnlineChanged) {
                Timber.tag("GaldalioCallBridge").e("AgentsOnlineChanged");
            } else if (event instanceof GaldalioCallEvent.WaitingTimeChanged) {
                Timber.tag("GaldalioCallBridge").e("WaitingTimeChanged");
            } else if (event instanceof GaldalioCallEvent.TrackingEvent) {
                // Tracking events that carry a name are forwarded to analytics. Events that carry
                // only a GA4 payload are logged but not forwarded, and a null tracking event is
                // ignored.
                GaldalioTrackingEvent galdalioTrackingEvent = ((GaldalioCallEvent.TrackingEvent) event).getEvent();
                if (galdalioTrackingEvent != null) {
                    if (galdalioTrackingEvent.getEventName() != null) {
                        Timber.tag("GaldalioCallBridge").d("[Galdalio] Tracking event: " + galdalioTrackingEvent.getEventName());
                        galdalioCallManager.passGaldalioEventToUniversalAnalytics(galdalioTrackingEvent);
                    } else if (galdalioTrackingEvent.getGa4Event() != null) {
                        Timber.tag("GaldalioCallBridge").d("[Galdalio] Tracking GA4 event: " + galdalioTrackingEvent.getGa4Event());
                    }
                }
            } else if (event instanceof GaldalioCallEvent.Other) {
                Timber.tag("GaldalioCallBridge").d("event: " + event);
            }
        } else if (galdalioEvent instanceof GaldalioEvent.GaldalioSdkError) {
            Timber.tag("GaldalioCallBridge").d("[Galdalio] GaldalioSdkError");
        } else if (galdalioEvent instanceof GaldalioEvent.UpdateCartIntent) {
            // A quantity of 0 removes the SKU from the cart. Any other quantity is sent as a
            // string, so a quantity of 3 becomes updateProductInCart(sku, "3").
            if (((GaldalioEvent.UpdateCartIntent) galdalioEvent).getIntent().getQuantity() == 0) {
                removeProductFromCart(((GaldalioEvent.UpdateCartIntent) galdalioEvent).getIntent().getSku());
            } else {
                updateProductInCart(((GaldalioEvent.UpdateCartIntent) galdalioEvent).getIntent().getSku(), String.valueOf(((GaldalioEvent.UpdateCartIntent) galdalioEvent).getIntent().getQuantity()));
            }
        } else if (galdalioEvent instanceof GaldalioEvent.AddToCartIntent) {
            // Add-to-cart intents fetch the item with both flags true. addProductToCart passes
            // true, false and the push deep-link path passes false, false, so the same fetch runs
            // with different flag pairs.
            fetchRetailItemCommunicationObject(((GaldalioEvent.AddToCartIntent) galdalioEvent).getIntent().getSku(), true, true);
        }
    }

    @Override
    protected void onCreate(final Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        ((IkeaApplication) getApplication()).setHasUserVisitedWelcomeScreen(true);
        mEventHandler = new EventHandler();
        // The manager instance can be null, so the inbox listener and inbox setup run only when it
        // exists. Other calls in this class, such as sendUserPropertiesToClevertap, call it
        // without this check.
        if (CleverTapManager.getInstance() != null) {
            CleverTapManager.getInstance().setCTNotificationInboxListener(this);
            CleverTapManager.getInstance().initializeInbox();
        }
        setContentView(io.dorrevia.ui.R.layout.welcome_activity);

        setDarkStatusBarIcons(true);

        // Must be assigned before the insets listener below runs, because that listener resizes
        // this view.
        statusBarBackground = findViewById(io.dorrevia.ui.R.id.statusBarBackgroundView);

        // Makes the status bar background view exactly as tall as the top status bar inset and
        // paints it white. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(io.dorrevia.ui.R.id.drawer_layout), (v, insets) -> {
            int statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;

            ViewGroup.LayoutParams params = statusBarBackground.getLayoutParams();
            params.height = statusBarInset;
            statusBarBackground.setLayoutParams(params);
            statusBarBackground.setBackgroundColor(ContextCompat.getColor(this, io.dorrevia.ui.R.color.white));

            return insets;
        });

        applyWindowInsets();

        // The view model is scoped to this activity and survives configuration changes. The login
        // LiveData is derived from it right away so onResume can observe it.
        welcomeViewModel = ViewModelProviders.of(this).get(WelcomeViewModelImpl.class);
        this.loginStatus = ObserverUtilsKt.toLiveData(welcomeViewModel.getLoginSuccess());

        // Banner data comes from the launching intent. When the extra is missing, the list saved
        // in ModelPreferences is used. If neither exists the field stays null, and that null is
        // passed to HomeFragment.
        flashBannerList = getIntent().getParcelableArrayListExtra("flashbannerlist");
        assurance_session_url = getIntent().getStringExtra("assurance_session_url");
        mTabLayout = findViewById(io.dorrevia.ui.R.id.bottom_navigation);
        drawerLayout = findViewById(io.dorrevia.ui.R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (flashBannerList == null) {
            new ArrayList<BannerData>();
            List<BannerData> savedList = ModelPreferences.getList("flashbannerlist", new TypeToken<List<BannerData>>() {
            }.getType());
            if (savedList != null) {
                flashBannerList = (ArrayList<BannerData>) savedList;
            }
        }
        int tabIndex = 0;
        // On recreation the fragment manager restores the content fragment itself, so only the
        // saved tab index is read. On a fresh start, home content is placed directly, deep-link
        // extras are processed through onNewIntent, and a shopping list sync is posted.
        if (saveInstanceState != null) {
            if (saveInstanceState.containsKey(SELECTED_TAB_INDEX)) {
                tabIndex = saveInstanceState.getInt(SELECTED_TAB_INDEX, 0);
            }
        } else {
            final boolean updateFragmentsInstantly = false;
            updateContentFragmentWithAnimation(HomeFragment.newInstance(flashBannerList), updateFragmentsInstantly);
            onNewIntent(getIntent());
            Timber.d("Start shopping list sync");
            ShoppingListSyncService.getInstance().postShoppingListSyncEvent(new SyncEventModel("event_sync"));
        }

        // Static tabs are built first, then the optional scan tab. TabLayout auto-selects the
        // first tab when it is added, while the listener is detached, so no event fires then. A
        // later select() on index 0 reaches onTabReselected, whose home case still runs
        // onTabSelection.
        setupStaticTabs();
        updateDynamicTabs();
        TabLayout.Tab selectedTab = mTabLayout.getTabAt(tabIndex);
        if (selectedTab != null) {
            selectedTab.select();
        }

        // Both registrations last for the activity's whole lifetime and are undone in onDestroy,
        // not in onStop.
        AppConfigManager.getInstance().registerFavoriteStoreCallback(this);
        ScanAndShopCart.getInstance().registerShoppingCartChangedReceiver(this);

        // A one-time fences work request is enqueued on every creation. Its state changes are
        // logged by the observer registered a few lines below.
        final OneTimeWorkRequest fencesServiceWorkRequest =
                new OneTimeWorkRequest.Builder(FencesServiceWorkManager.class)
                        .build();
        WorkManager.getInstance(this)
                .enqueue(fencesServiceWorkRequest);

        updateSurveyNotifications();

        // A non-empty error list turns on the shopping list badge's error state and may show the
        // one-time snackbar. A null or empty list clears the error state.
        ShoppingListRepository.getInstance().getShoppingListErrors().observe(this, shoppingListItemModels -> {
            final boolean hasIssues = (shoppingListItemModels != null && !shoppingListItemModels.isEmpty());
            Timber.d("ShoppingList error data changed, hasIssues: %b", hasIssues);
            onShoppingCartIssue(hasIssues);
        });

        // Stores true for the online tab state at startup. onEnteredStore stores false when the
        // user enters a store.
        ShoppingListUtil.saveShoppingListOnlineTabState(this, true);
        UserService.getInstance().addLoginListener(mLoginListener);

        // Updates the security provider asynchronously. The outcome arrives in onProviderInstalled
        // or onProviderInstallFailed on this activity.
        ProviderInstaller.installIfNeededAsync(this, this);
        WorkManager.getInstance(this)
                .getWorkInfoByIdLiveData(fencesServiceWorkRequest.getId())
                .observe(this, workInfo ->
                        Timber.i("Work status of FencesService %s", workInfo.getState().name())
                );

        // A notification payload map in the launch intent is routed like a push deep link.
        // doDeeplinking removes the extra, so onRestart does not replay it later.
        if (getIntent().getSerializableExtra("payload") != null) {
            HashMap<String, Object> customParams = (HashMap<String, Object>)
                    getIntent().getSerializableExtra("payload");
            if (customParams != null && customParams.size() > 0) {
                Timber.v("Payload received in welcome activity %s", customParams.get("payload"));
                doDeeplinking(customParams);
            }
        }

        buildGoogleApiClient();
        clearSFMLoginPrefValue();
        AdobeECIDManager.getECID();

        // An Assurance session starts only when the launch intent carries a non-empty session URL.
        if (assurance_session_url != null && !assurance_session_url.isEmpty()) {
            Assurance.startSession(assurance_session_url);
        }
        // Runs when the user comes back from the system location settings. Services are checked
        // again: if they are now on, the flow moves to the foreground permission check, otherwise
        // it skips to the notification check.
        locationSettingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (checkLocationServiceStatus()) {
                        checkForegroundLocationPermissionStatus();
                    } else {
                        checkNotificationPermission();
                    }
                });

        // On Android 10 and above, a grant goes on to the background request unless background
        // access was already marked denied. Every other outcome marks both flags and ends with the
        // notification check. For example, a grant on API 28 sets both flags, because background
        // location is not a separate permission there.
        foregroundPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                && !AppPreferenceManager.getBoolean("is_background_permission_denied")) {
                            askPermissionForBackgroundUsage();
                        } else {
                            AppPreferenceManager.putBoolean("is_foreground_permission_denied", true);
                            AppPreferenceManager.putBoolean("is_background_permission_denied", true);
                            checkNotificationPermission();
                        }
                    } else {
                        AppPreferenceManager.putBoolean("is_foreground_permission_denied", true);
                        AppPreferenceManager.putBoolean("is_background_permission_denied", true);
                        checkNotificationPermission();
                    }
                }
        );

        // The notification check runs first in every case. Both denial flags are set whether or
        // not access was granted, so the chain never asks again. Geofencing is set up only when
        // background access was granted.
        backgroundPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isBackgroundGranted -> {
                    checkNotificationPermission();

                    if (isBackgroundGranted) {
                        AppPreferenceManager.putBoolean("is_foreground_permission_denied", true);
                        AppPreferenceManager.putBoolean("is_background_permission_denied", true);
                        initialiseClevertapGeofence();
                    } else {
                        AppPreferenceManager.putBoolean("is_foreground_permission_denied", true);
                        AppPreferenceManager.putBoolean("is_background_permission_denied", true);
                    }
                }
        );
        // Entry point of the permission chain. Disabled location services lead to the settings
        // dialog, otherwise the chain goes straight to the foreground check.
        if (!checkLocationServiceStatus()) {
            openLocationServiceDialog();
        } else {
            checkForegroundLocationPermissionStatus();
        }
        observeViewModel();
        // The two literals are always equal, so a login through the view model is requested on
        // every creation.
        if ("ae".equals("ae")) {
            welcomeViewModel.login();
        }
        if (welcomeViewModel.isInAppUpdateEnbled()) {
            welcomeViewModel.checkForAppUpdate();
        }
        // When the remote flag is on, the profile card is fetched for the current user's email.
        if (AppRemoteConfig.getInstance().getBoolean("isProfileEnabled")) {
            welcomeViewModel.getProfileCard(UserService.getInstance().getUser().getEmail());
        }
        // Logs the home screen view once per creation. Later tab switches do not repeat this
        // event.
        logScreenView("home_loaded", null);
        ServiceProvider.getInstance().getUIService().setPresentationDelegate(myPresentationDelegate);
        // When a splash URL is configured and not blank, the image is downloaded only if no URL is
        // saved or the saved one differs after trimming. For example, a saved "u " and a
        // configured "u" count as the same and skip the download. With no URL, cached splash files
        // are deleted and both preferences are cleared.
        if (AppRemoteConfig.getInstance().getSPLASH_SCREEN_URL() != null && !AppRemoteConfig.getInstance().getSPLASH_SCREEN_URL().isEmpty() && !AppRemoteConfig.getInstance().getSPLASH_SCREEN_URL().isBlank()) {
            SharedPreferences prefs = getSharedPreferences("splash_prefs", MODE_PRIVATE);
            String savedUrl = prefs.getString("url", "");
            if (savedUrl.equals("") || !savedUrl.trim().equals(AppRemoteConfig.getInstance().getSPLASH_SCREEN_URL().trim())) {
                downloadSplashImage(AppRemoteConfig.getInstance().getSPLASH_SCREEN_URL());
            }
        } else {
            File[] splashFiles = getFilesDir().listFiles((dir, name) -> name.startsWith("splash_bitmap"));
            if (splashFiles != null && splashFiles.length > 0) {
                for (File splashFile : splashFiles) {
                    splashFile.delete();
                }
            }
            SharedPreferences prefs = getSharedPreferences("splash_prefs", MODE_PRIVATE);
            prefs.edit().putString("fileName", "").apply();
            prefs.edit().putString("url", "").apply();
        }

        // Only records the icon that should be active. The switch itself happens in onDestroy.
        evaluateDynamicAppIcon();
    }

    /**
     * Assigned in onCreate before the insets listener is installed. showStatusBarBG checks for
     * null because it can be called from outside this class.
     */
    private View statusBarBackground;

    @Override
    public void showStatusBarBG(boolean isFromARView) {
        // Shown only for the AR view case and hidden otherwise. A call before onCreate assigns the
        // view does nothing.
        if (statusBarBackground != null)
            statusBarBackground.setVisibility(isFromARView ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies inset padding through UiUtil with a different flag pair per view: the bottom
     * navigation, the status bar background and the side navigation container.
     */
    private void applyWindowInsets(){

        View bottomNavView = findViewById(io.dorrevia.ui.R.id.ll_bottom_navigation);
        UiUtil.applyInsets(bottomNavView, false, true);

        View statusBarBackgroundView = findViewById(io.dorrevia.ui.R.id.statusBarBackgroundView);
        UiUtil.applyInsets(statusBarBackgroundView, true, false);

        View scanner_popup = findViewById(io.dorrevia.ui.R.id.side_nav_view);
        UiUtil.applyInsets( scanner_popup, true, true);
    }

    /**
     * Compares the remotely requested icon with the launcher icon currently enabled. If they
     * match, any pending switch is cleared. If they differ, the desired icon is saved as pending,
     * for example CUSTOM when the flag is on and DEFAULT is active. onDestroy applies it.
     */
    private void evaluateDynamicAppIcon() {
        AppIconManager iconManager = new AppIconManager(this);
        AppIconPreference preference = new AppIconPreference(this);

        AppIcon desiredIcon = AppRemoteConfig.getInstance().getBoolean("showSecondaryAppIcon") ? AppIcon.CUSTOM : AppIcon.DEFAULT;
        AppIcon activeIcon = iconManager.getCurrentEnabledIcon();
        Timber.d("AppIcon: desiredIcon = %s", desiredIcon.name());
        Timber.d("AppIcon: currentIcon = %s", activeIcon.name());
        if (desiredIcon == activeIcon) {
            Timber.d("AppIcon: Desired icon and current icon are same, so Clearing PendingIcon.");
            preference.clearPendingIcon();
        } else {
            preference.savePendingIcon(desiredIcon);
            Timber.d("AppIcon: Desired icon and current icon are not same, so saving pending icon.");
        }
    }


    // Function to download the splash image as bitmap
    private void downloadSplashImage(String url) {
        // Loads the image as a bitmap without Glide's disk cache and hands it to saveBitmap with
        // the URL. A failed load writes nothing, so the saved URL stays the same and the next
        // launch compares against it again.
        Glide.with(this)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE) // Skip disk cache
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        saveBitmap(resource, url);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    // Save the bitmap directly to internal storage
    private void saveBitmap(Bitmap bitmap, String url) {
        // Old splash files are deleted before the new one is written. The new name carries the
        // current time in milliseconds, so names never collide. The file name and source URL are
        // saved only after the PNG is written. Any exception clears both preferences, so the next
        // launch sees no saved URL and downloads again.
        try {
            File[] splashFiles = getFilesDir().listFiles((dir, name) -> name.startsWith("splash_bitmap"));
            if (splashFiles != null && splashFiles.length > 0) {
                for (File splashFile : splashFiles) {
                    splashFile.delete();
                }
            }
            // Generate a unique filename
            String fileName = "splash_bitmap_" + System.currentTimeMillis() + ".png";

            // Save file in app's internal storage
            File file = new File(getFilesDir(), fileName);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // PNG is lossless, so Android ignores the quality value of 100 for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // Store metadata in SharedPreferences
            SharedPreferences prefs = getSharedPreferences("splash_prefs", MODE_PRIVATE);
            prefs.edit().putString("fileName", fileName).apply();
            prefs.edit().putString("url", url).apply();
        } catch (Exception e) {
            SharedPreferences prefs = getSharedPreferences("splash_prefs", MODE_PRIVATE);
            prefs.edit().putString("fileName", "").apply();
            prefs.edit().putString("url", "").apply();
            e.printStackTrace();
        }
    }

    /**
     * A granted foreground permission moves the chain to the notification check. If it is not
     * granted and has never been asked, the flag is stored before the explanation popup appears,
     * so the popup shows at most once. If it is not granted and the flag is already set, the chain
     * stops here without the notification check.
     */
    private void checkForegroundLocationPermissionStatus() {
        boolean isForegroundLocationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isBackgroundLocationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

        if (!isForegroundLocationPermissionGranted) {
            boolean is_foreground_permission_denied = AppPreferenceManager.getBoolean("is_foreground_permission_denied");
            if (!is_foreground_permission_denied) {
                AppPreferenceManager.putBoolean("is_foreground_permission_denied", true);
                showForegroundLocationPermissionPopUpMessage();
            }
        } else {
            checkNotificationPermission();
        }
    }

    /**
     * A non-cancelable explanation popup. OK launches the system permission request through
     * foregroundPermissionLauncher. Cancel marks both location flags as denied and moves on to the
     * notification check.
     */
    private void showForegroundLocationPermissionPopUpMessage() {
        final CustomPopUp.CustomPopUpBuilder confirmationDialogBuilder = new CustomPopUp.CustomPopUpBuilder(this, getString(io.dorrevia.ui.R.string.ok), getString(io.dorrevia.ui.R.string.permission_needed));
        confirmationDialogBuilder.setBodyText(String.format(getString(io.dorrevia.ui.R.string.background_location_permission_needed), getString(io.dorrevia.ui.R.string.country_uae)));
        confirmationDialogBuilder.setSecondaryButtonText(getString(io.dorrevia.ui.R.string.cancel));
        confirmationDialogBuilder.setCancelable(false);
        confirmationDialogBuilder.setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
            @Override
            public void onPrimaryBtnClick() {
                requestForegroundPermissions();
            }

            @Override
            public void onSecondaryBtnClick() {
                AppPreferenceManager.putBoolean("is_foreground_permission_denied", true);
                AppPreferenceManager.putBoolean("is_background_permission_denied", true);
                checkNotificationPermission();
            }
        });
        confirmationDialogBuilder.build().show();
        observeViewModel();
    }


    /**
     * When a building search returns results, the store name of the first result becomes the
     * selected store in the building manager. An empty or null list changes nothing.
     */
    private void observeViewModel() {
        ObserverUtilsKt.toLiveData(welcomeViewModel.getBuildings()).observe(this, ikeaBuildingSearchResults -> {
            if (ikeaBuildingSearchResults != null && !ikeaBuildingSearchResults.isEmpty()) {
                Di.INSTANCE.getBuildingManager().setSelectedStore(ikeaBuildingSearchResults.get(0).getStoreName());
            }
        });
    }

    private void requestForegroundPermissions() {
        foregroundPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * Requests background location only on Android 10 and above, and only while its denial flag is
     * unset. The launcher's result then continues the chain.
     */
    private void requestBackgroundPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean is_background_permission_denied = AppPreferenceManager.getBoolean("is_background_permission_denied");
            if (!is_background_permission_denied) {
                backgroundPermissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
        }
    }

    /**
     * The primary button opens the system location settings through locationSettingsLauncher,
     * whose result callback re-checks the services. The secondary button skips straight to the
     * notification check.
     */
    private void openLocationServiceDialog() {
        LocationUtil.showLocationDisabledDialog(this, new CustomPopUp.CustomPopupClickListenerAdapter() {
                    @Override
                    public void onPrimaryBtnClick() {
                        if (locationSettingsLauncher != null) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            locationSettingsLauncher.launch(intent);
                        }
                    }

                    @Override
                    public void onSecondaryBtnClick() {
                        checkNotificationPermission();
                    }
                }
        ).show();
    }

    /**
     * Runs on every resume. The base profile is pushed first. For a logged-in user, identity
     * fields are then added to the same map and sent as login properties, followed by an Adobe
     * login event and a customer-data update for the call SDK.
     */
    private void sendUserPropertiesToClevertap() {
        HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
        profileUpdate.put("country", AppConfigManager.getInstance().getCountryCode());
        profileUpdate.put("language", AppConfigManager.getInstance().getLanguageCode());
        profileUpdate.put("platform", "Android");
        profileUpdate.put("storeId", AppConfigManager.getInstance().getFavStoreId());
        profileUpdate.put("MSG-email", true);
        profileUpdate.put("MSG-push", true);
        profileUpdate.put("MSG-sms", true);
        profileUpdate.put("appVersion", "1.7.1");


        // This push happens before any identity fields are added, so it only ever carries the
        // anonymous base properties.
        CleverTapManager.getInstance().pushProfile(profileUpdate);
        User user = UserService.getInstance().getUser();
        if (user.isLoggedIn()) {
            profileUpdate.put("email", user.getEmail());
            profileUpdate.put("firstName", user.getFirstName());
            profileUpdate.put("lastName", user.getLastName());
            profileUpdate.put("Name", user.getUserName());
            profileUpdate.put("Identity", user.getUserId());
            CleverTapManager.sendOnloginProperties(profileUpdate);
            AdobeEventLogger.pushLoginEvent(user, "1.7.1", "login");
            GaldalioCallManager galdalioCallManager = new GaldalioCallManager();
            galdalioCallManager.updateCustomerPersonalData();
        }
        Timber.v("user properties on app launch : %s", profileUpdate);
    }

    /**
     * Returns early when surveys are not supported. With no survey config it unsubscribes. With no
     * favourite store it returns without changing anything. Otherwise it subscribes using the
     * retail code, language, store number, the config's namespace and its type as the queue. It
     * runs at creation and whenever the favourite store changes.
     */
    private void updateSurveyNotifications() {
        if (!AppConfigManager.getInstance().isSurveySupported(this)) {
            Timber.d("Survey is not supported on this configuration / device");
            return;
        }

        final SurveyNotification surveyData = AppConfigManager.getInstance().getSurveyConfig();
        final SurveyRepository surveyRepository = SurveyRepository.getInstance(SurveyDatabase.getInstance(getApplicationContext()));
        if (surveyData == null) {
            surveyRepository.unsubscribeForSurveyNotifications(getApplicationContext());
            return;
        }

        final StoreRef favStore = AppConfigManager.getInstance().getFavStore();

        if (favStore == null) {
            return;
        }

        final String countryCode = AppConfigManager.getInstance().getRetailCode();
        final String language = AppConfigManager.getInstance().getLanguageCode();
        final String storeId = favStore.getStoreNo();
        final String namespace = surveyData.getNamespace();
        final String queue = surveyData.getType();

        surveyRepository.updateMessagesAndSubscribe(
                getApplicationContext(), countryCode, language, storeId, namespace, queue);
    }

    @Override
    protected void onPause() {
        // The bus handler and the proximity observer are removed before super.onPause, mirroring
        // their registration in onResume, so neither runs while the screen is paused.
        BusHelper.unregister(mEventHandler);
        if (loginStatus != null) {
            loginStatus.removeObserver(lanlezaLoginObserver);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loginStatus != null) {
            loginStatus.observe(this, lanlezaLoginObserver);
        }
        BusHelper.register(mEventHandler);
        // The flag is set by onActivityResult when a scan finds no product. Android delivers
        // activity results before onResume, so the browse tab is opened here and the flag is
        // reset.
        if (mNeedToShowBrowseProductScreen) {
            searchProductAction(null);
            mNeedToShowBrowseProductScreen = false;
        }

        // Fetches the messaging token and passes it to Adobe as the push identifier. A failed task
        // is only logged. The IllegalArgumentException catch covers a missing or misconfigured
        // Firebase setup.
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        Timber.d("Fetching FCM registration token failed : %s", task.getException());
                        return;
                    }
                    // Get new FCM registration token
                    String token = task.getResult();
                    MobileCore.setPushIdentifier(token);
                }
            });
        } catch (IllegalArgumentException e) {
            Timber.d("IllegalArgumentException - Check if google-services.json is added and is correctly configured. \nError message: %s", e.getLocalizedMessage());
        }
        // Badges, the scan tab, catalog top elements, user properties and the list badge are
        // refreshed each time the screen resumes, because they may have changed while another
        // screen was in front.
        updateBadge();
        updateDynamicTabs();
        CatalogService.getInstance().getTopElementsAsync();
        sendUserPropertiesToClevertap();
        updateShoppingListBadge();
        // The visual search and barcode extras are consumed once. Each is overwritten with false
        // after it is used, so a later resume does not open the product list again.
        if (getIntent() != null) {
            boolean isfromVisualSearch = getIntent().getBooleanExtra("IS_FROM_VISUAL_SEARCH", false);
            if (isfromVisualSearch) {
                boolean updateFragmentInstantly = true;
                updateContentFragment(ProductListFragment.newInstance(isfromVisualSearch), updateFragmentInstantly);
                getIntent().putExtra("IS_FROM_VISUAL_SEARCH", false);
            }
            boolean isFromBarcode = getIntent().getBooleanExtra("IS_FROM_BARCODE", false);
            if (isFromBarcode) {
                boolean updateFragmentInstantly = true;
                updateContentFragment(ProductListFragment.newInstance(getIntent().getStringExtra("searchQueryText"), "", "", false, false, "", ""), updateFragmentInstantly);
                getIntent().putExtra("IS_FROM_BARCODE", false);
            }
        }
        // Measures the tab bar after the next layout pass, stores its height, and then removes
        // itself so it runs only once per resume.
        ViewTreeObserver obs = mTabLayout.getViewTreeObserver();
        obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabBarHeight = mTabLayout.getHeight();
                mTabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Hands the application to the Adobe core on every resume before the view model refreshes
        // in-app messages.
        MobileCore.setApplication(this.getApplication());
        welcomeViewModel.refreshAdobeInApp();
    }

    private boolean checkLocationServiceStatus() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is enabled. One of the two is enough to
        // skip the location-disabled dialog.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Configures geofencing with background updates, a monitoring count of 99, a 3000 ms normal
     * and fastest interval and a 10 m smallest displacement. The byte and log-level values are
     * passed straight to the geofence builder.
     */
    private void initialiseClevertapGeofence() {
        CTGeofenceSettings ctGeofenceSettings = new CTGeofenceSettings.Builder()
                .enableBackgroundLocationUpdates(true)
                .setLogLevel(2)
                .setLocationAccuracy((byte) 1)
                .setLocationFetchMode((byte) 1)
                .setGeofenceMonitoringCount(99)
                .setInterval(3000)
                .setFastestInterval(3000)
                .setSmallestDisplacement(10F)
                .setGeofenceNotificationResponsiveness(0)
                .build();
        // requireNonNull throws a NullPointerException here if the marketing manager has no
        // instance.
        CTGeofenceAPI.getInstance(getApplicationContext()).init(ctGeofenceSettings, Objects.requireNonNull(CleverTapManager.getInstance()));
        // Once the geofence API is ready, it triggers one location fetch. An IllegalStateException
        // from that trigger is swallowed, so initialization still counts as done.
        CTGeofenceAPI.getInstance(getApplicationContext()).setOnGeofenceApiInitializedListener(() -> {
            Timber.tag("Geofence").e("Geofence API initialized");
            try {
                CTGeofenceAPI.getInstance(getApplicationContext()).triggerLocation();
            } catch (IllegalStateException e) {
            }
        });
        CTGeofenceAPI.getInstance(getApplicationContext()).setCtLocationUpdatesListener(location -> {
            // String.valueOf never returns null, so only the null check on location decides
            // whether the event is sent. Latitude, longitude and the current time in milliseconds
            // are sent as strings.
            if (location != null && String.valueOf(location.getLatitude()) != null && String.valueOf(location.getLongitude()) != null) {
                HashMap<String, Object> prod = new HashMap<String, Object>();
                prod.put("Latitude", String.valueOf(location.getLatitude()));
                prod.put("Longitude", String.valueOf(location.getLongitude()));
                prod.put("Time", String.valueOf(System.currentTimeMillis()));
                CleverTapManager.getInstance().pushEvent("CTGeofence Location", prod);
                Timber.tag("Location").e(String.valueOf(location.getLatitude()) + " " + String.valueOf(location.getLongitude()));
            }
        });
        // Geofence enter and exit events are only logged. Their JSON payloads are not read.
        CTGeofenceAPI.getInstance(getApplicationContext()).setCtGeofenceEventsListener(new CTGeofenceEventsListener() {
            @Override
            public void onGeofenceEnteredEvent(JSONObject jsonObject) {
                Timber.tag("Geofence").e("Geofence Entered");
            }

            @Override
            public void onGeofenceExitedEvent(JSONObject jsonObject) {
                Timber.tag("Geofence").e("Geofence Exited");
            }
        });
    }

    @SuppressLint("NewApi")
    private void askPermissionForBackgroundUsage() {
        // Both outcomes of the rationale check make the same request, so the rationale result does
        // not change what happens.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            requestBackgroundPermissions();
        } else {
            requestBackgroundPermissions();
        }
    }


    /**
     * The first call attaches one observer to the item-count LiveData. Each emission sets the
     * badge, treating null as 0, and logs a wishlist event. Every call also reloads list items
     * from the database, which can trigger a new emission.
     */
    private void updateShoppingListBadge() {
        if (!mShoppingListBadgeObserved) {
            mShoppingListBadgeObserved = true;
            ShoppingListRepository.getInstance().getTotalNumberOfItemsIgnoreMeter().observe(this, total -> {
                runOnUiThread(() -> {
                    int count = total != null ? total : 0;
                    mShoppingListTabBadge.updateCount(true, count);
                    welcomeViewModel.logAddToWishlist();

                });
            });
        }
        welcomeViewModel.refreshShoppingListItemFromDB();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent, including the resume-time barcode
        // and visual search flags and the payload check in onRestart.
        setIntent(intent);
        // The in-app notification extra is removed before handling so a reused intent does not
        // trigger it again. Its link is handled 500 ms later, while a profile deep link is handled
        // at once.
        if (intent.hasExtra("clevertap_in_app_notification")) {
            String deepLinkUrl = intent.getStringExtra("clevertap_in_app_notification");
            intent.removeExtra("clevertap_in_app_notification");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleClevertapDeepLinkUrl(deepLinkUrl);
                }
            }, 500);
        } else if (intent.hasExtra("profile_deep_link")) {
            String deepLinkUrl = intent.getStringExtra("profile_deep_link");
            handleClevertapDeepLinkUrl(deepLinkUrl);
        }
    }

    @Override
    public void onInAppButtonClick(HashMap<String, String> customExtras) {
        // Acts only when the button extras contain a non-null, non-empty action. The action is
        // trimmed and routed like any other deep link.
        if (customExtras != null && customExtras.containsKey("action") && customExtras.get("action") != null && customExtras.get("action") != "") {
            String deepLinkUrl = customExtras.get("action").toString().trim();
            handleClevertapDeepLinkUrl(deepLinkUrl);
        }
    }

    /**
     * Checks substrings in a fixed order and takes the first match. Order matters: a link
     * containing addtocart also contains cart, so the add-to-cart branch must come first. A web
     * link whose text happens to contain cart or browse is caught by those branches before the
     * https check. All failures are logged by the catch below.
     */
    public void handleClevertapDeepLinkUrl(String deepLinkUrl) {
        if (deepLinkUrl != null && deepLinkUrl != "") {

            try {
                if (deepLinkUrl.contains("addtocart")) {
                    // The product id is read as a URI query parameter. A link without productId
                    // passes null to addProductToCart.
                    String productId = Uri.parse(deepLinkUrl).getQueryParameter("productId");
                    addProductToCart(productId);
                } else if (deepLinkUrl.contains("cart")) {
                    showShoppingCart();
                } else if (deepLinkUrl.contains("browse")) {
                    showBrowseProducts();
                } else if (deepLinkUrl.contains("plp")) {
                    navigateToProductList(Util.getCategory(deepLinkUrl), "", Util.getFilterFromAction(deepLinkUrl), Util.getSortFromAction(deepLinkUrl));
                } else if (deepLinkUrl.contains("pip")) {
                    // Expects exactly two parameters, item type first and product id second. For
                    // "x?type=ART&id=123", strings[0] gives "ART" and strings[1] gives "123". A
                    // link without & throws ArrayIndexOutOfBoundsException, which the catch logs.
                    String[] strings = deepLinkUrl.split("&");
                    String[] itemTypeParam = strings[0].split("=");
                    String[] productIdParam = strings[1].split("=");
                    navigateToProduct(productIdParam[1], itemTypeParam[1]);
                } else if (deepLinkUrl.contains("profile")) {
                    showProfileScreen();
                } else if (deepLinkUrl.contains("searchresult")) {
                    // The label is the text after the first "=" and before any second one, so
                    // "a=b=c" yields "b".
                    String labelName = deepLinkUrl.split("=")[1];
                    navigateToPLPViaSearchLabel(labelName, "", "", false, false, Util.getFilterFromAction(deepLinkUrl), Util.getSortFromAction(deepLinkUrl));
                } else if (deepLinkUrl.contains("afgikea://https:")) {
                    UiUtil.redirectWebUrl(WelcomeActivity.this, deepLinkUrl.replace("afgikea://", ""));
                } else if (deepLinkUrl.contains("https:")) {
                    navigateToCommonWebView(deepLinkUrl, "");
                } else if (deepLinkUrl.contains("gena")) {
                    navigateToPLPViaSearchLabel("", Util.getGenaGroupName(deepLinkUrl), "", true, false, Util.getFilterFromAction(deepLinkUrl), Util.getSortFromAction(deepLinkUrl));
                } else if (deepLinkUrl.contains("sfm")) {
                    openSFM();
                } else if (deepLinkUrl.contains("afgikea://virtualstore")) {
                    navigateToVirtualStore(true);
                } else if (deepLinkUrl.contains("afgikea://giftwallet")) {
                    navigateToGiftWallet(true);
                } else if (deepLinkUrl.contains("afgikea://list")) {
                    showShoppingList();
                } else if (deepLinkUrl.contains("afgikea://giftcard")) {
                    navigateToGiftCard(true);
                } else if (deepLinkUrl.contains("afgikea://selfserve")) {
                    navigateToSelfServe(true, getResources().getString(io.dorrevia.ui.R.string.selfserve));
                } else if (deepLinkUrl.contains("afgikea://whatsapp")) {
                    navigateToWhatsapp(true);
                } else if (deepLinkUrl.contains("afgikea://talktoexpert")) {
                    navigateToBabuser("talktoexpert_deeplink_url_clicked");
                } else if (deepLinkUrl.contains("afgikea://chatbot")) {
                    navigateToChatbot("chatbot_deeplink_url_clicked");
                } else if (deepLinkUrl.contains("afgikea://previousorder")) {
                    navigateToPreviousOrder("previous_orders_deeplink_url_clicked");
                } else if (deepLinkUrl.contains("afgikea://mapview")) {
                    String categoryId = Util.getStringFromUrlString(deepLinkUrl, "categoryId");
                    NavigationUtils navigationUtils = new NavigationUtils();
                    navigationUtils.launchMapView(this, categoryId);
                } else if (deepLinkUrl.contains("afgikea://appsettings")) {
                    navigateToAppPermissions();
                } else if (deepLinkUrl.contains("afgikea://notificationsettings")) {
                    navigateToNotificationPermission();
                } else if (deepLinkUrl.contains("ikeastore://nfc")){
                    String[] deeplinkArr = deepLinkUrl.split("-");
                    if("ae".equals("ae")) {
                        if(System.currentTimeMillis() - AppPreferenceManager.getLong("nfc_due_time_in_ms") >= TimeUnit.MINUTES.toMillis(120)){
                            if(deeplinkArr.length > 0){
                                AppPreferenceManager.putLong("nfc_due_time_in_ms", System.currentTimeMillis());
                                AppPreferenceManager.putLong("time_in_ms", System.currentTimeMillis());
                                AppPreferenceManager.putString("nfc_id", deeplinkArr[deeplinkArr.length - 1]);

                                Map<String, Object> additionalProps = new HashMap<>();
                                additionalProps.put("nfc_sleep_start_time", Apputils.getCurrentTime(1));
                                additionalProps.put("nfc_id", deeplinkArr[deeplinkArr.length - 1]);
                                Analytics.LogEventGeneric.logEvent("nfc_sleep_start", "nfc_data", additionalProps,
                                        Arrays.asList("firebase", "ct", "adobe"));
                                if(isSleepSensorManagerInitialized())
                                    sleepSensorManager.registerSensorListener();
                            }
                        }
                    }
                } else if (deepLinkUrl.contains("afgikea://online_booking")) {
                    navigateToOnlineBooking("online_booking_notification_clicked");
                }
            } catch (Exception exception) {
                Timber.e(exception);
            }
        }
    }

    /**
     * Last step of the permission chain. The dialog appears only while notifications are disabled
     * and the user has not pressed deny in it before.
     */
    private void checkNotificationPermission() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        if (!notificationManager.areNotificationsEnabled()) {
            boolean is_permission_denied = AppPreferenceManager.getBoolean("is_notification_permission_denied");
            if (!is_permission_denied) {
                showDialogForPermissionNotification();
            }
        }
    }

    private void showDialogForPermissionNotification() {
        // The primary button opens the app's notification settings screen. The secondary button
        // stores the denial flag, so the dialog is never offered again. The dialog cannot be
        // dismissed in any other way.
        final IkeaDialogFragment dialog = IkeaDialogFragment.newInstance(getString(io.dorrevia.ui.R.string.settings), getString(io.dorrevia.ui.R.string.deny),
                String.format(getString(io.dorrevia.ui.R.string.notification_title), getString(io.dorrevia.ui.R.string.ikea_app_name)),
                getString(io.dorrevia.ui.R.string.notification_message));

        dialog.setCancelable(false);
        dialog.setIkeaClickListener(new IkeaDialogListenerAdapter() {

            @Override
            public void onPrimaryBtnClick(final Activity activity) {

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onSecondaryBtnClick(final Activity activity) {
                AppPreferenceManager.putBoolean("is_notification_permission_denied", true);
                dialog.dismiss();
            }
        });
        dialog.showPopup(getSupportFragmentManager(), DIALOG_FRAG_TAG);
    }

    private void doDeeplinking(HashMap<String, Object> customExtras) {

        // Removes the payload from the current intent before anything else, so onRestart and later
        // launches do not handle the same payload twice.
        getIntent().removeExtra("payload");
        Timber.d("on notification callback received: %s", customExtras);
        try {
            // Without a wzrk_dl entry the payload is treated as a plain open and the home tab is
            // selected. With one, the action string is matched by substring in a fixed order and
            // the first branch that matches wins.
            if (customExtras.containsKey("wzrk_dl")) {
                action = customExtras.get("wzrk_dl").toString();
                Timber.e("action %s", action);
                if (action.contains("afgikea://addtocart")) {
                    // An add-to-cart link with an empty or missing productId does nothing.
                    // Otherwise the item is fetched with both flags false.
                    String productId = Util.getStringFromUrlString(action.trim(), "productId");
                    if (productId != null && productId != "")
                        fetchRetailItemCommunicationObject(productId, false, false);

                } else if (action.contains("afgikea://cart")) {
                    showShoppingCart();
                } else if (action.contains("afgikea://list")) {
                    showShoppingList();
                } else if (action.contains("afgikea://browse")) {
                    showBrowseProducts();
                } else if (action.contains("afgikea://plp")) {
                    // The category is the text after the first "=". The title is read from
                    // title_en when the language code is "en", otherwise from title_ar, and
                    // defaults to empty. Filter and sort are optional and default to empty
                    // strings.
                    String category = action.split("=")[1];
                    String categoryName = "";
                    if (AppConfigManager.getInstance().getLanguageCode().equals("en")) {
                        if (customExtras.containsKey("title_en")) {
                            categoryName = customExtras.get("title_en").toString();
                        }
                    } else {
                        if (customExtras.containsKey("title_ar")) {
                            categoryName = customExtras.get("title_ar").toString();
                        }
                    }
                    String filterValue = "";
                    if (customExtras.containsKey("filter") && customExtras.get("filter") != null) {
                        filterValue = customExtras.get("filter").toString();
                    }
                    String sortValue = "";
                    if (customExtras.containsKey("sort") && customExtras.get("sort") != null) {
                        sortValue = customExtras.get("sort").toString();
                    }
                    navigateToProductList(category, categoryName, filterValue, sortValue);
                } else if (action.contains("afgikea://pip")) {
                    String[] strings = action.split("&");
                    String[] itemTypeParam = strings[0].split("=");
                    String[] productIdParam = strings[1].split("=");
                    navigateToProduct(productIdParam[1], itemTypeParam[1]);
                } else if (action.contains("afgikea://profile")) {
                    showProfileScreen();
                } else if (action.contains("afgikea://searchresult")) {
                    String labelName = action.split("=")[1];
                    String searchLabelName = "";
                    if (AppConfigManager.getInstance().getLanguageCode().equals("en")) {
                        if (customExtras.containsKey("title_en")) {
                            searchLabelName = customExtras.get("title_en").toString();
                        }
                    } else {
                        if (customExtras.containsKey("title_ar")) {
                            searchLabelName = customExtras.get("title_ar").toString();
                        }
                    }
                    String filterValue = "";
                    if (customExtras.containsKey("filter") && customExtras.get("filter") != null) {
                        filterValue = customExtras.get("filter").toString();
                    }
                    String sortValue = "";
                    if (customExtras.containsKey("sort") && customExtras.get("sort") != null) {
                        sortValue = customExtras.get("sort").toString();
                    }
                    navigateToPLPViaSearchLabel(labelName, searchLabelName, "", false, false, filterValue, sortValue);
                } else if (action.contains("afgikea://https:")) {
                    // The scheme prefix is removed with replaceAll. Its characters have no special
                    // regex meaning, so this acts like a literal replace.
                    navigateToCommonWebView(action.replaceAll("afgikea://", ""), getTitleFromPayload(customExtras));
                } else if (action.contains("https:")) {
                    navigateToCommonWebView(action, getTitleFromPayload(customExtras));
                } else if (action.contains("afgikea://gena")) {
                    // Gena links pass the group name from after the first "=", a language-chosen
                    // title and an optional inspirational image, with the gena flag set to true.
                    String groupName = action.split("=")[1];
                    String groupTitle = "";
                    if (AppConfigManager.getInstance().getLanguageCode().equals("en")) {
                        if (customExtras.containsKey("title_en")) {
                            groupTitle = customExtras.get("title_en").toString();
                        }
                    } else {
                        if (customExtras.containsKey("title_ar")) {
                            groupTitle = customExtras.get("title_ar").toString();
                        }
                    }
                    String filterValue = "";
                    if (customExtras.containsKey("filter") && customExtras.get("filter") != null) {
                        filterValue = customExtras.get("filter").toString();
                    }
                    String sortValue = "";
                    if (customExtras.containsKey("sort") && customExtras.get("sort") != null) {
                        sortValue = customExtras.get("sort").toString();
                    }
                    String inspirationalImage = "";
                    if (customExtras.containsKey("inspirational_image")) {
                        inspirationalImage = customExtras.get("inspirational_image").toString();
                    }
                    navigateToPLPViaSearchLabel(groupTitle, groupName, inspirationalImage, true, false, filterValue, sortValue);
                } else if (action.contains("afgikea://home")) {
                    selectTabByTag(TAB_HOME);
                } else if (action.contains("afgikea://sfm")) {
                    openSFM();
                } else if (action.contains("afgikea://trackorder")) {
                    // Push deep links for track order, gift card, self-serve and gift wallet open
                    // as web view fragments on the back stack. Menu and in-app paths open separate
                    // activities for the same features instead.
                    opnWebViewFragment(WebViewFragment.newInstance(AppRemoteConfig.getInstance().getTrackOrderURL(), getString(io.dorrevia.ui.R.string.track_order)));
                } else if (action.contains("afgikea://giftcard")) {
                    opnWebViewFragment(WebViewFragment.newInstance(AppRemoteConfig.getInstance().getGiftCardURL(), getString(io.dorrevia.ui.R.string.gift_card)));
                } else if (action.contains("afgikea://selfserve")) {
                    opnWebViewFragment(WebViewFragment.newInstance(AppRemoteConfig.getInstance().getSelfServeURL(), getString(io.dorrevia.ui.R.string.selfserve)));
                } else if (action.contains("afgikea://whatsapp")) {
                    navigateToWhatsapp(false);
                } else if (action.contains("afgikea://talktoexpert")) {
                    navigateToBabuser("talktoexpert_notification_clicked");
                } else if (action.contains("afgikea://chatbot")) {
                    navigateToChatbot("chatbot_notification_clicked");
                } else if (action.contains("afgikea://previousorder")) {
                    navigateToPreviousOrder("previous_orders_notification_clicked");
                } else if (action.contains("afgikea://giftwallet")) {
                    opnWebViewFragment(WebViewFragment.newInstance(AppRemoteConfig.getInstance().getGiftWalletURL(), getString(io.dorrevia.ui.R.string.gift_wallet)));
                } else if (action.isEmpty()) {
                    selectTabByTag(TAB_HOME);
                } else if (action.contains("afgikea://mapview")) {
                    String categoryId = Util.getStringFromUrlString(action.trim(), "categoryId");
                    navigateToIndoorMap(categoryId, "notification");
                } else if(action.contains("afgikea://appsettings")) {
                    // Both settings screens open after a 1000 ms delay instead of during the
                    // current call.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateToAppPermissions();
                        }
                    }, 1000);
                } else if(action.contains("afgikea://notificationsettings")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateToNotificationPermission();
                        }
                    }, 1000);
                } else if (action.contains("ikeastore://nfc")){
                    String[] deeplinkArr = action.split("-");
                    if("ae".equals("ae")) {
                        if(System.currentTimeMillis() - AppPreferenceManager.getLong("nfc_due_time_in_ms") >= TimeUnit.MINUTES.toMillis(120)){
                            if(deeplinkArr.length > 0){
                                AppPreferenceManager.putLong("nfc_due_time_in_ms", System.currentTimeMillis());
                                AppPreferenceManager.putLong("time_in_ms", System.currentTimeMillis());
                                AppPreferenceManager.putString("nfc_id", deeplinkArr[deeplinkArr.length - 1]);

                                Map<String, Object> additionalProps = new HashMap<>();
                                additionalProps.put("nfc_sleep_start_time", Apputils.getCurrentTime(1));
                                additionalProps.put("nfc_id", deeplinkArr[deeplinkArr.length - 1]);
                                Analytics.LogEventGeneric.logEvent("nfc_sleep_start", "nfc_data", additionalProps,
                                        Arrays.asList("firebase", "ct", "adobe"));
                                if(isSleepSensorManagerInitialized())
                                    sleepSensorManager.registerSensorListener();
                            }
                        }
                    }
                } else if (action.contains("afgikea://online_booking")){
                    navigateToOnlineBooking("online_booking_notification_clicked");
                }
                // Runs after any branch: payloads carrying deeplink_info also log a screen view
                // built from the payload's event data.
                if (customExtras.containsKey("deeplink_info")) {
                    Map<String, Object> eventData = Util.getEventData(customExtras);
                    logScreenView("notification_with_deeplink_info", eventData);
                }
            } else {
                selectTabByTag(TAB_HOME);
            }
        } catch (Exception e) {
            Timber.e(e);
            selectTabByTag(TAB_HOME);
            return;
        } finally {
            ModelPreferences.clear("payload");
        }
    }

    @NonNull
    private String getTitleFromPayload(final HashMap<String, Object> customExtras) {
        // Picks title_en for the "en" language code and title_ar for every other code. If the key
        // is missing, it returns an empty string instead of null.
        if (AppConfigManager.getInstance().getLanguageCode().equals("en")) {
            if (customExtras.containsKey("title_en")) {
                return customExtras.get("title_en").toString();
            }
        } else {
            if (customExtras.containsKey("title_ar")) {
                return customExtras.get("title_ar").toString();
            }
        }
        return "";
    }

    private void openSFM() {
        startActivity(new Intent(this, SFMActivity.class));
    }

    /**
     * With isrefresh the existing profile tab is reused, otherwise a new tab is created and added
     * at the end. A logged-in user sees initials instead of the icon. The initials are the first
     * letter of each of the first two space-separated words, upper-cased: "jane doe smith" gives
     * "JD", " jane" gives "J", and a blank name gives an empty label.
     */
    void setUpProfileTab(boolean isrefresh) {
        mTabLayout.setPadding(0, 0, 0, 0);
        TabLayout.Tab profile;
        if (isrefresh) {
            profile = getTab(TAB_PROFILE);
        } else {
            profile = mTabLayout.newTab();
        }
        Drawable customdrawable = AppCompatResources.getDrawable(getApplicationContext(), com.selravik.alfuttaim.store.R.drawable.ic_tab_bar_profile);
        profile.setCustomView(com.selravik.alfuttaim.store.R.layout.scaled_tab);
        if (profile.getCustomView() != null) {
            // The image and text views are looked up only once. Later calls reuse the stored
            // references, even though setCustomView above sets the tab's layout again.
            if (mProfileTabImageView == null || mProfileTabTextView == null) {
                mProfileTabImageView = profile.getCustomView().findViewById(com.selravik.alfuttaim.store.R.id.tab_image);
                mProfileTabTextView = profile.getCustomView().findViewById(com.selravik.alfuttaim.store.R.id.txt_profile);
            }
            if (AppConfigManager.getInstance().isLoginEnabled() && UserService.getInstance().getUser().isLoggedIn()) {
                mProfileTabImageView.setVisibility(View.GONE);
                mProfileTabTextView.setVisibility(View.VISIBLE);
                String userName = UserService.getInstance().getUser().getUserName();
                String[] fullName = userName.split(" ");
                StringBuilder userNameLetterCount = new StringBuilder("");

                if (fullName.length >= 1) {
                    if (fullName[0] != null && !fullName[0].isBlank())
                        userNameLetterCount.append(fullName[0].substring(0, 1));
                }
                if (fullName.length >= 2) {
                    if (fullName[1] != null && !fullName[1].isBlank())
                        userNameLetterCount.append(fullName[1].substring(0, 1));
                }
                mProfileTabTextView.setText(userNameLetterCount.toString().toUpperCase());
            } else {
                mProfileTabImageView.setVisibility(View.VISIBLE);
                mProfileTabTextView.setVisibility(View.GONE);
                ImageView profleImage = profile.getCustomView().findViewById(com.selravik.alfuttaim.store.R.id.tab_image);
                profleImage.setImageDrawable(customdrawable);
            }
            profile.setTag(WelcomeActivity.TAB_PROFILE);
        }
        // On first setup the tab is added with the more icon and the profile tag. A refresh only
        // updates the existing tab's content.
        if (!isrefresh)
            mTabLayout.addTab(profile.setIcon(com.selravik.alfuttaim.store.R.drawable.ic_more).setTag(TAB_PROFILE));
    }

    void setUpShoppingCartTab() {
        // Uses a badge layout so the cart count can be drawn on the tab. The starting count comes
        // from the cart manager, without animation.
        View tab = View.inflate(this, com.selravik.alfuttaim.store.R.layout.tab_with_badge, null);

        tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tab.setTag(TAB_SHOPPING_CART);
        mShoppingCartTabImageView = tab.findViewById(com.selravik.alfuttaim.store.R.id.nav_icon);
        setShoppingCartTabIcon(com.selravik.alfuttaim.store.R.drawable.ic_tab_bar_shopping_cart);
        mShoppingCartTabBadge = tab.findViewById(com.selravik.alfuttaim.store.R.id.tab_badge);
        mShoppingCartTabBadge.updateCartCount(false, ShoppingCartManager.getInstance().getTotalProductInCart());
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tab).setTag(TAB_SHOPPING_CART));
    }

    /**
     * Does nothing until the cart tab exists. An empty cart also pushes zeroed cart properties, so
     * the marketing profile drops items from an earlier session.
     */
    private void updateBadge() {
        if (mShoppingCartTabBadge != null) {
            final int cartItemCount = ShoppingCartManager.getInstance().getTotalProductInCart();
            mShoppingCartTabBadge.updateCartCount(false, cartItemCount);
            if (cartItemCount == 0) {
                CleverTapManager.setUserCartProperties(new CartEventDataModel(0, 0, 0.0, new ArrayList<>(), new ArrayList<>()));

            }
        }
    }

    /**
     * Safe to call repeatedly: the scan tab is removed when the feature is off and added only when
     * it is on and missing. It is inserted at index tabCount-1, in front of the last tab. With the
     * five static tabs it goes to index 4 and the cart moves to 5.
     */
    private void updateDynamicTabs() {
        TabLayout.Tab scanAndShopTab = getTab(TAB_SCAN_AND_SHOP_LIST);
        if (!mScanAndShopEnabled) {
            if (scanAndShopTab != null) {
                mTabLayout.removeTab(scanAndShopTab);
            }

        } else {
            if (scanAndShopTab == null) {
                View tab = View.inflate(this, com.selravik.alfuttaim.store.R.layout.tab_with_badge, null);
                tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The inflated view's own tag is the shopping list tag, but lookups read the Tab
                // object's tag, which is set to the scan-and-shop tag when the tab is added.
                tab.setTag(TAB_SHOPPING_LIST);
                mScanAndShopListTabImageView = tab.findViewById(com.selravik.alfuttaim.store.R.id.nav_icon);

                mScanAndShopListTabImageView.setImageResource(io.dorrevia.ui.R.drawable.ic_scan_shop);
                mScanAndShopTabBadge = tab.findViewById(com.selravik.alfuttaim.store.R.id.tab_badge);
                mScanAndShopTabBadge.updateCount(false, ScanAndShopCart.getInstance().getShoppingItemCount());
                int lastIndex = mTabLayout.getTabCount() - 1;
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(tab).setTag(TAB_SCAN_AND_SHOP_LIST), lastIndex);
            }
        }

    }

    @Nullable
    private TabLayout.Tab getTab(final String tabName) {
        TabLayout.Tab searchTab = null;
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null && tabName.equals(tab.getTag())) {
                searchTab = tab;
                break;
            }
        }
        return searchTab;
    }

    public void launchSearch(final View v) {
        AppAnalytics.searchFieldClicked();
        final Intent intent = new Intent(getApplicationContext(), SikSearchActivity.class);
        // Request code 22 is not handled by a separate case. Its result reaches the generic branch
        // of onActivityResult, which opens a product page when PRODUCT_ID and PRODUCT_TYPE are
        // both returned.
        startActivityForResult(intent, 22);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Removes all tabs and the selection listener first, so a rebuild neither duplicates tabs nor
     * fires selection events while tabs are added. The tabs are added in this order: home, browse,
     * profile, shopping list, cart. The listener is attached only at the end.
     */
    private void setupStaticTabs() {
        mTabLayout.removeAllTabs();
        mTabLayout.removeOnTabSelectedListener(this);
        TabLayout.Tab homeTab = mTabLayout.newTab();
        Drawable customdrawable = AppCompatResources.getDrawable(getApplicationContext(), com.selravik.alfuttaim.store.R.drawable.ic_tab_bar_home);
        homeTab.setCustomView(com.selravik.alfuttaim.store.R.layout.scaled_tab);
        if (homeTab.getCustomView() != null) {
            ImageView homeImage = homeTab.getCustomView().findViewById(com.selravik.alfuttaim.store.R.id.tab_image);
            homeImage.setImageDrawable(customdrawable);
        }
        mTabLayout.addTab(homeTab.setIcon(com.selravik.alfuttaim.store.R.drawable.ic_tab_bar_home).setTag(TAB_HOME));

        TabLayout.Tab tab = mTabLayout.newTab();
        Drawable searchBrowseDrawable = AppCompatResources.getDrawable(getApplicationContext(), com.selravik.alfuttaim.store.R.drawable.ic_tab_bar_search_browse);

        tab.setCustomView(com.selravik.alfuttaim.store.R.layout.scaled_tab);
        if (tab.getCustomView() != null) {
            ImageView searchImage = tab.getCustomView().findViewById(com.selravik.alfuttaim.store.R.id.tab_image);
            searchImage.setImageDrawable(searchBrowseDrawable);
        }
        mTabLayout.addTab(tab.setIcon(com.selravik.alfuttaim.store.R.drawable.ic_tab_bar_search_browse).setTag(TAB_BROWSE_PRODUCT));


        setUpProfileTab(false);

        View shoppingListTab = View.inflate(this, com.selravik.alfuttaim.store.R.layout.tab_with_badge, null);
        shoppingListTab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        shoppingListTab.setTag(TAB_SHOPPING_LIST);
        mShoppingListTabImageView = shoppingListTab.findViewById(com.selravik.alfuttaim.store.R.id.nav_icon);
        // Sets the default list icon. The kill-switch callback may later swap it for the cart
        // icon.
        setShoppingListTabIcon(com.selravik.alfuttaim.store.R.drawable.ic_tab_bar_shopping_list);

        // Starts from the repository's current item count without animation.
        // updateShoppingListBadge later keeps it in sync with the LiveData.
        mShoppingListTabBadge = shoppingListTab.findViewById(com.selravik.alfuttaim.store.R.id.tab_badge);
        mShoppingListTabBadge.updateCount(false, ShoppingListRepository.getInstance().getShoppingItemCount());

        mTabLayout.addTab(mTabLayout.newTab().setCustomView(shoppingListTab).setTag(TAB_SHOPPING_LIST));
        setUpShoppingCartTab();
        mTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Requires setupStaticTabs to have run, because the image view is assigned there. The
     * kill-switch callback calls this only after registration in onStart, which follows onCreate.
     */
    private void setShoppingListTabIcon(@DrawableRes final int iconRes) {
        final Drawable customdrawable = AppCompatResources.getDrawable(getApplicationContext(), iconRes);
        mShoppingListTabImageView.setImageDrawable(customdrawable);
    }

    private void setShoppingCartTabIcon(@DrawableRes final int iconRes) {
        final Drawable customdrawable = AppCompatResources.getDrawable(getApplicationContext(), iconRes);
        mShoppingCartTabImageView.setImageDrawable(customdrawable);
    }

    @Override
    protected void onDestroy() {
        ((IkeaApplication) getApplication()).setHasUserVisitedWelcomeScreen(false);
        // Releases the long-lived registrations made in onCreate, so the singletons no longer hold
        // this activity.
        AppConfigManager.getInstance().unregisterFavoriteStoreCallback(this);
        ScanAndShopCart.getInstance().unregisterShoppingCartChangedReceiver(this);
        UserService.getInstance().removeLoginListener(mLoginListener);
        mHandler.removeCallbacksAndMessages(null);
        loginStatus = null;

        AppIconPreference preference = new AppIconPreference(this);
        AppIconManager iconManager = new AppIconManager(this);
        // A pending icon saved by evaluateDynamicAppIcon is applied here. If there is none,
        // nothing changes. If it differs from the enabled icon, the icon is switched. In both of
        // those last cases the pending value is cleared afterwards.
        AppIcon pendingIcon = preference.getPendingIcon();

        if (pendingIcon == null) {
            Timber.d("AppIcon: Pending icon is null");
            super.onDestroy();
            return;
        }

        AppIcon currentIcon = iconManager.getCurrentEnabledIcon();
        if (pendingIcon != currentIcon) {
            Timber.d("AppIcon: Switching Icon");
            iconManager.switchIcon(pendingIcon);
        }

        preference.clearPendingIcon();
        Timber.d("AppIcon: Clearing PendingIcon after setting");
        super.onDestroy();
    }

    /**
     * This method is used to update the content fragment in Activity
     *
     * @param fragment        Fragment instance.
     * @param addToBackStack  a boolean flag to add the fragment to backStack
     */
    private void updateContentFragment(final Fragment fragment,
                                       final boolean addToBackStack) {

        // commit() throws once state has been saved. The catch below swallows that, so the
        // navigation is dropped without any message.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            final Fragment currentFragment = getSupportFragmentManager().findFragmentById(io.dorrevia.ui.R.id.content);
            // A product page opened from a product list is added on top and the list is hidden
            // rather than replaced, so the list keeps its view state for the back press. Every
            // other pair replaces the content.
            if (currentFragment instanceof ProductListFragment && fragment instanceof ProductInformationPageFragment) {
                transaction.add(io.dorrevia.ui.R.id.content, fragment, fragment.getClass().getSimpleName());
                transaction.hide(currentFragment);
            } else {
                transaction.replace(io.dorrevia.ui.R.id.content, fragment, fragment.getClass().getSimpleName());
            }

            // The back stack entry is added only if no fragment with this class's simple name is
            // already registered. For example, opening a second product page while one is showing
            // replaces it without a new back entry.
            if (addToBackStack && getSupportFragmentManager()
                    .findFragmentByTag(fragment.getClass().getSimpleName()) == null) {
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }

            transaction.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * This method is used to open webview screen.
     *
     * @param fragment        Fragment instance.
     */
    private void opnWebViewFragment(final Fragment fragment) {

        try {
            // Always adds a back stack entry, so back returns to the screen the web view replaced.
            // Uses commit(), so a call after state is saved is dropped by the catch.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(io.dorrevia.ui.R.id.content, fragment, fragment.getClass().getSimpleName());
            transaction.addToBackStack(fragment.getClass().getSimpleName());
            transaction.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Makes the tab bar visible or removes it from layout. onBackPressed always makes it visible
     * again.
     */
    public void showHideBottomTabNavigation(boolean visibility) {
        if (visibility)
            mTabLayout.setVisibility(View.VISIBLE);
        else
            mTabLayout.setVisibility(View.GONE);
    }

    /**
     * No animation is set on the transaction. A notification fragment is added over the current
     * content, and anything else replaces it. commitAllowingStateLoss lets tab switches triggered
     * by callbacks go through even after state is saved.
     */
    private void updateContentFragmentWithAnimation(final Fragment fragment,
                                                    final boolean addToBackStack) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragment instanceof NotificationFragment) {
                transaction.add(io.dorrevia.ui.R.id.content, fragment, fragment.getClass().getSimpleName());
            } else {
                transaction.replace(io.dorrevia.ui.R.id.content, fragment, fragment.getClass().getSimpleName());
            }
            if (addToBackStack) {
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void scanAction() {
        openScannerActivity();
    }

    @Override
    public void visualSearch() {
        openVisualSearchActivity();
    }

    @Override
    public void searchProductAction(final String searchText) {
        selectTabByTag(TAB_BROWSE_PRODUCT);
    }

    @Override
    public void showProductCategory(final String categoryId, final boolean hierarchical) {
        // The stored category id is cleared on the next back press. The search FAB flag is turned
        // off for this browse view.
        mSearchCategoryId = categoryId;
        mShowSearchFabOnbrowse = false;
        final boolean updateFragmentInstantly = true;
        updateContentFragment(BrowseProductListFragment.newInstance(categoryId,
                hierarchical, false), updateFragmentInstantly);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Config and location callbacks are active only while the activity is visible. Values that
        // arrive while it is stopped are handled when the next callback fires.
        KillSwitchManager.getInstance().registerCallback(mKillSwitchCallback);
        IkeaLocationManager.getInstance().registerCallback(this);
        ScanAndShopConfigManager.getInstance().registerCallback(mScanAndShopCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        KillSwitchManager.getInstance().unregisterCallback(mKillSwitchCallback);
        IkeaLocationManager.getInstance().unregisterCallback(this);
        ScanAndShopConfigManager.getInstance().unregisterCallback(mScanAndShopCallback);
    }

    @Override
    public void productSelectedAction(final RetailItemCommunication product, final int position, final boolean fromSearch) {

        // Update ContentFragment with PIP
        final ApiHelper.From from = fromSearch ? ApiHelper.From.SEARCH : ApiHelper.From.UNKNOWN;
        final boolean updateFragmentInstantly = true;
        updateContentFragment(ProductInformationPageFragment.newInstance(0,
                product.getItemNo(), product.getItemType(), from), updateFragmentInstantly);
    }

    @Override
    public void showCampaignList() {
        UsageTracker.i().viewCampaignList();
        final boolean updateFragmentInstantly = true;
        updateContentFragment(new CampaignListFragment(), updateFragmentInstantly);
    }

    @Override
    public void showCampaignDetail(final Campaign campaign) {
        final CampaignViewFragment campaignViewFragment = new CampaignViewFragment();
        campaignViewFragment.setCampaign(campaign);
        final boolean updateFragmentInstantly = true;
        updateContentFragment(campaignViewFragment, updateFragmentInstantly);
    }

    @Override
    public void showOfferList() {
        final StoreRef favStore = AppConfigManager.getInstance().getFavStore();
        if (favStore != null) {
            // The offer list view is tracked with the favourite store's number and name. Without a
            // favourite store, the list still opens but nothing is tracked.
            UsageTracker.i().viewNWPStoreOfferList(favStore.getStoreNo(), favStore.getStoreName());
        }
        final boolean updateFragmentInstantly = true;
        updateContentFragment(new OfferListFragment(), updateFragmentInstantly);
    }

    @Override
    public void showProductDetail(final RetailItemCommunication product) {

        final int type = 0;
        updateContentFragment(ProductInformationPageFragment.newInstance(type,
                product.getItemNo(), product.getItemType(), ApiHelper.From.UNKNOWN), true);
    }

    @Override
    public void showNewProductsList() {
        final boolean updateFragmentInstantly = true;
        updateContentFragment(new NewProductsListFragment(), updateFragmentInstantly);
    }

    @Override
    public void showPopularProductsList() {
        updateContentFragment(new PopularListFragment(), true);
    }

    @Override
    public void showShoppingList() {
        selectTabByTag(TAB_SHOPPING_LIST);
    }

    @Override
    public void showShoppingCart() {
        selectTabByTag(TAB_SHOPPING_CART);
    }

    @Override
    public void addProductToCart(String itemNo) {
        fetchRetailItemCommunicationObject(itemNo, true, false);
    }

    @Override
    public void showBrowseProducts() {
        selectTabByTag(WelcomeActivity.TAB_BROWSE_PRODUCT);
    }

    @Override
    public void showProfileScreen() {
        selectTabByTag(WelcomeActivity.TAB_PROFILE);
    }

    @Override
    public void navigateToAppPermissions() {
        Apputils.navigateToAppSetting(this);
    }

    @Override
    public void navigateToNotificationPermission() {
        Apputils.navigateToNotificationSetting(this);
    }

    @Override
    public void navigateToProduct(final String id, final String itemType) {
        Timber.d("Navigate to PIP.");
        final boolean updateFragmentInstantly = true;
        updateContentFragment(ProductInformationPageFragment.newInstance(0, id, itemType, ApiHelper.From.UNKNOWN),
                updateFragmentInstantly);
    }

    @Override
    public void navigateToBabuser(final String initiatedFrom) {
        sendAnalytics(initiatedFrom);
        GaldalioManager.INSTANCE.getGaldalioCall().show(AppRemoteConfig.getInstance().getGaldalioOrgId(), null, AppRemoteConfig.getInstance().getGaldalioQueueId());
    }

    @Override
    public void navigateToProductList(final String categoryId, final String searchLabel, String filter, String sort) {
        Timber.d("Navigate to product list.");
        final boolean updateFragmentInstantly = true;
        updateContentFragment(ProductListFragment.newInstance(categoryId, searchLabel, filter, sort),
                updateFragmentInstantly);
    }

    @Override
    public void navigateToPLPViaSearchLabel(final String searchLabel, final String titleName, final String inspirationalImage,
                                            final boolean isFromGena, final boolean isFromCountDownTimer, String filter, String sort) {
        Timber.d("Navigate to product list via search label.");
        final boolean updateFragmentInstantly = true;
        updateContentFragment(ProductListFragment.newInstance(searchLabel,
                titleName, inspirationalImage, isFromGena, isFromCountDownTimer, filter, sort), updateFragmentInstantly);
    }

    @Override
    public void onProductSizingClickPIP(RetailItemCommunication retailItemCommunication) {
        // ProductSizeAndDetailFragment is opened with a mode of 0 here, 1 from the PLP size click
        // and 2 from the PLP detail click. The same fragment serves all three.
        updateContentFragment(ProductSizeAndDetailFragment.newInstance(0, retailItemCommunication), true);
    }

    @Override
    public void onProductMoreInfoClickPIP(RetailItemCommunication retailItemCommunication) {
        updateContentFragment(MoreDetailFragment.newInstance(retailItemCommunication), true);
    }

    @Override
    public void navigateTo3DModel(String itemName, String itemNo, String path) {
        // An analytics failure is ignored so it cannot block opening the 3D model screen.
        try {
            Map<String, Object> gaProperties = new HashMap<>();
            gaProperties.put("itemId", itemNo);
            gaProperties.put("itemName", itemName);
            Analytics.LogEventGeneric.logEvent("pip_3d_model_clicked", "productItemList", gaProperties,
                    Arrays.asList("firebase", "ct", "adobe"));
        } catch (Exception ex) {
        }
        updateContentFragment(View3DFragment.newInstance(itemName, path), true);
    }

    @Override
    public void onProductSizeClickPLP(RetailItemCommunication retailItemCommunication) {
        updateContentFragment(ProductSizeAndDetailFragment.newInstance(1, retailItemCommunication), true);
    }

    @Override
    public void onProductCareInfoClickPLP(RetailItemCommunication retailItemCommunication) {
        // MaterialCareFragment receives one of three keys, "Care", "Material" or "GoodToKnow",
        // from the matching click handlers.
        updateContentFragment(MaterialCareFragment.newInstance("Care", retailItemCommunication), true);
    }

    @Override
    public void onProductEnviornmentMaterialPLP(RetailItemCommunication retailItemCommunication) {
        updateContentFragment(MaterialCareFragment.newInstance("Material", retailItemCommunication), true);
    }

    @Override
    public void onProductDetailClickPLP(RetailItemCommunication retailItemCommunication) {
        updateContentFragment(ProductSizeAndDetailFragment.newInstance(2, retailItemCommunication), true);
    }

    @Override
    public void onProductAssemblyDocumentsPLP(RetailItemCommunication retailItemCommunication) {
        updateContentFragment(AssemblyDocAttachmentFragment.newInstance(retailItemCommunication), true);
    }

    @Override
    public void onDesignerThoughtClickPLP(RetailItemCommunication retailItemCommunication) {
        updateContentFragment(ProductInfoFragment.newInstance(getResources().getString(io.dorrevia.ui.R.string.designer_thoughts), retailItemCommunication), true);
    }

    @Override
    public void onEnergyResourceClickPLP(RetailItemCommunication retailItemCommunication) {
        updateContentFragment(ProductInfoFragment.newInstance(getResources().getString(io.dorrevia.ui.R.string.energy_resource), retailItemCommunication), true);
    }

    @Override
    public void onTechnicalInfoClickPLP(RetailItemCommunication retailItemCommunication) {
        updateContentFragment(ProductInfoFragment.newInstance(getResources().getString(io.dorrevia.ui.R.string.techinical_information), retailItemCommunication), true);
    }

    @Override
    public void onFunctionSolutionClickPLP(RetailItemCommunication retailItemCommunication) {
        updateContentFragment(ProductInfoFragment.newInstance(getResources().getString(io.dorrevia.ui.R.string.func_sol), retailItemCommunication), true);
    }

    @Override
    public void onGoodToKnowInfoClickPLP(RetailItemCommunication retailItemCommunication) {
        updateContentFragment(MaterialCareFragment.newInstance("GoodToKnow", retailItemCommunication), true);
    }

    @Override
    public void onBackPressed() {
        // The tab bar is shown again first, because some screens hide it and back may leave them.
        showHideBottomTabNavigation(true);
        // An open right drawer is closed and nothing else happens on this press.
        if (isRightDrawerOpen()) {
            closeRightDrawer();
        } else {
            final Fragment currentFragment = getSupportFragmentManager().findFragmentById(io.dorrevia.ui.R.id.content);
            // Returning from a product list reopens the browse drawer when requested. This branch
            // does not return, so the rest of the back logic still runs on the same press.
            if (shouldRightDrawerOpenForBrowseProducts && currentFragment instanceof ProductListFragment) {
                shouldRightDrawerOpenForBrowseProducts = false;
                setRightFragmentInContainer(new BrowseProductFragment());
                openRightDrawer();
            }

            if (!TextUtils.isEmpty(mSearchCategoryId)) {
                mSearchCategoryId = "";
            }

            // A fragment that reports it has internal state takes the back press, and nothing else
            // happens.
            if (currentFragment instanceof StateFragment && ((StateFragment) currentFragment).hasState()) {
                return;
            }

            // With an empty back stack on any tab other than the first, back goes to the home tab
            // instead of leaving. For example, on the cart tab with no stack, home is selected and
            // the app stays open.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0 && mTabLayout.getSelectedTabPosition() != 0) {
                selectTabByTag(WelcomeActivity.TAB_HOME);
            } else {

                // Entered when the back stack is not empty or the first tab is selected. The
                // inbox-profile and profile-icon cases go home and reset their flags. Anything
                // else uses the default behaviour.
                if (tabposition == 4 && fromNotificationIcon) {
                    tabposition = 0;
                    fromNotificationIcon = false;
                    selectTabByTag(WelcomeActivity.TAB_HOME);
                } else if (fromProfileIcon) {
                    fromProfileIcon = false;
                    selectTabByTag(WelcomeActivity.TAB_HOME);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }


    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        onTabSelection(tab);
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
        String tabname = (String) tab.getTag();
        if (tabname != null) {
            switch (tabname) {
                case WelcomeActivity.TAB_HOME:
                case WelcomeActivity.TAB_SHOPPING_LIST:
                case WelcomeActivity.TAB_SHOPPING_CART:
                    onTabSelection(tab);
                    break;
                case WelcomeActivity.TAB_BROWSE_PRODUCT:
                    clearBackStack();
                    onTabSelection(tab);
                    break;
                case TAB_PROFILE:
                    break;
                default:
                    clearBackStack();
                    break;
            }
        }
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
    }

    /**
     * Each static tab records its indexoftab value (0 to 4 in static order), clears the back stack
     * and replaces the content with a new root fragment. The scan tab changes neither, and only
     * opens its fragment when camera permission is already granted. Otherwise the permission
     * dialog uses the SCAN_COLLECT request code, which onPermissionGranted handles.
     */
    private void onTabSelection(final TabLayout.Tab tab) {
        hideProgressBar();
        String tabname = (String) tab.getTag();
        if (tabname != null) {
            switch (tabname) {
                case TAB_HOME:
                    indexoftab = 0;
                    clearBackStack();
                    updateContentFragmentWithAnimation(HomeFragment.newInstance(flashBannerList), false);
                    break;
                case TAB_BROWSE_PRODUCT:
                    indexoftab = 1;
                    clearBackStack();
                    updateContentFragmentWithAnimation(new SearchBrowseFragment(), false);
                    break;
                case TAB_PROFILE:
                    indexoftab = 2;
                    clearBackStack();
                    updateContentFragmentWithAnimation(new ProfileTabFragment(), false);
                    break;
                case TAB_SHOPPING_LIST:
                    indexoftab = 3;
                    clearBackStack();
                    // Opening the list tab clears the badge's error mark. A later error emission
                    // can set it again.
                    mShoppingListTabBadge.setErrorState(false);
                    updateContentFragmentWithAnimation(new ShoppingListFragment(), false);
                    break;
                case TAB_SHOPPING_CART:
                    indexoftab = 4;
                    clearBackStack();
                    updateContentFragmentWithAnimation(new ShoppingCartFragment(), false);
                    break;
                case TAB_SCAN_AND_SHOP_LIST:
                    SCAN_MODE req = SCAN_MODE.SCAN_COLLECT;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        updateContentFragmentWithAnimation(new ScanAndShopFragment(), false);
                    } else {
                        PermissionUtil.showIkeaScanPermissionDialog(this, req.getRequestCode());
                    }
                    break;
                default:
                    Timber.e("Tab click not handled");
                    break;
            }
        }
    }

    /**
     * Selects the first tab whose tag matches. An unknown tag does nothing. Selecting goes through
     * the listener, so the content changes in onTabSelected or onTabReselected.
     */
    public void selectTabByTag(@tabName String tabName) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if (tabName.equals(mTabLayout.getTabAt(i).getTag())) {
                TabLayout.Tab selectedTab = mTabLayout.getTabAt(i);
                selectedTab.select();
                break;
            }
        }
    }

    private void clearBackStack() {
        // Popping after onSaveInstanceState throws IllegalStateException, so the back stack is
        // left as it is while state is saved.
        if (getSupportFragmentManager() != null && !getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void openScannerActivity() {
        openScannerActivity(null);
    }

    /**
     * Views tagged Home, Browse or Pip open the chatbot with a different analytics source. Any
     * other tag does nothing.
     */
    public void openChatActivity(final View v) {
        if (v.getTag() == "Home")
            navigateToChatbot("chatbot_home_clicked");
        else if (v.getTag() == "Browse")
            navigateToChatbot("chatbot_browse_clicked");
        else if (v.getTag() == "Pip")
            navigateToChatbot("chatbot_pip_clicked");
    }

    public void openScannerActivity(final View view) {
        AppAnalytics.scannerButtonClicked();
        CleverTapManager.pushEvent("barcode_scan");
        // Scanning with scan-and-shop enabled goes to the scan-and-shop fragment. Otherwise it
        // starts the barcode scanner.
        final SCAN_MODE threeShoppingScanMode = mScanAndShopEnabled ? SCAN_MODE.SCAN_COLLECT : SCAN_MODE.BARCODE;
        // Check local Permission.
        if (!PermissionUtil.checkGrantedPermission(WelcomeActivity.this, Manifest.permission.CAMERA)) {
            PermissionUtil.showIkeaScanPermissionDialog(WelcomeActivity.this, threeShoppingScanMode.getRequestCode());
            return;
        }

        final boolean isBarCodeEnabled = AppConfigManager.getInstance().isBarcodeScanEnable();
        final boolean hasBackCamera = UiUtil.hasBackCamera(WelcomeActivity.this);
        // A device without a back camera, or a config with barcode scanning disabled, gets an
        // error popup instead of the scanner.
        if (!hasBackCamera || !isBarCodeEnabled) {
            Timber.d("hasBackCamera: %b, isBarCodeEnabled: %b", hasBackCamera, isBarCodeEnabled);
            showCameraErrorPopUp(getString(io.dorrevia.ui.R.string.scan_hardware_error));
            return;
        }

        startVisionActivity(threeShoppingScanMode);
    }

    private void openVisualSearchActivity() {
        openVisualSearchActivity(null);
    }

    @SuppressLint("StringFormatInvalid")
    public void openVisualSearchActivity(final View view) {

        // Does nothing when visual search is disabled. The back-camera check is only logged here,
        // not enforced.
        if (mIsVisualSearchEnabled) {
            Analytics.LogEventGeneric.logEvent("visual_search_clicked", null, null, Arrays.asList("firebase", "ct", "adobe"));
            Timber.d("hasBackCamera: %b, isVisualSearchEnabled: %b", UiUtil.hasBackCamera(WelcomeActivity.this), mIsVisualSearchEnabled);
            startVisionActivity(SCAN_MODE.IMAGE);
        }
    }

    /**
     * Start the scanner or visual search screen for the given mode.
     *
     * @param scanMode Scan mode.
     */
    private void startVisionActivity(final SCAN_MODE scanMode) {
        // Barcode and image modes start a vision activity for the SCAN_RESULT request and mark
        // fromScanSearch. Scan-and-shop mode shows its fragment in the content container without a
        // back stack entry. Without camera permission, the dialog is shown with this mode's
        // request code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (SCAN_MODE.BARCODE == scanMode) {
                fromScanSearch = true;
                startActivityForResult(ApiHelper.VisionApi.getVisionStartIntent(this,
                        scanMode.name()), ApiHelper.VisionApi.SCAN_RESULT);
            } else if (SCAN_MODE.IMAGE == scanMode) {
                fromScanSearch = true;
                startActivityForResult(ApiHelper.VisionApi.getVisualSearchStartIntent(this,
                        scanMode.name()), ApiHelper.VisionApi.SCAN_RESULT);
            } else if (SCAN_MODE.SCAN_COLLECT == scanMode) {
                updateContentFragment(new ScanAndShopFragment(), false);
            }
        } else {
            PermissionUtil.showIkeaScanPermissionDialog(this, scanMode.getRequestCode());
        }

    }

    private void showCameraErrorPopUp(final String message) {
        final CustomPopUp customPopUp = new CustomPopUp.CustomPopUpBuilder(this, getString(io.dorrevia.ui.R.string.ok), message).build();
        customPopUp.show();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab position is saved. onCreate selects it again, while the fragment manager
        // restores the content.
        outState.putInt(SELECTED_TAB_INDEX, mTabLayout.getSelectedTabPosition());
    }

    @Override
    protected void onPermissionGranted(final String permission, final int requestCode) {
        // Only camera grants are handled here. The request code tells which camera flow to resume.
        if (!permission.equals(Manifest.permission.CAMERA)) {
            return;
        }

        if (SCAN_MODE.BARCODE.getRequestCode() == requestCode) {
            fromScanSearch = true;
            // Goes back through openScannerActivity, so the back-camera and barcode-config checks
            // run again after the grant.
            openScannerActivity();
        } else if (SCAN_MODE.IMAGE.getRequestCode() == requestCode) {
            fromScanSearch = true;
            startActivityForResult(ApiHelper.VisionApi.getVisualSearchStartIntent(this, SCAN_MODE.IMAGE.name()), ApiHelper.VisionApi.SCAN_RESULT);
        } else if (SCAN_MODE.SCAN_COLLECT.getRequestCode() == requestCode) {
            updateContentFragment(new ScanAndShopFragment(), false);
        } else {
            Timber.e(new IllegalStateException("Not implemented yet"));
        }

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Request code 345 only logs a grant. Every other code is logged as ignored.
            case 345:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Location granted");
                }
                break;

            default:
                Timber.w("Ignoring request code: %d", requestCode);
        }
    }


    @Override
    public void onLocationChanged(final Location location) {
    }

    /**
     * Going offline shows an indefinite snackbar anchored above the bottom navigation.
     * Reconnecting dismisses the most recent one. Each offline event creates a new snackbar and
     * overwrites the stored reference.
     */
    public void onConnectionChanged(final boolean isConnected) {
        Timber.d("onConnectionChanged, connected: %b", isConnected);
        final CoordinatorLayout coordinatorLayout = findViewById(io.dorrevia.ui.R.id.coordinator_for_snackbar);
        if (!isConnected) {
            mNetworkSnackbar = Snackbar.make(coordinatorLayout, io.dorrevia.ui.R.string.network_offline_text, Snackbar.LENGTH_INDEFINITE);
            UiUtil.setIkeaSnackbarStyle(getApplicationContext(), mNetworkSnackbar);
            mNetworkSnackbar.setAnchorView(findViewById(io.dorrevia.ui.R.id.ll_bottom_navigation));
            mNetworkSnackbar.show();
        } else if (mNetworkSnackbar != null) {
            mNetworkSnackbar.dismiss();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Timber.d("onActivityResult, requestCode: %d, resultCode: %d", requestCode, resultCode);

        // A scan that found no product sets a flag, and onResume, which runs after this method,
        // opens the browse tab. A visual search that returns both a product id and a type opens
        // that product page.
        if (requestCode == ApiHelper.VisionApi.SCAN_RESULT) {
            if (resultCode == VisionActivity.RESULT_CODE_OPEN_SEARCH) {
                mNeedToShowBrowseProductScreen = true;     // no product found; open the browse product screen
            } else if (resultCode == VisualSearchActivity.RESULT_CODE_OPEN_PLP && intent != null) {
                String check_productId = intent.getStringExtra("PRODUCT_ID");
                String check_itemType = intent.getStringExtra("PRODUCT_TYPE");
                if (check_productId != null && check_itemType != null)
                    navigateToProduct(check_productId, check_itemType);
            }
        } else if (intent != null) {
            if (intent.getStringExtra("PRODUCT_ID") != null && intent.getStringExtra("PRODUCT_TYPE") != null) {
                String productId = intent.getStringExtra("PRODUCT_ID");
                String itemType = intent.getStringExtra("PRODUCT_TYPE");
                Timber.d("onActivityResult WelcomeActivity, data - productId : " + productId + " ,  productType - " + itemType);
                if (productId != null && itemType != null)
                    navigateToProduct(productId, itemType);
            }
        }
    }

    /**
     * After SSO succeeds, the back stack is cleared, the home content is placed again, and the tab
     * indicator moves to the first tab without firing selection events.
     */
    public void onSsoSuccess() {
        indexoftab = 0;
        clearBackStack();
        updateContentFragmentWithAnimation(HomeFragment.newInstance(this.flashBannerList), false);
        mTabLayout.setScrollPosition(indexoftab, 0f, true);

    }

    @Override
    public void onFavoriteStoreChanged(final StoreRef newStore) {
        Timber.d("onFavoriteStoreChanged, new store: %s", newStore);
        updateDynamicTabs();
        updateSurveyNotifications();
        DeliveryPriceRepository.getInstance().clear();
    }

    /**
     * When the user enter a new store it should directly be updated the online shopping list
     */
    @Override
    public void onEnteredStore(final StoreRef storeRef) {
        // Only the stored tab-state flag changes here. The list data itself is not reloaded in
        // this method.
        Timber.d("onEnteredStore, store: %s", storeRef);
        ShoppingListUtil.saveShoppingListOnlineTabState(this, false);
    }

    @Override
    public void onProviderInstalled() {
        // Provider is up-to-date, app can make secure network calls.
        Timber.d("Provider is up-to-date, app can make secure network calls.");
    }

    @Override
    public void onProviderInstallFailed(final int errorCode, final Intent recoveryIntent) {
        Timber.w("Provider update failed with code: %d", errorCode);
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        if (apiAvailability.isUserResolvableError(errorCode)) {
            // Render Warning While Google Play Services Updates.
            apiAvailability.showErrorNotification(this, errorCode);
        } else {
            Timber.w("Update Security Provider, Google Play Services not available.");
        }
    }

    /**
     * The badge error state always matches the latest value. The snackbar appears only on the
     * first issue in the process. A later false value does not reset the static flag.
     */
    private void onShoppingCartIssue(final boolean isIssuesFound) {
        mShoppingListTabBadge.setErrorState(isIssuesFound);

        if (isIssuesFound && !sShoppingCartIssueSnackbarHaveBeenShown) {
            final CoordinatorLayout coordinatorLayout = findViewById(io.dorrevia.ui.R.id.coordinator_for_snackbar);
            final Snackbar snackbar = Snackbar.make(coordinatorLayout, io.dorrevia.ui.R.string.there_is_an_update_to_one_or, Snackbar.LENGTH_LONG);
            snackbar.setAction(io.dorrevia.ui.R.string.close, view -> snackbar.dismiss());
            UiUtil.setIkeaSnackbarStyle(getApplicationContext(), snackbar);
            snackbar.setAnchorView(findViewById(io.dorrevia.ui.R.id.ll_bottom_navigation));
            snackbar.show();
            sShoppingCartIssueSnackbarHaveBeenShown = true;
        }

    }

    @Override
    public void onCartChanged() {
        // mScanAndShopEnabled becomes true only in the scan config callback, and that callback
        // then calls updateDynamicTabs, which creates the badge. The guard therefore prevents
        // using a badge that was never created.
        if (!mScanAndShopEnabled) {
            return;
        }
         mScanAndShopTabBadge.updateCount(true, ScanAndShopCart.getInstance().getShoppingItemCount());
    }

    public boolean isRightDrawerOpen() {
        // The right drawer is the END-gravity drawer. onCreate locks it closed, so it opens only
        // through openRightDrawer, not by swiping.
        return drawerLayout.isDrawerOpen(GravityCompat.END);
    }

    public void openRightDrawer() {
        drawerLayout.openDrawer(GravityCompat.END);
        logScreenView("category_slider_visited", null);
    }

    public void closeRightDrawer() {
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * Replaces the drawer container's content, allowing state loss, so it can be called from the
     * back handler at any time.
     */
    public void setRightFragmentInContainer(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(io.dorrevia.ui.R.id.right_nav_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Creates the sign-in client and the fused location client. The last known location, when not
     * null, is passed to the location manager. Because the success listener is tied to this
     * activity, it is dropped once the activity stops.
     */
    private void buildGoogleApiClient() {
        signInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build());
        mfusedclient = LocationServices.getFusedLocationProviderClient(this);

        mlocatiobcallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Every location in a batch is passed on in order, so the location manager ends up
                // with the newest one.
                for (Location location : locationResult.getLocations()) {
                    IkeaLocationManager.getInstance().setCurrentLocation(location);
                }

            }
        };
        mfusedclient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    IkeaLocationManager.getInstance().setCurrentLocation(location);
                }
            }
        });

    }

    @Override
    public void menuOptionAction(String string, DialogInterface del, String title) {
        try {
            if (string.equals("afgikea://virtualstore")) {
                navigateToVirtualStore(false);
            } else if (string.equals("afgikea://profile")) {
                clearBackStack();
                selectTabByTag("profile");
            } else if (string.equals("afgikea://sfm")) {
                openSFM();
                selectTabByTag(WelcomeActivity.TAB_HOME);
            } else if (string.equals("afgikea://settings")) {
                // The settings screen starts as a separate activity. fromSetting makes onRestart
                // recreate this activity when the user returns.
                ApiHelper.AccountActivityApi.OriginEnum originScreen = ApiHelper.AccountActivityApi.OriginEnum.FROM_ACCOUNT;
                final Intent intent = AccountActivity.getAccountIntent(WelcomeActivity.this, originScreen, ApiHelper.AccountActivityApi.AccountStartState.SETTINGS);
                startActivity(intent);
                fromSetting = true;
                selectTabByTag(WelcomeActivity.TAB_PROFILE);
            } else if (string.equals("afgikea://Inbox")) {
                viewModelCall();
                updateContentFragmentWithAnimation(new NotificationFragment(), true);
            } else if (string.equals("afgikea://giftwallet")) {
                navigateToGiftWallet(false);
            } else if (string.equals("afgikea://https")) {
                UiUtil.redirectWebUrl(WelcomeActivity.this, string.replaceAll("afgikea://", ""));
            } else if (string.equals("https")) {
                UiUtil.redirectWebUrl(WelcomeActivity.this, string);
            } else if (string.equals("afgikea://trackorder")) {
                // An empty tracking URL only moves the tab indicator back to the last tab.
                if (AppRemoteConfig.getInstance().getTrackOrderURL().isEmpty()) {
                    mTabLayout.setScrollPosition(indexoftab, 0f, true);
                    return;
                }
                clearBackStack();
                trackorder();
                Analytics.TrackOrder.trackOrderEvent("trackorder_clicked_from_profile", "trackorder_clicked_from_profile");
                CleverTapManager.getInstance().pushEvent("trackorder_clicked_from_profile");
                selectTabByTag("home");
            } else if (string.equals("afgikea://giftcard")) {
                navigateToGiftCard(false);
            } else if (string.equals("afgikea://selfserve")) {
                navigateToSelfServe(false, title);
            } else if (string.equals("afgikea://whatsapp")) {
                navigateToWhatsapp(false);
            } else if (string.equals("afgikea://talktoexpert")) {
                navigateToBabuser("talktoexpert_clicked_from_profile");
            } else if (string.equals("afgikea://chatbot")) {
                navigateToChatbot("chatbot_profile_clicked");
            } else if (string.equals("afgikea://previousorder")) {
                navigateToPreviousOrder("previous_orders_profile_clicked");
            } else if (string.equals("afgikea://online_booking")) {
                navigateToOnlineBooking("online_booking_profile_clicked");
            } else if (string.equals("dismiss")) {
                mTabLayout.setScrollPosition(indexoftab, 0f, true);
            } else if (string.equals("afgikea://login")) {
                startActivity(AccountActivity.getAccountIntent(WelcomeActivity.this,
                        ApiHelper.AccountActivityApi.OriginEnum.FROM_ACCOUNT,
                        ApiHelper.AccountActivityApi.AccountStartState.LOGIN));
            } else if (string.equals("afgikea://logout")) {
                welcomeViewModel.logout();
            } else if (string.equals("afgikea://refresh_profile_tab")) {
                // Rebuilds the profile initials with the same two-word rule as setUpProfileTab, or
                // shows the icon again when logged out or login is disabled.
                if (AppConfigManager.getInstance().isLoginEnabled() && UserService.getInstance().getUser().isLoggedIn()) {
                    mProfileTabImageView.setVisibility(View.GONE);
                    mProfileTabTextView.setVisibility(View.VISIBLE);
                    String userName = UserService.getInstance().getUser().getUserName();
                    String[] fullName = userName.split(" ");
                    StringBuilder userNameLetterCount = new StringBuilder("");

                    if (fullName.length >= 1) {
                        if (fullName[0] != null && !fullName[0].isBlank())
                            userNameLetterCount.append(fullName[0].substring(0, 1));
                    }
                    if (fullName.length >= 2) {
                        if (fullName[1] != null && !fullName[1].isBlank())
                            userNameLetterCount.append(fullName[1].substring(0, 1));
                    }
                    mProfileTabTextView.setText(userNameLetterCount.toString().toUpperCase());
                } else {
                    mProfileTabImageView.setVisibility(View.VISIBLE);
                    mProfileTabTextView.setVisibility(View.GONE);
                }
            } else {
                mTabLayout.setScrollPosition(indexoftab, 0f, true);
                HashMap<String, Object> customExtras = new HashMap<>();
                customExtras.put("wzrk_dl", string);
                String label = AppConfigManager.getInstance().getLanguageCode().equals("en") ? "title_en" : "title_ar";
                customExtras.put(label, title);
                doDeeplinking(customExtras);
            }
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    @Override
    protected void onRestart() {
        // After returning from settings without a scan in between, the activity finishes and
        // restarts with the same intent, minus any payload. Setting fromScanSearch to true stops
        // the next restart from recreating again.
        if (fromSetting && !fromScanSearch) {
            fromSetting = false;
            fromScanSearch = true;
            Intent intent = getIntent();
            intent.removeExtra("payload");
            finish();
            startActivity(intent);
        }
        // A payload still attached to the intent is routed as a deep link. doDeeplinking removes
        // it, so it is handled only once.
        if (getIntent().getSerializableExtra("payload") != null) {
            HashMap<String, Object> customParams = (HashMap<String, Object>)
                    getIntent().getSerializableExtra("payload");
            if (customParams != null && customParams.size() > 0) {
                Timber.v("Payload received in welcome activity %s", customParams.get("payload"));
                doDeeplinking(customParams);
            }
        }
        super.onRestart();
    }

    /**
     * Parses the remote menuOptions JSON with Gson and returns true as soon as any option's fifth
     * component equals 1. Empty JSON returns false.
     */
    private boolean checkMenuOption() {
        int i = 0;
        String jsonData = AppRemoteConfig.getInstance().getJsonData("menuOptions");
        if (!jsonData.isEmpty() && jsonData.length() > 0) {
            Gson gsonObject = new Gson();
            Menu menuConfig = gsonObject.fromJson(jsonData, Menu.class);
            ArrayList<MenuOptions> menuOptions = menuConfig.getMenuOptions();
            for (i = 0; i < menuOptions.size(); i++) {
                if (menuOptions.get(i).component5().equals(1)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showProfileScreen(View v) {
        clearBackStack();
        // With this flag set, the next back press that reaches the tab logic returns to the home
        // tab.
        fromProfileIcon = true;
        Analytics.LogEventGeneric.logEvent("profile_clicked", null,
                null, Arrays.asList("firebase", "ct", "adobe"));
        selectTabByTag("profile");
    }

    @Override
    public void inboxDidInitialize() {
        // Both inbox callbacks only ask the view model to recount unread messages.
        welcomeViewModel.setNotificationUnreadCount();
    }

    @Override
    public void inboxMessagesDidUpdate() {
        welcomeViewModel.setNotificationUnreadCount();
    }

    @Override
    @JvmStatic
    public void deepLinkingUrl(String actionurl) {
        // A null URL becomes a home link. A profile link, compared ignoring case, also sets
        // tabposition so back from the profile returns home. Exceptions are swallowed.
        try {
            HashMap<String, Object> customExtras = new HashMap<>();
            if (actionurl != null) {
                if ("afgikea://profile".equalsIgnoreCase(actionurl))
                    tabposition = 4;
                customExtras.put("wzrk_dl", actionurl);
            } else {
                customExtras.put("wzrk_dl", "afgikea://home");
            }
            doDeeplinking(customExtras);
        } catch (Exception ignore) {

        }
    }

    @Override
    public void updateReadCount(String messageId) {
        // Marks the message read in the inbox, then recounts unread messages so the count reflects
        // it.
        CleverTapManager.getInstance().markReadInboxMessage(messageId);
        welcomeViewModel.setNotificationUnreadCount();
    }

    private void viewModelCall() {
        welcomeViewModel.setNotificationUnreadCount();
    }

    private void trackorder() {
        Intent intent = new Intent(this, TrackOrder.class);
        startActivity(intent);
    }

    @Override
    public boolean isFromARView(boolean isFromARView) {
        // Returns false for every input.
        return false;
    }

    @Override
    public void navigateToVirtualStore(boolean isFromBanner) {
        // An empty virtual store URL only moves the tab indicator back. Otherwise the back stack
        // is cleared, the activity starts, the event is tagged as coming from the banner or the
        // profile, and the home tab is selected underneath.
        if (AppRemoteConfig.getInstance().getVirtualStoreURL().isEmpty()) {
            mTabLayout.setScrollPosition(indexoftab, 0f, true);
            return;
        }
        clearBackStack();
        startActivity(new Intent(this, VirtualStoreWebView.class));
        if (isFromBanner) {
            Analytics.VirtualStore.trackVSEvent("vs_clicked_from_banner", "vs_launched_from_banner");
            CleverTapManager.getInstance().pushEvent("vs_clicked_from_banner");
        } else {
            Analytics.VirtualStore.trackVSEvent("vs_clicked_from_profile", "vs_launched_from_profile");
            CleverTapManager.getInstance().pushEvent("vs_clicked_from_profile");
        }
        selectTabByTag(WelcomeActivity.TAB_HOME);
    }

    @Override
    public void navigateToGiftWallet(boolean isFromBanner) {
        // Same pattern as the virtual store, except the selected tab is not changed after the gift
        // wallet starts.
        if (AppRemoteConfig.getInstance().getGiftWalletURL().isEmpty()) {
            mTabLayout.setScrollPosition(indexoftab, 0f, true);
            return;
        }
        clearBackStack();
        startActivity(new Intent(this, GiftWallet.class));
        if (isFromBanner) {
            Analytics.GiftWallet.trackGWEvent("giftwallet_clicked_from_banner", "giftwallet_clicked_from_banner");
            CleverTapManager.getInstance().pushEvent("giftwallet_clicked_from_banner");
        } else {
            Analytics.GiftWallet.trackGWEvent("giftwallet_clicked_from_profile", "giftwallet_clicked_from_profile");
            CleverTapManager.getInstance().pushEvent("giftwallet_clicked_from_profile");
        }
    }

    @Override
    public void navigateToGiftCard(boolean isFromBanner) {
        if (AppRemoteConfig.getInstance().getGiftCardURL().isEmpty()) {
            mTabLayout.setScrollPosition(indexoftab, 0f, true);
            return;
        }
        clearBackStack();
        Analytics.LogEventGeneric.logEvent((isFromBanner ? "giftcard_clicked_from_banner" : "giftcard_clicked_from_profile"), null,
                null, Arrays.asList("firebase", "ct", "adobe"));
        Intent giftcard = new Intent(this, GiftCard.class);
        startActivity(giftcard);
    }

    @Override
    public void navigateToWhatsapp(boolean isFromBanner) {
        // The URL comes from remote config without an emptiness check, and the view intent is
        // started directly.
        Analytics.LogEventGeneric.logEvent((isFromBanner ? "whatsapp_clicked_from_banner" : "whatsapp_clicked_from_profile"), null,
                null, Arrays.asList("firebase", "ct", "adobe"));
        Intent whatsapp = new Intent(Intent.ACTION_VIEW, Uri.parse(AppRemoteConfig.getInstance().getWhatsAppUrl()));
        startActivity(whatsapp);
    }

    @Override
    public void navigateToIndoorMap(String categoryId, String source) {

        // The map screen is started before analytics. If no current building is available, the
        // exception is swallowed after the screen has already opened.
        Intent indoorintent = new Intent(this, LocationPermissionActivity.class);
        indoorintent.putExtra("PARAM_CATEGORY_ID", categoryId);
        startActivity(indoorintent);

        try {
            Map<String, Object> userDetails = AdobeEventLogger.getUserDetails(SsoService.getInstance().getUser());
            Map<String, Object> additionalProps = new HashMap<>();
            additionalProps.put("categoryId", categoryId);
            additionalProps.put("buildingId", Di.INSTANCE.getBuildingManager().getCurrentBuilding().getValue().getBuildingId());
            AdobeEventLogger.pushAdobeEvent("in_store_navigation_clicked", "instorePosition", AdobeEventLogger.getAlfuttaimObject(null, AdobeEventLogger.getIdentification(), null, userDetails, additionalProps, null));
            Analytics.StoreNavigationEvents.trackStoreNavigationEvent("in_store_navigation_clicked", source, categoryId, null, Di.INSTANCE.getBuildingManager().getCurrentBuilding().getValue().getBuildingId());
        } catch (Exception ex) {
        }
    }

    @Override
    public void navigateToPreviousOrder(String initiatedFrom) {
        // Runs after 300 ms and checks login at that time, so a logged-out user gets no screen and
        // no event.
        new Handler().postDelayed(()->{
            if (UserService.getInstance().getUser().isLoggedIn()) {
                Analytics.LogEventGeneric.logEvent(initiatedFrom, null, null, Arrays.asList("firebase", "ct", "adobe"));
                startActivity(new Intent(this, PreviousOrderActivity.class));
            }
        },300);
    }

    @Override
    public void navigateToChatbot(String initiatedFrom) {
        // The chatbot also starts after a 300 ms delay on a new Handler.
        new Handler().postDelayed(()->{
            startChatbot(initiatedFrom);
        },300);
    }

    @Override
    public void navigateToSelfServe(boolean isFromBanner, String title) {
        // An empty self-serve URL only moves the tab indicator back. Otherwise the web view is
        // opened with the configured URL and the title passed by the caller.
        if (AppRemoteConfig.getInstance().getSelfServeURL().isEmpty()) {
            mTabLayout.setScrollPosition(indexoftab, 0f, true);
            return;
        }
        clearBackStack();
        Analytics.LogEventGeneric.logEvent((isFromBanner ? "selfserve_clicked_from_banner" : "selfserve_clicked_from_profile"), null,
                null, Arrays.asList("firebase", "ct", "adobe"));
        Intent selfserve = new Intent(this, CommonWebView.class);
        selfserve.putExtra("url", AppRemoteConfig.getInstance().getSelfServeURL());
        selfserve.putExtra("title", title);
        startActivity(selfserve);
    }

    @Override
    public void navigateToOnlineBooking(String clickedFrom){
        // The booking URL is read by key from remote config, and the page opens in the common web
        // view with a fixed title before the click is logged.
        Intent onlineBooking = new Intent(this, CommonWebView.class);
        onlineBooking.putExtra("url", AppRemoteConfig.getInstance().getUrlString("onlineBookingServiceURL"));
        onlineBooking.putExtra("title", getResources().getString(io.dorrevia.ui.R.string.online_booking));
        startActivity(onlineBooking);

        Analytics.LogEventGeneric.logEvent(clickedFrom, null, null, Arrays.asList("firebase", "ct", "adobe"));
    }

    @Override
    public void navigateToCommonWebView(String url, String title) {
        Intent commonWebView = new Intent(this, CommonWebView.class);
        commonWebView.putExtra("url", url);
        commonWebView.putExtra("title", title);
        startActivity(commonWebView);
    }

    private void clearSFMLoginPrefValue() {
        // Writes false to the isFromFlutter flag in the preferences file used by the Flutter
        // shared_preferences plugin, whose keys carry the flutter. prefix.
        getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE).edit().putBoolean("flutter.isFromFlutter", false).apply();
    }

    /**
     * Registered on the event bus only between onResume and onPause. Each cart event updates the
     * cart badge with animation and pushes the cart properties, even before the badge exists.
     */
    public class EventHandler {
        @Subscribe
        public void updateCartBadgeCount(final CartEventDataModel event) {
            if (mShoppingCartTabBadge != null) {
                mShoppingCartTabBadge.updateCartCount(true, event.getTotalCartItem());
            }
            CleverTapManager.setUserCartProperties(event);
        }
    }
}
