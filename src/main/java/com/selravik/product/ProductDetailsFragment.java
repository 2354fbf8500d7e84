/*
 * Shows one retail item's detail screen: an image pager, name and type, price block, stock and
 * in-store location, rating, and buttons to add the item to the shopping list or the cart. The
 * item arrives in the arguments as a serialized object or as a number and type, and onAttach reads
 * it together with the screen it came from. onResume then reuses that item, reads it from the
 * shopping list repository, or fetches it through ProductService into mServiceCallback. Every path
 * ends in refreshUI, which stores the item through setRetailItemCommunication and redraws the
 * pager, prices, stock and location. Option changes and PDF requests arrive over the event bus,
 * and stock and local-offer callbacks re-enter refreshUI or refreshPrice. onAttach must run before
 * onCreate and onCreateView, because those read mParent and context.
 */
package com.selravik.product;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.IkeaAppManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.bus.BusHelper;
import com.selravik.kompis.base.config.model.Share;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.localoffer.model.LocalOfferResponse;
import com.selravik.kompis.base.localoffer.model.StoreOffer;
import com.selravik.kompis.base.localoffer.service.NwpLocalOfferService;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.model.ErrorShoppingBag;
import com.selravik.kompis.base.model.stores.RetailItemAvailability;
import com.selravik.kompis.base.model.stores.StockAvailability;
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.FeeDialogFragment;
import com.selravik.kompis.base.products.ProductPresentationUtil;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.Demand;
import com.selravik.kompis.base.products.model.DisplayPriceInfo;
import com.selravik.kompis.base.products.model.ItemRef;
import com.selravik.kompis.base.products.model.PriceGroup;
import com.selravik.kompis.base.products.model.RetailItemCommPrice;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemCustomerBenefit;
import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.base.products.model.RetailMedia;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.ui.RichProgressAnimation;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.AppTempStateCache;
import com.selravik.kompis.base.util.BasePriceUtil;
import com.selravik.kompis.base.util.BitmapUtil;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.DateUtil;
import com.selravik.kompis.base.util.IkeaDialogFragment;
import com.selravik.kompis.base.util.IkeaDownloadManager;
import com.selravik.kompis.base.util.IkeaQuantityPickerDialogHelper;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.PermissionUtil;
import com.selravik.kompis.base.util.PriceUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.util.WebViewUtils;
import com.selravik.kompis.base.view.CustomInformationPopUp;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.kompis.providers.network.LocalRangeItems;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.ShoppingListProductRepository;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;
import com.selravik.kompis.shoppinglist.cart.util.ShoppingListUiUtil;
import com.selravik.product.adapter.ProductDetailImagePagerAdapter;
import com.selravik.product.analytics.ProductAnalytics;
import com.selravik.product.event.OpenPDFEvent;
import com.selravik.product.event.OptionChangedEvent;
import com.selravik.product.ratings.ProductRatingsAndReviewsActivity;
import com.selravik.product.ratings.model.ProductRating;
import com.selravik.product.stores.StoreListActivity;
import com.selravik.product.view.CustomImagePageIndicator;
import com.selravik.product.view.funkychunks.FunkyChunkLayout;
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfig;
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfigManager;
import com.selravik.storeapp.scanandshop.ui.AddToScanAndShopBottomBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class ProductDetailsFragment extends ContentFragment {

  /**
   * Argument and extra keys: PRODUCT, PRODUCT_ID and PRODUCT_TYPE fill the fragment arguments in
   * newInstance, while the rating, name and image keys label the extras sent to the ratings screen
   * from setRatingClickListener.
   */
  public static final String PRODUCT_TYPE = "PRODUCT_TYPE";
  public static final String RETAIL_ITEM_KEY = "RETAIL_ITEM_KEY";
  public static final String PRODUCT_RATING = "PRODUCT_RATING";
  public static final String PRODUCT_RATING_DISPLAY_VALUE = "PRODUCT_RATING_DISPLAY_VALUE";
  public static final String PRODUCT_NBR_REVIEWS = "PRODUCT_NBR_REVIEWS";
  public static final String PRODUCT_NAME = "PRODUCT_NAME";
  public static final String PRODUCT_IMAGE_URL = "PRODUCT_IMAGE_URL";
  public static final String PRODUCT = "PRODUCT";
  public static final String PRODUCT_ID = "PRODUCT_ID";
  public static final int TWO_HUNDRED_FIFTY_SIX = 256;
  /**
   * Cache file name that shareImage saves the current pager bitmap under and then hands to
   * FileProvider; both calls must use the same name or the shared URI points at a different file.
   */
  private static final String PRODUCT_IMAGE = "productimage.jpg";
  /**
   * Demand texts compared case-insensitively in initMeasurementOnlineSellableFeeData; if any
   * demand of the item matches either one, mIsTitleDisclaimer is set.
   */
  private static final String WEEE = "WEEE";
  private static final String EXCL_LIGHT_SOURCE_S = "Excl light source/s";
  /**
   * Saved-state keys: onSaveInstanceState writes the popup flags, the current product id and a
   * pending variation with its loading flag, and onActivityCreated reads them back under the same
   * names.
   */
  private static final String COLLECTED_POPUP = "COLLECTED_POPUP";
  private static final String SUBCHILD_POPUP = "SUBCHILD_POPUP";
  private static final String VARIATION_PRODUCT_ID = "VARIATION_PRODUCT_ID";
  private static final String VARIATION_CHANGE_IN_PROCESS = "VARIATION_CHANGE_IN_PROCESS";
  private static final String VARIATION_ITEM_KEY = "VARIATION_ITEM_KEY";
  /**
   * Child fragment tags; dialogs are looked up by these tags so that a dialog restored after
   * recreation is reused and given a new listener instead of showing a second copy.
   */
  private static final String CHILD_PRODUCT_POPUP = "CHILD_PRODUCT_POPUP";
  private static final String BUY_ONLINE_POPUP = "BUY_ONLINE_POPUP";
  /**
   * Argument keys for the ApiHelper.From origin and the item's index in the list it came from,
   * written by the private newInstance and read in onAttach.
   */
  private static final String FROM = "FROM";
  private static final String PRODUCT_INDEX = "PRODUCT_INDEX";
  /**
   * Delay before setOptionChanged scrolls back to the top; converting milliseconds to milliseconds
   * keeps the value at 100.
   */
  protected static final long OPTION_CHANGED_DELAY = TimeUnit.MILLISECONDS.toMillis(100);
  /**
   * Separator placed between the from and to dates of validity ranges, and after the colour and
   * dimension text in the share title.
   */
  private static final String HYPHEN = " - ";
  /**
   * Links the storage permission request made in downloadPdf to its answer in
   * onRequestPermissionsResult; the two must stay equal.
   */
  private static final int PERMISSION_REQUEST_CODE = 3153;
  /**
   * Used to move the view pager to its last item only once for RTL languages
   */
  protected boolean mIsAlreadyIndexed = true;
  /**
   * Page dots under the pager, shown only when the adapter holds more than one page; onPause reads
   * its current page into mViewPagerCurrentPage so the next refresh returns to it.
   */
  protected CustomImagePageIndicator mIndicator;
  /**
   * Share settings from the app config, set in onCreate only when the config has them;
   * isShareSupported needs this to be non-null before the share icon is added.
   */
  protected Share mShare;
  protected ProductDetailImagePagerAdapter mViewPagerAdapter;
  /**
   * Host activity, cast in onAttach; if the host is not a BaseLocaleActivity the cast failure is
   * logged and the field keeps its previous value.
   */
  protected BaseLocaleActivity mParent;
  protected NestedScrollView mContentLayout;
  /**
   * Root view inflated in acquireView and returned from onCreateView; most view lookups go through
   * it rather than getView.
   */
  protected CoordinatorLayout mRootView = null;
  /**
   * Set by applyOptionChanged when a different variation is requested; reported to tracking by the
   * product callback and cleared by the delayed runnable in setOptionChanged.
   */
  protected boolean mIsOptionChanged;
  protected RatingComponent mRatingComponent;
  /**
   * The View Pager used to display images
   */
  protected ViewPager mPager;
  /**
   * The item currently shown, and the source of everything drawn. onAttach sets it from the
   * arguments and setRetailItemCommunication replaces it; the stock and offer callbacks do nothing
   * while it is null.
   */
  protected RetailItemCommunication mRetailItemCommunication;
  /**
   * The current page of View Pager
   */
  protected int mViewPagerCurrentPage;
  /**
   * Screen width in whole pixels; on tablets onCreateView subtracts the info panel width from it
   * to size the square image pane.
   */
  protected int mScreenWidth;
  /**
   * Full-screen loader shown while content is hidden; mChangeStateProgressBar and its layout form
   * the overlay that showLoader and hideLoader toggle during cart adds and variation loads.
   */
  protected RichProgressAnimation mProgressBar;
  protected RichProgressAnimation mChangeStateProgressBar;
  protected View mChangeStateProgressBarLayout;
  /**
   * FileProvider authority for the shared image; shareImage assigns it just before building the
   * content URI.
   */
  String FILE_PROVIDER_AUTHORITY;
  /**
   * Item number on screen. It comes from the arguments, saved state or the temp cache, and it is
   * what applyOptionChanged compares a new option against.
   */
  private String mProductId;
  private String mProductType;
  /**
   * Favourite store number and formatted name from the last setStore or updateFavStore;
   * updateFavStore detects a store change by comparing the current favourite with mStoreID.
   */
  private String mStoreID;
  private String mStoreName;
  private String mCurrencySymbol;
  private TextView mName;
  private TextView mNameGlobal;
  private TextView mType;
  private TextView mColorDimenCabinet;
  private TextView mPriceValue;
  private TextView mRegularPriceUnit;
  private ImageView mEnergyClassFlag;
  private TextView mArticleNumber;
  private TextView mGPR;
  private TextView mIncludingFee;
  private View mMaximumRetailPriceGroup;
  private TextView mMaximumRetailPriceValue;
  private TextView mFamilyPriceText;
  private TextView mFamilyPriceUnit;
  private TextView mFamilyPriceValidTime;
  private View mPreviousPriceGroup;
  private TextView mPreviousPriceValue;
  private TextView mPreviousPriceText;
  private TextView mRegPriceValidTime;
  private TextView mLocalOfferStoreName;
  private Button mBtnCart;
  private ImageView mNew;
  private TextView mNewText;
  private ImageView mNLP;
  private TextView mNLPText;
  /**
   * Pager tap handler: the media list is copied into an ArrayList so it can be put into the intent
   * as a Serializable extra, and the enlarged viewer is started for a result with the tapped
   * index.
   */
  protected ProductDetailImagePagerAdapter.ProductDetailImageCallBack mProductImageAdapterClicked = new ProductDetailImagePagerAdapter.ProductDetailImageCallBack() {
    @Override
    public void mediaSelected(List<RetailMedia> mediaItems, int index, View view) {
      if (mRetailItemCommunication == null) {
        final IllegalStateException exception = new IllegalStateException(
          "Impossible selection made");
        Timber.e(exception);
      }
      final Intent intent = new Intent(mParent, EnlargeImagesActivity.class);
      intent.putExtra(EnlargeImagesActivity.BUNDLE_KEY_RETAIL_MEDIA_ITEMS, new ArrayList<>(mediaItems));
      intent.putExtra(EnlargeImagesActivity.BUNDLE_KEY_SELECTED_INDEX, index);
      UsageTracker.i().zoomProductImage();
      startActivityForResult(intent, EnlargeImagesActivity.REQUEST_CODE);
    }
  };
  private TextView mStockMenuInfo;
  private TextView mStockTimeMenuInfo;
  private TextView mSPRProductLocationLink;
  private TextView mWarning;
  private TextView mBuyOnlineText;
  private TextView mTitleDisclaimer;
  private View mBuyOnlineTopDivider;
  private View mStockItemView;
  private boolean mIsTitleDisclaimer;
  private TextView mProductItemQty;
  /**
   * Quantity used by the add paths and the quantity label; the list observer resets it to the
   * stored quantity inside the shopping list and to 1 elsewhere.
   */
  private int mQuantity;
  /**
   * Origin flags derived from ApiHelper.From in onAttach; mFromSL means the screen was opened from
   * the shopping list and switches several controls to list behaviour.
   */
  protected boolean mFromSL;
  private boolean mFromSearch;
  private boolean mFromScan;
  /**
   * True only when the screen came from scan-and-shop or local products and the first config entry
   * reports its requirements fulfilled; setScanAndShopAction shows or removes the bottom bar from
   * it.
   */
  private boolean mScanAndShopEnabled = false;
  private int mProductListIndex;
  private AddToScanAndShopBottomBar mAddToScanAndShopBottomBar;
  /**
   * Merges fresh stock availability into the current item and redraws the whole screen; null or
   * empty responses, or no current item, leave the previous stock text in place.
   */
  private final ServiceCallback<StockAvailabilityResponse> mStockAvailabilityServiceCallBack = new ServiceCallback<StockAvailabilityResponse>() {
    @Override
    public void done(StockAvailabilityResponse result, Exception e) {

      if (result != null && !result.getStockAvailability().isEmpty() && mRetailItemCommunication != null) {
        Timber.i("New Stock info the available");
        mRetailItemCommunication.setStockAvailability(result);
        refreshUI(mRetailItemCommunication);
      }
    }
  };
  /**
   * Event bus subscriber registered in onResume and unregistered in onPause, so option and PDF
   * events are handled only while the fragment is resumed.
   */
  private EventHandler mEventHandler;
  private IkeaDialogFragment mBuyOnlinePopUp;
  private boolean mFromScanAndShop;
  /**
   * True between showLoader and hideLoader; the product callback uses it to decide whether to show
   * a toast, because a variation load was running, or just hide the main progress bar.
   */
  private boolean mIsNeedDisableBgUi;

  /**
   * Redraws only the price block when the local store offers answer with a non-null result;
   * refreshPrice uses mStoreOfferItem as it stands and does not look it up again here.
   */
  private final ServiceCallback<LocalOfferResponse> mUpdateNwpOfferCallback = new ServiceCallback<LocalOfferResponse>() {
    @Override
    public void done(LocalOfferResponse result, Exception e) {
      if (result != null && mRetailItemCommunication != null) {
        refreshPrice(mRetailItemCommunication);
      }
    }
  };
  private CustomInformationPopUp mAlertPopup;
  /**
   * True from applyOptionChanged until the product callback finishes; it is saved across
   * recreation so onResume can send the variation request again.
   */
  private boolean mIsVariationLoading;
  private ShoppingListActionButton mShoppingListActionButton;
  private TextView mStockSeeLocation;
  private View mArtLocation;
  private ShoppingCartManager mShoppingCartManager;
  /**
   * Set in onAttach and cleared in onDetach; dialogs, toasts and downloads started from handlers
   * read it, so those handlers expect the fragment to be attached.
   */
  private Context context;
  private FrameLayout framelayoutTimer;
  /**
   * Listener for the child-package popup: its primary button calls openIncludeView(false, true) on
   * mFunkyChunkLayout, while the SPR location link calls the same method with (true, false).
   */
  private final CustomInformationPopUp.CustomPopUpClickListener mPopupClickListener = new CustomInformationPopUp.CustomPopUpClickListener() {
    @Override
    public void onPrimaryBtnClick() {
      mFunkyChunkLayout.openIncludeView(false, true);
    }

    @Override
    public void onSecondaryBtnClick() {
      //No use in this case.
    }
  };
  /**
   * The host must implement WelcomeScreenActions, since onAttach casts to it without a guard; the
   * countdown timer click uses it to open web or search destinations.
   */
  private WelcomeScreenActions mWelcomeScreenActions;
  /**
   * Handles every product-info answer: the first load, option changes, and the retry for items
   * without stock. Only the first list entry is used.
   */
  private final ServiceCallback<List<RetailItemCommunication>> mServiceCallback = new ServiceCallback<List<RetailItemCommunication>>() {
    @Override
    public void done(List<RetailItemCommunication> result, Exception e) {
      // A null or empty list gives null here and takes the failure branch at the end.
      final RetailItemCommunication newResult = result != null && !result.isEmpty() ? result.get(0) : null;
      Timber.i("mServiceCallback RetailItemCommunication: %s", newResult);
      if (newResult != null) {
        Timber.i("RetailItemCommunication Item Number: %s", newResult.getItemNo());
        // An entry without an item number counts as unavailable. During a variation load a toast
        // tells the user; otherwise only the main progress bar is hidden and the previous content
        // stays.
        if (TextUtils.isEmpty(newResult.getItemNo())) {
          if (mIsNeedDisableBgUi) {
            UiUtil.showCustomToast(R.string.sorry_the_chosen_product_seem_not_to_be_available_at_the_moment_please_choose_other_options_or_try_again_later, mParent);
          } else {
            mProgressBar.hide();
          }
        } else {
          // The result is still applied when offline; the connectivity check only adds a network
          // toast.
          if (!ConnectivityUtil.isConnectionAvailable(mParent)) {
            ConnectionUIUtil.showNetworkToast(mParent, true);
          }
          //Update the child item stock and location information from the parent item
          if (mRetailItemCommunication != null
            && "SPR".equalsIgnoreCase(mRetailItemCommunication.getItemType())
            && RetailItemCommunicationUtil.hasChildItems(mRetailItemCommunication)) {
            // When the current item is an SPR with child items, the parent's stock and location
            // are copied onto the new result before it replaces the current item.
            ShoppingListUiUtil.updateChildStockAndLocation(newResult);
          }

          // The offer lookup below must follow this call because it reads the new item number; in
          // scan-and-shop mode the call keeps the old item, so the lookup uses the old number.
          setRetailItemCommunication(newResult);
          mStoreOfferItem = NwpLocalOfferService.getInstance(mParent).getLocalOfferProductFromList(mRetailItemCommunication.getItemNo());
          // Computing isItemsOfferAvailable first keeps the family check from reading a missing
          // price type; with no offer or no type the family flag passed to tracking is false.
          boolean isItemsOfferAvailable = mStoreOfferItem != null && mStoreOfferItem.getStoreOfferCommunicationPriceType() != null;
          //tracking starts here
          UsageTracker.i().pipPageViewed(mRetailItemCommunication, !mFromSL,
            AppConfigManager.getInstance().getFavStore(),
            mFromSearch, mFromScan, mProductListIndex, mIsOptionChanged,
            mStoreOfferItem != null, (isItemsOfferAvailable && "FAMILY"
              .equalsIgnoreCase(mStoreOfferItem.getStoreOfferCommunicationPriceType()))
          );
          //tracking ends here

          if (mStoreName != null) {
            // mProductId follows the loaded variation only when a store name is known; otherwise
            // it keeps the previous id, which the next applyOptionChanged compares against.
            mProductId = mRetailItemCommunication.getItemNo();
          }
          refreshUI(mRetailItemCommunication);
        }
      } else {
        // With no result at all, a running variation load gets a toast that depends on
        // connectivity; either way the failure is reported to tracking as a getproductinfo form
        // error.
        if (mIsNeedDisableBgUi) {
          UiUtil.showCustomToast(ConnectivityUtil.isConnectionAvailable(mParent)
            ? R.string.sorry_the_chosen_product_seem_not_to_be_available_at_the_moment_please_choose_other_options_or_try_again_later
            : R.string.network_error, mParent);
        } else {
          mProgressBar.hide();
        }
        UsageTracker.i().formError("getproductinfo");
      }

      // Both branches end the variation load and remove the overlay, so the quantity view becomes
      // clickable again.
      mIsVariationLoading = false;
      hideLoader();
    }
  };
  private Button storeDetailButton;
  private Button changeStoreButton;
  private LinearLayout storeStockHeaderLayout;
  private LinearLayout storeStockChunk;
  private ImageView expandImageView;
  private FunkyChunkLayout mFunkyChunkLayout;
  private LinearLayout layoutFamilyPrice;
  private TextView familyPrice;
  private TextView familyPriceCondition;
  private TextView mStockThirdLine;
  /**
   * One listener for all clickable controls, dispatched by view id; the countdown action string is
   * read on every click, although only the timer branch uses it.
   */
  private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      String urlStr = AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERACTION();
      final int id = v.getId();
      if (id == R.id.spr_product_location_link) {
        UsageTracker.i().seeProductLocation();
        mFunkyChunkLayout.openIncludeView(true, false);
      } else if (id == R.id.collected_btn) {
        if (mRetailItemCommunication != null) {

          final ShoppingListRepository shoppingListRepository = ShoppingListRepository
            .getInstance();
          // Inside the shopping list this button marks the item collected; outside it, the same
          // button adds the item to the list.
          if (mFromSL) {
            Timber.i("collected_btn clicked");
            final String itemNo = mRetailItemCommunication.getItemNo();
            final String type = mRetailItemCommunication.getItemType();
            // Items that are not SPR are marked collected, tracked with the current quantity as a
            // mini pip action, and the screen is closed.
            if (!"SPR".equalsIgnoreCase(type)) {
              shoppingListRepository.updateCollectItem(itemNo, type, true);
              mRetailItemCommunication.getQuantity();
              mRetailItemCommunication.getPrice();

              UsageTracker.i().handleCollected(
                mRetailItemCommunication,
                shoppingListRepository.getShoppingBagId(), "mini pip",
                true, mQuantity);
              UsageTracker.i().setBackPressed();
              mParent.finish();
            } else {
              // SPR items are not marked here. If already collected a toast says so; otherwise the
              // child-package popup appears, and its button opens the include view.
              if (!TextUtils.isEmpty(itemNo)) {
                //It makes sense to check first if item is collected
                final boolean isCollected = shoppingListRepository.isProductCollected(itemNo, type);
                if (isCollected) {
                  UiUtil.showCustomToast(R.string.this_product_has_already_been_collected, mParent);
                  return;
                }
              }
              showChildProductDialog();
            }
          } else {
            // Adding continues when list sync is off; the toast only warns that changes may not
            // synchronise.
            if (!UiUtil.isSyncSLWorking()) {
              UiUtil.showCustomToast(R.string.synchronize_disable_message, mParent);
            }
            final String itemNo = mRetailItemCommunication.getItemNo();
            final String type = mRetailItemCommunication.getItemType();
            final int existingItemQuantity = shoppingListRepository.getItemQuantity(itemNo, type);

            // Quantity cap: with 60 already in the list, choosing 50 gives 110, which is above 99,
            // so nothing is added; choosing 39 gives 99 and passes.
            if (mQuantity + existingItemQuantity > 99) {
              Timber.i("The order quantity for product is limited to %d units", 99);
              UiUtil.showCustomToast(R.string.quantity_max_msg, mParent);
              return;
            }
            // An item that is already collected cannot be added again; the collected popup
            // explains this and the add is skipped.
            if (!TextUtils.isEmpty(itemNo)) {
              //It makes sense to check first if item is collected
              final boolean isCollected = shoppingListRepository.isProductCollected(itemNo, type);
              if (isCollected) {
                Timber.i("Item already collected");
                showCollectedPopUp();
                return;
              }
            }
            // The add button is disabled until one second after the repository callback runs,
            // whatever it reports, which blocks a second tap from adding twice.
            mShoppingListActionButton.toggleAddToShoppingList(false);
            shoppingListRepository.addShoppingListItem(mRetailItemCommunication, mQuantity, new ServiceCallback<Void>() {
              @Override
              public void done(Void result, Exception e) {
                mHandler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    mShoppingListActionButton.toggleAddToShoppingList(true);
                  }
                }, 1000L);
              }
            });
            UsageTracker.i().addToSL(mFromSL, mRetailItemCommunication,
              shoppingListRepository.getShoppingBagId(), mQuantity);
          }
        }
      } else if (id == R.id.product_qty) {
        if (getActivity() != null) {
          // The picker starts at the current quantity and hands the chosen value to
          // handleQuantityPicked, which also updates the list entry when the screen came from the
          // shopping list.
          IkeaQuantityPickerDialogHelper.createNumberPickerDialog(
            getActivity(), mQuantity, mFromSL, value -> {
              Timber.d("New value: %d", value);
              handleQuantityPicked(value);
            }).show();
        }
      } else if (id == R.id.product_maximum_retail_price_info_button) {
        // Show information about maximum retail price using an alert dialog
        final AlertDialog.Builder mmrpAlertBuilder = new AlertDialog.Builder(context);
        mmrpAlertBuilder.setTitle(R.string.product_price_maximum_retail_price_info_title);
        mmrpAlertBuilder.setMessage(R.string.product_price_maximum_retail_price_info_message);
        mmrpAlertBuilder.setPositiveButton(R.string.ok, null);
        mmrpAlertBuilder.show();
      } else if (id == R.id.btn_add_to_cart) {
        // Cart adds need a connection; the 99-unit cap here counts what is already in the cart,
        // not what is in the shopping list.
        if (ConnectivityUtil.isConnectionAvailable(getActivity())) {
          final String itemNo = mRetailItemCommunication.getItemNo();
          final int existingItemQuantity = mShoppingCartManager.getItemQuantityOfProductInCart(itemNo);
          if (mQuantity + existingItemQuantity > 99) {
            Timber.i("The order quantity for product is limited to %d units", 99);
            UiUtil.showCustomToast(R.string.quantity_max_msg_cart, mParent);
            return;
          }
          addProduct();
        } else {
          ConnectionUIUtil.showNetworkToast(getActivity(), false);
        }
      } else if (id == R.id.product_detail_custom_product) {
        // Toggles the store stock section; the arrow is rotated 180 degrees when open and 360,
        // which looks the same as 0, when closed.
        if (storeStockChunk.getVisibility() == View.VISIBLE) {
          storeStockChunk.setVisibility(View.GONE);
          expandImageView.setRotation(360);
        } else {
          storeStockChunk.setVisibility(View.VISIBLE);
          expandImageView.setRotation(180);
        }
      } else if (id == R.id.change_store_button) {
        Intent intent = new Intent(getActivity(), StoreListActivity.class);
        // The item is handed to the store list through the data holder singleton rather than as an
        // intent extra, and the screen slides up without a fade.
        RetailItemCommunicationDataHolder.getInstance().setLargeData(mRetailItemCommunication);
        startActivity(intent);
        mParent.overridePendingTransition(R.anim.slide_up_anim, R.anim.no_fade);
      } else if (id == R.id.store_detail_button) {
        // Opens the store picker at the favourite store; this branch reads getFavStore without a
        // null check.
        startActivity(ApiHelper.StorePickerActivityApi.getStorePickerActivityIntent(mParent,
          ApiHelper.StorePickerActivityApi.PickerState.STORE, false, AppConfigManager
            .getInstance().getFavStore().getStoreNo()));
      } else if (id == R.id.layout_countdown_timer) {
        // Countdown timer click: open the configured action
        if (urlStr.contains("afgikea://https:")) {
          // The custom-scheme prefix is removed and the remaining https address is opened; this
          // test must stay ahead of the plain https test below, which would also match these
          // strings.
          String currentUrl = urlStr.replaceAll("afgikea://", "");
          UiUtil.redirectWebUrl(context, currentUrl);
        } else if (urlStr.contains("https:")) {
          mWelcomeScreenActions.navigateToCommonWebView(urlStr, "");
        } else if (urlStr.contains("afgikea://gena")) {
          String categoryUrl[] = urlStr.split("=");
          // For a category link, the text after the first '=' is passed as both the search label
          // and the search term.
          mWelcomeScreenActions.navigateToPLPViaSearchLabel(categoryUrl[1], categoryUrl[1], "", true, true, "", "");
        }
      }
    }
  };
  /**
   * Registered in onCreate and unregistered in onDestroy; each config delivery recomputes
   * mScanAndShopEnabled from the first entry and then updates the bottom bar.
   */
  private BaseManager.ManagerCallback<ScanAndShopConfig> mScanAndShopConfigCallback = (configs) -> {
    mScanAndShopEnabled = mFromScanAndShop && !configs.isEmpty() && configs.get(0).isRequirementsFulFilled();
    setScanAndShopAction();
  };

  /**
   * Adds mQuantity of the current item to the cart behind the overlay. The quantity is written
   * into the item as a string first, because the cart call receives the item itself.
   */
  private void addProduct() {
    showLoader();
    mRetailItemCommunication.setQuantity(String.valueOf(mQuantity));
    try {
      if (getActivity() != null) {
        mShoppingCartManager.addItemToBag(mRetailItemCommunication, new ServiceCallback<Boolean>() {
          @Override
          protected void done(Boolean result, Exception e) {
            if (result != null && result) {
              hideLoader();
              // Check the stored cart error before confirming the addition
              SharedPreferences preferences = mParent.getSharedPreferences("bagpref", Context.MODE_PRIVATE);
              String jsonStr = preferences.getString("bagerrorbody", "");
              Gson gson = new Gson();
              ErrorShoppingBag error = gson.fromJson(jsonStr, ErrorShoppingBag.class);
              if (error != null && error.getmErrorCode() != null && error.getmErrorCode().equalsIgnoreCase("10001")) {
                UiUtil.showCustomToast(R.string.error_message_out_of_stock, context);
              } else {
                UiUtil.showCustomToast(String.format(getString(R.string.product_added_successfully), mRetailItemCommunication.getProductName()), context);
                // Notify Galdalio of the added product
                GaldalioCallManager galdalioCall = new GaldalioCallManager();
                // Only after a confirmed add is the item reported to the call manager; each value
                // passes through requireNonNull, so a missing number, name or price throws
                // NullPointerException inside this callback.
                galdalioCall.addAndUpdateProduct(
                  Objects.requireNonNull(mRetailItemCommunication.getItemNo()),
                  Objects.requireNonNull(mRetailItemCommunication.getProductName()),
                  Objects.requireNonNull(mRetailItemCommunication.getPrice()));
              }
            } else {
              hideLoader();
              UiUtil.showCustomToast(R.string.failed_add_product_cart, context);
            }
          }
        });
      }
    } catch (Exception e) {
      // Exceptions thrown while starting the request are logged here and not rethrown.
      Timber.e("Some Exception Occured!");
    }
  }

  /**
   * URL kept between the permission request in downloadPdf and the grant arriving in
   * onRequestPermissionsResult.
   */
  private String mDownloadPfdUrl;
  /**
   * Local store offer for the current item number, taken from the offer service's list; when
   * present and NWP is supported, refreshPrice draws it over the regular price.
   */
  private StoreOffer mStoreOfferItem;
  /**
   * Last requested variation, kept and saved so a load cut short by recreation can be retried from
   * onResume.
   */
  private ItemRef mItemRef;
  /**
   * Shopping-list entry observed for the current item; it is replaced whenever the item changes,
   * so only one entry drives the quantity and the collected state.
   */
  private LiveData<ShoppingListItemEntity> mItemLiveData;
  private CustomPopUp mCollectedPopUp;

  /**
   * Positions the pager after an adapter update. For RTL languages the first call jumps to the
   * last image, for example page 2 of 3, and clears mIsAlreadyIndexed; later calls restore
   * mViewPagerCurrentPage. Null or empty media lists leave the pager alone.
   */
  protected void setPagerCurrentItem(List<RetailMedia> retailmeadia) {
    if (retailmeadia != null && !retailmeadia.isEmpty()) {
      //For RTL languages, display the last item the first time
      if (LocaleUtil.isLanguageRTLSupported() && mIsAlreadyIndexed) {
        mViewPagerCurrentPage = retailmeadia.size() - 1;
        mPager.setCurrentItem(mViewPagerCurrentPage);
        mIsAlreadyIndexed = false;
      } else {
        mPager.setCurrentItem(mViewPagerCurrentPage);
      }
    }
  }

  /**
   * Makes a newly loaded item current and rebinds everything keyed to it: the product repository,
   * the observed shopping-list entry, the recent-viewed list and the family offer card. A null
   * item is logged and ignored.
   */
  protected void setRetailItemCommunication(RetailItemCommunication retailItemCommunication) {
    if (retailItemCommunication == null) {
      Timber.w("RetailItemCommunication is null");
      return;
    }

    // In scan-and-shop mode the first item stays for the rest of the screen's life; later calls
    // only ask for stock when it has none, and the stock callback redraws.
    if (mRetailItemCommunication != null && mFromScanAndShop) {
      if (mRetailItemCommunication.getStockAvailability().getStockAvailability().isEmpty()) {
        ProductService.getInstance().getProductAvailabilityAsync(mStockAvailabilityServiceCallBack, mStoreID, mRetailItemCommunication);
        Timber.w("Used Cached RetailItemCom for scanAndShop");
      }
      return;
    }

    Timber.d("setRetailItemCommunication: %s, mFromSL: %b, mQuantity: %d, old item: %s",
      retailItemCommunication.getItemNo(), mFromSL, mQuantity, mRetailItemCommunication);
    if (mFromSL && mRetailItemCommunication != null) {
      final String oldNo = mRetailItemCommunication.getItemNo();
      final String oldType = mRetailItemCommunication.getItemType();
      Timber.d("Product changed in mini pip oldNo: %s, oldType: %s, new no: %s, type: %s",
        oldNo, oldType, retailItemCommunication.getItemNo(), retailItemCommunication.getItemType());

      // In the shopping list, switching to a different number or type while the quantity is
      // positive moves the list entry: the old item is deleted and the new one stored with the
      // same quantity.
      if ((!TextUtils.equals(oldNo, retailItemCommunication.getItemNo())
        || !TextUtils.equals(oldType, retailItemCommunication.getItemType())) && mQuantity > 0) {
        Timber.d("Remove old item and add the new one");
        ShoppingListRepository.getInstance().deleteShoppingListItem(mRetailItemCommunication);
        ShoppingListRepository.getInstance().updateShoppingListItem(retailItemCommunication, mQuantity);
      }
    }

    this.mRetailItemCommunication = retailItemCommunication;
    final ShoppingListProductRepository productRepository = ShoppingListProductRepository
      .getInstance();
    productRepository.updateProduct(mRetailItemCommunication);
    //Stop observing the previously shown item
    if (mItemLiveData != null) {
      // Observers are bound to the view lifecycle owner, so this method needs a view; removing the
      // old observer keeps a previous item from changing the quantity.
      mItemLiveData.removeObservers(getViewLifecycleOwner());
    }
    mItemLiveData = ShoppingListRepository.getInstance().getShoppingListItem(mRetailItemCommunication.getItemNo(), mRetailItemCommunication.getItemType());
    if (mItemLiveData != null) {
      // Each entry change resets mQuantity: inside the shopping list to the stored quantity, or 1
      // when the entry is gone, together with the collected flag; elsewhere to 1. The label and
      // buttons are then redrawn.
      mItemLiveData.observe(getViewLifecycleOwner(), entity -> {
        boolean canBuyCollected = false;
        if (mFromSL) {
          mQuantity = entity != null ? entity.getQuantity() : 1;
          if (entity != null) {
            canBuyCollected = entity.isCollected();
          }
        } else {
          mQuantity = 1;
        }
        mShoppingListActionButton.toggleCollectedBtn(canBuyCollected, mFromSL);
        updateQuantityText();
      });
    }

    if (mRetailItemCommunication != null) {

      // Moves the item to the front of the recent-viewed list, adding it if absent; indexOf relies
      // on the item's equals. Example: viewing C with [A, B, C] gives [C, A, B], and viewing D
      // gives [D, A, B, C].
      ArrayList<RetailItemCommunication> listRecentVAl = new ArrayList<RetailItemCommunication>();
      if (IkeaAppManager.getRecentViewed() == null) {
        listRecentVAl.add(mRetailItemCommunication);
        IkeaAppManager.saveRecentViewed(listRecentVAl);
      } else {
        int index = IkeaAppManager.getRecentViewed().indexOf(mRetailItemCommunication);
        if (index < 0) {
          List<RetailItemCommunication> tempListRecentVal = IkeaAppManager.getRecentViewed();
          tempListRecentVal.add(0, mRetailItemCommunication);
          IkeaAppManager.saveRecentViewed(tempListRecentVal);
        } else {
          List<RetailItemCommunication> tempListRecentVal = IkeaAppManager.getRecentViewed();
          tempListRecentVal.remove(index);
          tempListRecentVal.add(0, mRetailItemCommunication);
          IkeaAppManager.saveRecentViewed(tempListRecentVal);
        }
      }
    }
    // setFamilyPrice dereferences mRetailItemCommunication, which is non-null here because null
    // input returned at the start.
    setFamilyPrice();
  }

  /**
   * For callers that only know the item number and type; onAttach then has no item, and onResume
   * fetches it. The view is recorded as "type,number".
   */
  public static ProductDetailsFragment newInstance(final int index, final String retailItemNumber,
                                                   final String retailItemType, final ApiHelper.From from) {
    final Bundle bundle = new Bundle();
    bundle.putString(PRODUCT_ID, retailItemNumber);
    bundle.putString(PRODUCT_TYPE, retailItemType);
    ProductAnalytics.productViewed(retailItemType + "," + retailItemNumber);
    return newInstance(bundle, index, from);
  }

  /**
   * Passes the whole item as a serialized argument so onResume can draw it without a fetch; the
   * view is recorded only when the item has a complete id.
   */
  public static ProductDetailsFragment newInstance(final int index,
                                                   final RetailItemCommunication item,
                                                   final ApiHelper.From from) {
    final Bundle bundle = new Bundle();
    bundle.putSerializable(PRODUCT, item);
    if (item != null && item.getCompleteId() != null) {
      ProductAnalytics.productViewed(item.getCompleteId());
    }
    return newInstance(bundle, index, from);
  }

  /**
   * Same as the indexed variant, with index 0 and no view tracking.
   */
  public static ProductDetailsFragment newInstance(final RetailItemCommunication item,
                                                   final ApiHelper.From from) {
    final Bundle bundle = new Bundle();
    bundle.putSerializable(PRODUCT, item);
    return newInstance(bundle, 0, from);
  }

  /**
   * Shared tail that adds the list index and the origin; onAttach reads both, defaulting the
   * origin to UNKNOWN when it is missing.
   */
  private static ProductDetailsFragment newInstance(Bundle bundle, final int index,
                                                    final ApiHelper.From from) {

    bundle.putInt(PRODUCT_INDEX, index);
    bundle.putSerializable(FROM, from);
    ProductDetailsFragment fragment = new ProductDetailsFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  private void showCollectedPopUp() {
    mCollectedPopUp.show();
  }

  /**
   * Loads the variation chosen through an OptionChangedEvent or retried from onResume. An empty
   * number, or one equal to mProductId ignoring case, does nothing, so reselecting the shown
   * option costs no request. The old id goes to the temp cache and the overlay blocks input while
   * loading.
   */
  private void applyOptionChanged(ItemRef itemRef) {
    mItemRef = itemRef;
    if (!TextUtils.isEmpty(itemRef.getItemNo()) && !mProductId.equalsIgnoreCase(itemRef.getItemNo())) {
      String optionMode = mFunkyChunkLayout.getOptionMode();
      if (optionMode != null) {
        UsageTracker.i().pipOptionChanged(optionMode);
      }

      AppTempStateCache.i().setTmpProductID(mProductId);
      // The callback is marked valid again because onPause invalidates it, and this method can run
      // from onResume.
      mServiceCallback.markValid();
      mIsVariationLoading = true;
      showLoader();
      String storeNo;
      // In the shopping list the favourite store is used, with an empty store number when there is
      // none; elsewhere the store captured in mStoreID is used.
      if (mFromSL) {
        StoreRef favStore = AppConfigManager.getInstance().getFavStore();
        storeNo = favStore != null ? favStore.getStoreNo() : "";
      } else {
        storeNo = mStoreID;
      }
      ProductService.getInstance().getProductInfo(itemRef.getItemType(), itemRef.getItemNo(), storeNo, mServiceCallback);

      // Tracking
      ProductAnalytics.productViewed(itemRef.getItemType() + "," + itemRef.getItemNo());

      mIsOptionChanged = true;
    }
  }

  /**
   * Runs after onAttach, so mParent is already set when the collected popup is built.
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mEventHandler = new EventHandler();
    mCurrencySymbol = AppConfigManager.getCurrencySymbol();
    mScreenWidth = (int) UiUtil.getScreenWidth(getActivity());
    mShoppingCartManager = ShoppingCartManager.getInstance();
    // A restored product id replaces the argument id, so a variation chosen before recreation is
    // kept.
    if (savedInstanceState != null && savedInstanceState.containsKey(VARIATION_PRODUCT_ID)) {
      mProductId = savedInstanceState.getString(VARIATION_PRODUCT_ID);
    }

    mCollectedPopUp = new CustomPopUp.CustomPopUpBuilder(mParent, mParent.getString(R.string.ok),
      mParent.getString(R.string.item_is_collected_info)).build();
    setStore();
    final Share share = AppConfigManager.getInstance().getShare();
    if (share != null) {
      mShare = share;
    }
    // The offer callback is marked valid once here and invalid in onDestroy, so offer answers are
    // handled for the whole life of the fragment.
    mUpdateNwpOfferCallback.markValid();
    ScanAndShopConfigManager.getInstance().registerCallback(mScanAndShopConfigCallback);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // acquireView must run first: it inflates mRootView, installs the toolbar and finds the pager
    // and progress bars that later steps use.
    acquireView(inflater, container);
    final Context context = getContext();
    // Without a context the bare root is returned and setupView is skipped, so the fields it
    // assigns stay unset.
    if (context == null) {
      return mRootView;
    }
    mIndicator = mRootView.findViewById(R.id.indicator);
    // On tablets the image pane is a square filling the width left beside the fixed info panel;
    // for example a 1280-pixel screen and a 480-pixel panel give an 800 by 800 pager.
    if (UiUtil.isTablet(context)) {
      final View pagerContainer = mRootView.findViewById(R.id.pager_container);
      final View infoContainer = mRootView.findViewById(R.id.info_container);
      final int infoWidth = (int) getResources().getDimension(R.dimen.product_detail_info_section_width);
      final int imageSectionSize = mScreenWidth - infoWidth;
      infoContainer.setLayoutParams(new LinearLayout.LayoutParams(infoWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
      final LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams) pagerContainer
        .getLayoutParams();
      pagerParams.height = imageSectionSize;
      pagerParams.width = imageSectionSize;
      pagerContainer.setLayoutParams(pagerParams);
    } else {
      // On phones a layout animation running from alpha 1 to alpha 1 is set, so children are
      // animated in without any visible fade.
      final ViewGroup pipMainLayout = mRootView.findViewById(R.id.product_detail_item_layout);
      pipMainLayout.setLayoutAnimation(
        new LayoutAnimationController(new AlphaAnimation(1, 1)));
    }

    setupView(mRootView);
    addShareView(mRootView, inflater, container);

    // The timer frame is found after setupView, and onViewCreated decides whether it is filled or
    // hidden.
    framelayoutTimer = mRootView.findViewById(R.id.include_countdown_timer);

    return mRootView;
  }

  private void loadCountDownTimer() {
    WebView webView = framelayoutTimer.findViewById(R.id.countdown_timer_webview);
    UiUtil.loadWebview(webView, AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERURL());
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The countdown web view is built only when remote config enables it, and any exception while
    // building hides the frame instead of failing view creation.
    if (AppRemoteConfig.getInstance().getANDROID_ISCOUNTDOWNTIMERENABLE()) {
      try {
        initWebView();
        framelayoutTimer.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        framelayoutTimer.setVisibility(View.GONE);
      }
    } else {
      framelayoutTimer.setVisibility(View.GONE);
    }
    // Content stays hidden behind the progress bar until refreshUI calls hideProgressBar.
    showProgressBar(mContentLayout);
  }

  /**
   * Fills the timer frame with a transparent WebView and a click layer on top of it. Both start 1
   * pixel tall, and after the page loads, delayed passes call WebViewUtils.resizeWebViewToContent
   * with both views.
   */
  private void initWebView() {
    // Clearing the frame first keeps repeated calls from stacking several web views.
    framelayoutTimer.removeAllViews();
    framelayoutTimer.setPadding(0, 0, 0, 0);
    ViewGroup.LayoutParams lp = framelayoutTimer.getLayoutParams();
    if (lp != null) {
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      framelayoutTimer.setLayoutParams(lp);
    }
    framelayoutTimer.requestLayout();

    LinearLayout buttonLayout = new LinearLayout(requireContext());
    // This id is what mOnClickListener matches to run the countdown action, so taps on the overlay
    // reach the timer branch.
    buttonLayout.setId(R.id.layout_countdown_timer);
    buttonLayout.setLayoutParams(new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      1
    ));
    buttonLayout.setOrientation(LinearLayout.VERTICAL);
    buttonLayout.setBackgroundColor(0x00000000);
    buttonLayout.setPadding(0, 0, 0, 0);

    final WebView webView = new WebView(requireActivity());
    webView.setId(R.id.countdown_timer_webview);
    webView.setLayoutParams(new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      1
    ));
    WebSettings settings = webView.getSettings();
    // JavaScript is on so the page script runs and the evaluateJavascript call after loading can
    // restyle the page.
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setBuiltInZoomControls(false);
    settings.setDisplayZoomControls(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    webView.setBackgroundColor(0x00000000);

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // hide white outlines
        if (view != null) {
          // The injected script zeroes margin and padding on the html and body elements and hides
          // overflow, removing the white edge and the scrollbars.
          view.evaluateJavascript(
            "(function() {" +
              "document.documentElement.style.margin = '0';" +
              "document.documentElement.style.padding = '0';" +
              "document.body.style.margin = '0';" +
              "document.body.style.padding = '0';" +
              "document.body.style.overflow = 'hidden';" + // hide scrollbars
              "return true;" +
              "})();",
            null
          );
        }

        // Resize several times while the content settles
        webView.postDelayed(() ->
          WebViewUtils.resizeWebViewToContent(webView, buttonLayout), 100);
        // Later passes at 300, 700 and 1200 ms after the first at 100 ms resize again for content
        // whose height still changes after loading finishes.
        webView.postDelayed(() ->
          WebViewUtils.resizeWebViewToContent(webView, buttonLayout), 300);
        webView.postDelayed(() ->
          WebViewUtils.resizeWebViewToContent(webView, buttonLayout), 700);
        webView.postDelayed(() ->
          WebViewUtils.resizeWebViewToContent(webView, buttonLayout), 1200);
      }
    });

    framelayoutTimer.addView(webView);
    // The overlay is added after the web view so it sits on top and receives the taps.
    framelayoutTimer.addView(buttonLayout);
    buttonLayout.setOnClickListener(mOnClickListener);
    webView.loadUrl(AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERURL());
  }


  /**
   * A buy-online dialog still present under its tag, for example after recreation, gets a new
   * listener bound to this fragment instance.
   */
  @Override
  public void onStart() {
    super.onStart();
    Timber.d("onStart, check if dialog is showing");
    if (getChildFragmentManager().findFragmentByTag(BUY_ONLINE_POPUP) != null) {
      Timber.d("Found dialog, reset listener");
      mBuyOnlinePopUp = (IkeaDialogFragment) getChildFragmentManager().findFragmentByTag(BUY_ONLINE_POPUP);
      mBuyOnlinePopUp.setIkeaClickListener(getBuyOnlineClickListener());
    }
  }

  /**
   * Stops event delivery, invalidates the product callback, and saves the pager page so the next
   * refresh returns to it.
   */
  @Override
  public void onPause() {
    super.onPause();
    BusHelper.unregister(mEventHandler);
    mServiceCallback.markInvalid();
    mViewPagerCurrentPage = mIndicator.getCurrentPage();
  }


  /**
   * Decides on every resume where the item comes from and whether it must be redrawn or fetched.
   * The product callback is marked valid first because onPause invalidated it.
   */
  @Override
  public void onResume() {
    super.onResume();
    BusHelper.register(mEventHandler);

    mServiceCallback.markValid();
    if (mFromSL) {
      // An empty id is taken from the temp cache; a known id is written to it, keeping mProductId
      // and the cache in step.
      if (TextUtils.isEmpty(mProductId)) {
        mProductId = AppTempStateCache.i().getTmpProductID();
      } else {
        AppTempStateCache.i().setTmpProductID(mProductId);
      }

      Timber.i("mProductId: %s", mProductId);

      // In the shopping list the item is read from the local repository instead of the network.
      setRetailItemCommunication(ShoppingListRepository.getInstance().
        getProduct(mProductId, mProductType));

      if (mRetailItemCommunication != null) {
        //Tracking
        mStoreOfferItem = NwpLocalOfferService.getInstance(mParent)
          .getLocalOfferProductFromList(mRetailItemCommunication.getItemNo());
        boolean isItemsOfferAvailable = mStoreOfferItem != null && mStoreOfferItem.getStoreOfferCommunicationPriceType() != null;
        UsageTracker.i().viewPIP(mRetailItemCommunication, !mFromSL,
          AppConfigManager.getInstance().getFavStore(),
          mStoreOfferItem != null, (isItemsOfferAvailable && "FAMILY".equalsIgnoreCase(mStoreOfferItem.getStoreOfferCommunicationPriceType()))
        );

        // When the favourite store changed since the item was last shown, the offer is looked up
        // again, the screen redrawn, and stock requested for the new store.
        if (updateFavStore()) {
          mStoreOfferItem = NwpLocalOfferService.getInstance(mParent).getLocalOfferProductFromList(mRetailItemCommunication.getItemNo());
          refreshUI(mRetailItemCommunication);
          ProductService.getInstance().getProductAvailabilityAsync(mStockAvailabilityServiceCallBack, mStoreID, mRetailItemCommunication);

        } else {
          refreshUI(mRetailItemCommunication);
        }
      }
    } else {
      Timber.i("mProductId normal: %s", mProductId);

      if (updateFavStore()) {
        if (mRetailItemCommunication != null) {
          mStoreOfferItem = NwpLocalOfferService.getInstance(mParent).getLocalOfferProductFromList(mRetailItemCommunication.getItemNo());
          refreshUI(mRetailItemCommunication);
          ProductService.getInstance().getProductAvailabilityAsync(mStockAvailabilityServiceCallBack, mStoreID, mRetailItemCommunication);
        }
      } else if (mRetailItemCommunication != null) {
        refreshUI(mRetailItemCommunication);
      } else {
        Timber.i("mProductId normal 3: %s, mProductType: %s", mProductId, mProductType);
        // No item yet and no store change: the item is fetched by type and number, and the
        // callback draws it.
        ProductService.getInstance().getProductInfo(mProductType, mProductId, mStoreID, mServiceCallback);
      }
    }
    // A variation load interrupted by recreation is retried with the saved reference;
    // applyOptionChanged skips it if mProductId already matches.
    if (mIsVariationLoading && mItemRef != null) {
      applyOptionChanged(mItemRef);
    }


    // An item without stock entries is fetched again for mStoreID so its stock can be filled in;
    // the answer goes through mServiceCallback like any other load.
    if (mRetailItemCommunication != null  && mRetailItemCommunication
      .getStockAvailability()
      .getStockAvailability()
      .isEmpty()){
      ProductService.getInstance().getProductInfo(mRetailItemCommunication.getItemType(), mRetailItemCommunication.getItemNo(), mStoreID, mServiceCallback);

    }
  }

  /**
   * Returns true only when the favourite store differs from mStoreID and has a non-empty name, and
   * then switches both store fields to it. A null favourite or a null mStoreID gives false, so the
   * first store must come from setStore.
   */
  private boolean updateFavStore() {
    final StoreRef favStore = AppConfigManager.getInstance().getFavStore();
    if (favStore == null || mStoreID == null) {
      Timber.e("Cannot update favourite store");
      return false;
    }

    if (mStoreID.equals(favStore.getStoreNo())) {
      return false;
    }
    String storeName = favStore.getStoreName();
    if (TextUtils.isEmpty(storeName)) {
      Timber.e("TempStore name was invalid");
      return false;
    }
    mStoreID = favStore.getStoreNo();
    mStoreName = UiUtil.getFormattedStoreName(context, storeName);
    return true;
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // The full item is serialized so onActivityCreated can redraw without a fetch; the variation
    // flag is saved only together with its ItemRef.
    outState.putString(VARIATION_PRODUCT_ID, mProductId);
    outState.putBoolean(COLLECTED_POPUP, mCollectedPopUp.isShowing());
    outState.putBoolean(SUBCHILD_POPUP, mAlertPopup != null && mAlertPopup.isShowing());
    if (mRetailItemCommunication != null) {
      outState.putSerializable(RETAIL_ITEM_KEY, mRetailItemCommunication);
    }
    if (mItemRef != null) {
      outState.putBoolean(VARIATION_CHANGE_IN_PROCESS, mIsVariationLoading);
      outState.putSerializable(VARIATION_ITEM_KEY, mItemRef);
    }
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      // Restoring starts with the main progress bar, which refreshUI later hides.
      mProgressBar.show();
      mProductId = savedInstanceState.getString(VARIATION_PRODUCT_ID);
      final boolean collectedPopupShow = savedInstanceState.getBoolean(COLLECTED_POPUP, false);
      Timber.i("Collected show: %b", collectedPopupShow);
      if (collectedPopupShow) {
        showCollectedPopUp();
      }
      RetailItemCommunication retailItemCommunication = (RetailItemCommunication) savedInstanceState
        .getSerializable(RETAIL_ITEM_KEY);
      if (retailItemCommunication != null) {
        // Setting the item needs the view lifecycle owner, which exists here because
        // onActivityCreated follows onCreateView.
        setRetailItemCommunication(retailItemCommunication);
        if (mRetailItemCommunication != null) {
          mStoreOfferItem = NwpLocalOfferService.getInstance(mParent).getLocalOfferProductFromList(mRetailItemCommunication.getItemNo());
        }
        setStore();
      }
      if (savedInstanceState.containsKey(VARIATION_ITEM_KEY)) {
        final ItemRef itemRef = (ItemRef) savedInstanceState.getSerializable(VARIATION_ITEM_KEY);
        if (itemRef != null) {
          mItemRef = itemRef;
          // Only the flag and reference are restored here; onResume sends the request again when
          // the flag is set.
          mIsVariationLoading = savedInstanceState.getBoolean(VARIATION_CHANGE_IN_PROCESS);
        }
      }
      if (savedInstanceState.getBoolean(SUBCHILD_POPUP, false)) {
        // The child-package popup is shown again when it was open before recreation; if the
        // fragment manager still holds it, only its listener is reattached.
        showChildProductDialog();
      }
    }
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    // Runs before onCreate and onCreateView, which rely on context, mParent and the origin flags
    // set here.
    this.context = context;
    mWelcomeScreenActions = (WelcomeScreenActions) context;
    try {
      mParent = ((BaseLocaleActivity) context);
    } catch (ClassCastException ce) {
      Timber.e(ce, "Could not cast activity to a BaseActivity");
    }
    final Bundle arguments = getArguments();
    if (arguments == null) {
      return;
    }
    mRetailItemCommunication = JavaUtil.safeValue((RetailItemCommunication) arguments
      .getSerializable(PRODUCT), null);
    // A serialized item supplies the number and type; otherwise the PRODUCT_ID and PRODUCT_TYPE
    // strings are used, defaulting to empty strings.
    mProductId = mRetailItemCommunication == null ? arguments.getString(PRODUCT_ID, "") : mRetailItemCommunication.getItemNo();
    mProductType = mRetailItemCommunication == null ? arguments.getString(PRODUCT_TYPE, "") : mRetailItemCommunication.getItemType();
    final ApiHelper.From from = JavaUtil.safeValue((ApiHelper.From) arguments.getSerializable(
      FROM), ApiHelper.From.UNKNOWN);
    mFromScan = from == ApiHelper.From.SCAN;
    // A scanned item that is already in the shopping list is still shown, with a long toast saying
    // so.
    if (mFromScan) {
      final boolean isScannedItemInSL = ShoppingListRepository.getInstance().existsInShoppingList(mProductId, mProductType);
      Timber.d("Is scanned item in shopping list: %b", isScannedItemInSL);
      if (isScannedItemInSL) {
        Toast.makeText(context, R.string.this_item_is_already_in_your_list, Toast.LENGTH_LONG).show();
      }
    }
    mFromSL = from == ApiHelper.From.SHOPPING_LIST;
    mProductListIndex = arguments.getInt(PRODUCT_INDEX, 0);
    mFromSearch = from == ApiHelper.From.SEARCH;
    mFromScan = from == ApiHelper.From.SCAN;
    // Local products open in scan-and-shop mode too, which keeps the first item and enables the
    // bottom bar.
    mFromScanAndShop = from == ApiHelper.From.SCAN_SHOP || from == ApiHelper.From.LOCAL_PRODUCTS;

    if (from == ApiHelper.From.IN_STOCK_NOTIFICATION) {
      Analytics.Notifications.trackNotificationEvent(Analytics.Notifications.NotificationEvent.OPEN_INSTOCK, mProductId);
    }
  }

  private void updateLocationForChildItems(final RetailItemCommunication itemCom) {
    // Outside the shopping list the item's own stock and location are copied to its child items;
    // in the list the product callback does this before the item is replaced.
    if (!mFromSL && RetailItemCommunicationUtil.hasChildItems(itemCom)) {
      ShoppingListUiUtil.updateChildStockAndLocation(itemCom);
    }
  }

  /**
   * Returns the availability of the first stock entry only, or null when the item has no stock
   * entries; callers then skip the stock and location parts.
   */
  private RetailItemAvailability getRetailItemAvailability(final RetailItemCommunication itemCom) {
    RetailItemAvailability retailItemAvailability = null;
    if (!itemCom.getStockAvailability().getStockAvailability().isEmpty()) {
      StockAvailability stockAvailability = (StockAvailability) itemCom.getStockAvailability()
        .getStockAvailability().get(0);
      retailItemAvailability = stockAvailability.getRetailItemAvailability();
      Timber.i("Stock status: %s", retailItemAvailability.toString());
    }

    return retailItemAvailability;
  }

  /**
   * Fills the text parts of the screen from the item: prices, offers request, article number,
   * stock, disclaimers, type and name.
   */
  protected void refreshValues(final RetailItemCommunication itemCom) {

    if (getActivity() == null || !isAdded()) {
      final IllegalStateException exception = new IllegalStateException("How did this happen");
      Timber.e(exception);
    }
    if (itemCom == null) {
      return;
    }

    updateLocationForChildItems(itemCom);
    if (mFromSL) {
      // In the shopping list the store fields are refreshed each time, so a changed favourite
      // store appears in the stock text.
      setStore();
    }
    final RetailItemAvailability retailItemAvailability = getRetailItemAvailability(itemCom);
    refreshPrice(itemCom);
    // Each refresh asks for the favourite store's local offers when NWP is supported; the answer
    // redraws prices through mUpdateNwpOfferCallback.
    if (AppConfigManager.getInstance().isNwpSupported()) {
      final StoreRef favStore = AppConfigManager.getInstance().getFavStore();
      if (favStore != null) {
        NwpLocalOfferService.getInstance(mParent).getLocalStoreOffers(mUpdateNwpOfferCallback, favStore.getStoreNo());
      }
    }
    String itemNo = itemCom.getItemNo();
    mArticleNumber.setText(UiUtil.getFormattedArticle(itemNo == null ? "" : itemNo));
    // Without availability, setStockInfo is skipped and the stock views keep their previous text.
    if (retailItemAvailability != null) {
      setStockInfo(itemCom, retailItemAvailability);
    }
    AppTempStateCache.i().setTmpProductID(mProductId);
    if (mRetailItemCommunication != null) {
      mFunkyChunkLayout.updateView(mWarning, mRetailItemCommunication, mFromSL, mContentLayout,mIsTitleDisclaimer);
    }

    final CharSequence type = itemCom.getProductTypeName() != null ? itemCom.getProductTypeName() : "";
    // Lowercasing with Locale.US keeps the result independent of the device language before UiUtil
    // capitalises the first letter.
    mType.setText(UiUtil.capitalizeFirstLetter(type.toString().toLowerCase(Locale.US)));
    mName.setText(itemCom.getProductName());
    mParent.setTitle(itemCom.getProductName());
    if (itemCom.getProductNameGlobal() != null) {
      // An empty global name hides the view; a null one leaves its visibility and text unchanged.
      mNameGlobal.setVisibility(itemCom.getProductNameGlobal().length() > 0 ? View.VISIBLE : View.GONE);
      mNameGlobal.setText(itemCom.getProductNameGlobal());
    }

    initMeasurementOnlineSellableFeeData(itemCom);
    mStockMenuInfo.setVisibility(View.VISIBLE);
  }

  protected void setOptionChanged() {
    // Runs only after an option change. The scroll to the top, the flag reset and the page reset
    // to 0 happen in the posted runnable, after refreshUI has returned.
    if (!mIsOptionChanged) {
      return;
    }
    final NestedScrollView contentLayout = mRootView.findViewById(R.id.contentlayout);
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        contentLayout.smoothScrollTo(0, 0);
        mIsOptionChanged = false;
        mViewPagerCurrentPage = 0;
      }
    }, OPTION_CHANGED_DELAY);

  }

  private void showColorDimen(RetailItemCommunication pRetailItem) {
    if (pRetailItem != null) {
      String colorAndDimen = RetailItemCommunicationUtil.getColorAndDimenPresentation(pRetailItem, false);

      // When the item has an English presentation group code, the cabinet label and code are
      // appended on a second line.
      if (!TextUtils.isEmpty(pRetailItem.getPresentationGroupCodeEn())){
        //append the cabinet code
        String cabinet = colorAndDimen + "\n"+mParent.getResources().getString(R.string.cabinet_code)+pRetailItem.getPresentationGroupCodeEn();
        colorAndDimen = cabinet;
      }
      // Empty combined text leaves the view in its previous state; it is never hidden here.
      if (!UiUtil.isEmpty(colorAndDimen)) {
        mColorDimenCabinet.setVisibility(View.VISIBLE);
        mColorDimenCabinet.setText(UiUtil.capitalizeFirstLetter(colorAndDimen.trim()));
      }
    }

  }

  private void initMeasurementOnlineSellableFeeData(RetailItemCommunication retailItem){
    showColorDimen(retailItem);
    // The buy-online link appears only when commerce links are enabled and the item is online
    // sellable; tapping it shows the dialog and tracks the current quantity.
    if (AppConfigManager.getInstance().isCommerceLink() && (retailItem != null && retailItem.isOnlineSellable())) {
      mBuyOnlineText.setVisibility(View.VISIBLE);
      mBuyOnlineText.setOnClickListener(view -> {
        showBuyOnlinePopUp();
        UsageTracker.i().linkToBuyOnlineClick(retailItem, mQuantity);
      });
    }

    // The divider appears only when both the buy-online link and the third stock line are visible.
    boolean needDivider = mBuyOnlineText.getVisibility() == View.VISIBLE && mStockThirdLine.getVisibility() == View.VISIBLE;
    mBuyOnlineTopDivider.setVisibility(needDivider ? View.VISIBLE : View.GONE);

    // The disclaimer flag is recomputed on every refresh and set by the first matching demand.
    mIsTitleDisclaimer = false;
    if (retailItem != null && retailItem.getDemandList() != null
      && !retailItem.getDemandList().getDemand().isEmpty()) {
      for (Demand demand : retailItem.getDemandList().getDemand()) {
        if (demand != null
          && (EXCL_LIGHT_SOURCE_S.equalsIgnoreCase(demand.getDemand()) || WEEE.equalsIgnoreCase(demand.getDemand()))
        ) {
          mIsTitleDisclaimer = true;
          break;
        }
      }
    }


    // When a California URL is configured, the disclaimer text gets a "more information" anchor
    // with an empty href; removeUnderlines receives a click action that opens the tracked URL in a
    // custom tab and records the exit.
    String californiaPropUrl = AppConfigManager.getInstance().getCaliforniaPropUrl();
    if (!TextUtils.isEmpty(californiaPropUrl)) {
      final String trackingUrl = UsageTracker.i().appendTrackingIdToCaliforniaTitleUri(californiaPropUrl);
      final String californiaLink = mParent.getResources().getString(R.string.title_diaclaimer_text)
        + "<br><a href=\"\" style=\"text-decoration: none\">" + mParent.getResources().getString(
        R.string.more_information) + "</a>";
      Spannable link = UiUtil.removeUnderlines((Spannable) Spannable.Factory.getInstance().newSpannable(UiUtil.fromHtml(californiaLink)),
        (View view) -> {
          ChromeCustomTabsHelper.openUrl(getActivity(), trackingUrl);
          UsageTracker.i().trackExitApp("california", trackingUrl,
            UsageTracker.ScreenType.PIP);
        });

      mTitleDisclaimer.setClickable(true);
      mTitleDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
      mTitleDisclaimer.setText(link);
    }

    // The disclaimer is made visible only when a matching demand exists, the light-source warning
    // is enabled, and the screen is not from the shopping list; nothing here hides it again.
    if (mIsTitleDisclaimer && AppConfigManager.getInstance().isLightSourceWarning() && !mFromSL) {
      mTitleDisclaimer.setVisibility(View.VISIBLE);

    }

    if (AppConfigManager.getInstance().isEnablePrf()
      ) {
      updatePrfPrice(retailItem);
    }
  }

  /**
   * Shows "including" followed by the fee text when that text is non-empty. A tap opens
   * FeeDialogFragment with the current item serialised to JSON at tap time.
   */
  private void updatePrfPrice(RetailItemCommunication retailItem) {
    Context context = getContext();
    if (retailItem != null && context != null) {
      final String fee = ProductPresentationUtil.getFeeText(context, retailItem);
      if (!TextUtils.isEmpty(fee)) {
        mIncludingFee.setVisibility(View.VISIBLE);
        mIncludingFee.setText(
          UiUtil.fromHtml(getString(R.string.including) + " " + fee));
        mIncludingFee.setOnClickListener(view -> {
          FeeDialogFragment fragment = FeeDialogFragment.newInstance(new Gson().toJson(mRetailItemCommunication));
          fragment.show(getChildFragmentManager(), "");
        });

      }
    }


  }

  /**
   * Keeps to one buy-online dialog: it returns if one is showing, reuses one found by tag, or
   * creates a non-cancelable one. In every path the listener is set again.
   */
  private void showBuyOnlinePopUp() {
    if (mBuyOnlinePopUp != null && mBuyOnlinePopUp.isShowing()) {
      return;
    }

    if (getChildFragmentManager().findFragmentByTag(BUY_ONLINE_POPUP) != null) {
      mBuyOnlinePopUp = (IkeaDialogFragment) getChildFragmentManager().findFragmentByTag(BUY_ONLINE_POPUP);
    } else {
      mBuyOnlinePopUp =
        IkeaDialogFragment.newInstance(getString(R.string.ok), getString(R.string.cancel),
          getString(R.string.online_sellable_alert_title).toUpperCase(Locale.getDefault()),
          getString(R.string.online_sellable_alert_message));
      mBuyOnlinePopUp.setCancelable(false);
      mBuyOnlinePopUp.showPopup(getChildFragmentManager(), BUY_ONLINE_POPUP);
    }
    mBuyOnlinePopUp.setIkeaClickListener(getBuyOnlineClickListener());
  }

  private IkeaDialogFragment.IkeaClickListener getBuyOnlineClickListener() {
    // A new listener object on each call; it reads mRetailItemCommunication when clicked, not when
    // created.
    return new ikeaClickListenerImpl();
  }

  /**
   * TODO: Refactor
   *
   * @param itemCom The RetailItemCommunication object representing the item.
   */
  private void refreshPrice(RetailItemCommunication itemCom) {
    // Display flags are computed when the item arrives without them; if that still yields nothing,
    // an empty DisplayPriceInfo is used below.
    if (itemCom.getDisplayPriceInfo() == null) {
      PriceUtil.updateDisplayPriceInfo(itemCom);
    }
    final String dataFormat = AppConfigManager.getInstance().getCalendar();
    // Every redraw begins by hiding the optional price views, so badges from the previous item do
    // not linger.
    resetAllViews();
    DisplayPriceInfo displayPriceInfo = itemCom.getDisplayPriceInfo();
    if (displayPriceInfo == null) {
      Timber.e("Display price info was null");
      displayPriceInfo = new DisplayPriceInfo();
    }
    // With NWP support the NEW and NLP badges are text views; otherwise they are the images loaded
    // from config URLs in setupView.
    if (displayPriceInfo.isDisplayNewLogo()) {
      if (AppConfigManager.getInstance().isNwpSupported()) {
        mNewText.setVisibility(View.VISIBLE);
      } else {
        mNew.setVisibility(View.VISIBLE);
      }
    }
    if (displayPriceInfo.isDisplayNLPLogo()) {
      if (AppConfigManager.getInstance().isNwpSupported()) {
        mNLPText.setVisibility(View.VISIBLE);
      } else {
        mNLP.setVisibility(View.VISIBLE);
      }
      mPreviousPriceText.setText(mParent.getResources().getString(R.string.previous_price));
    }
    if (displayPriceInfo.isDisplayBTICommunication()) {
      // BTI prices get a background drawable and padding taken from dimension resources, with zero
      // top padding.
      mPriceValue.setBackgroundResource(R.drawable.bti_bg_drawable);
      Resources res = mPriceValue.getContext().getResources();
      int leftPadding = (int) res.getDimension(R.dimen.bti_price_left_padding);
      int rightPadding = (int) res.getDimension(R.dimen.bti_price_right_padding);
      int bottomPadding = (int) res.getDimension(R.dimen.bti_price_bottom_padding);
      mPriceValue.setPadding(leftPadding, 0, rightPadding, bottomPadding);
    }
    if (displayPriceInfo.isDisplayGPR() && !mFromSL) {
      mGPR.setVisibility(View.VISIBLE);
    }

    setMaximumRetailPrice();
    setEnergyLabel();

    // priceValue: main price, priceUnit: unit price (raw values)
    String priceValue = "";
    String priceUnit = "";
    String priceSuffix = "";
    String priceUnitSuffix = "";

    // Food comparison prices force the unit price line on for the blocks below.
    if (displayPriceInfo.isDisplayFoodComparisonPrice()) {
      displayPriceInfo.setDisplayUnitPrice(true);
    }

    // The family price block runs first; if the regular price flag is also set, that block runs
    // next and overwrites the main price text.
    if (displayPriceInfo.isDisplayFamilyPrice()) {
      mPriceValue.setTextColor(ContextCompat.getColor(mParent, R.color.black));
      mFamilyPriceText.setVisibility(View.VISIBLE);
      setVatTextColor(R.color.black);
      final PriceGroup priceGroup = displayPriceInfo.getFamilyPrice();
      priceValue = priceGroup.getPrice();
      priceUnit = priceGroup.getPriceUnit();
      priceSuffix = priceGroup.getPriceSuffix();
      priceUnitSuffix = priceGroup.getPriceUnitSuffix();
      // Area prices swap roles: the unit price becomes the main price with the unit suffix, and
      // the main price moves to the unit line with AREA replaced. Example: price 1200 with suffix
      // AREA and unit 300 with suffix /m² shows 300/m² as main and 1200 on the unit line.
      if (priceSuffix.contains("AREA")) {
        // Area prices show the unit price as the main price
        final String areaSuffix = priceSuffix.replace("AREA", mParent.getResources().getText(R.string.pk));
        displayPriceInfo.setDisplayUnitPrice(true);
        priceSuffix = priceUnitSuffix;
        priceUnitSuffix = areaSuffix;
        final String areaPrice = priceUnit;
        priceUnit = priceValue;
        priceValue = areaPrice;
      }
      // The positive price format receives the currency symbol and the amount.
      String priceText = BasePriceUtil.getPositiveFormat();

      priceValue = BasePriceUtil
        .replaceCurrencySymbolAndPrice(priceText, mCurrencySymbol, priceValue);
      if (!priceSuffix.isEmpty()) {
        CharSequence text = getPriceAndMetric(priceValue, priceSuffix);
        mPriceValue.setText(text);
      } else {
        mPriceValue.setText(priceValue);
      }

      // The unit line needs the unit flag and both a unit amount and a unit suffix; MULTIPACK in
      // the suffix is replaced by the piece string.
      if (displayPriceInfo.isDisplayUnitPrice() && !priceUnit.isEmpty() && !priceUnitSuffix.isEmpty()) {
        mFamilyPriceUnit.setVisibility(View.VISIBLE);
        if (priceUnitSuffix.contains("MULTIPACK")) {
          priceUnitSuffix = priceUnitSuffix.replace("MULTIPACK", mParent.getResources().getText(R.string.piece));
        }

        final String formattedUnitPrice = BasePriceUtil.replaceCurrencySymbolAndPrice(priceText, mCurrencySymbol, priceUnit);

        mFamilyPriceUnit.setText(formattedUnitPrice.concat(priceUnitSuffix));
      } else {
        mFamilyPriceUnit.setVisibility(View.GONE);
      }

      // The family validity range is shown only for temporary time frames and hidden otherwise.
      if (displayPriceInfo.isDisplayTempTimeFrame()) {
        mFamilyPriceValidTime.setVisibility(View.VISIBLE);
        mFamilyPriceValidTime.setText(getOfferValidTime(priceGroup.getValidFromDateTime(),
          priceGroup.getValidToDateTime()));
      } else {
        mFamilyPriceValidTime.setVisibility(View.GONE);
      }
      mRegularPriceUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.product_detail_price_unit));
    }

    // Same AREA swap and formatting as the family block, but the unit text goes to
    // mRegularPriceUnit.
    if (displayPriceInfo.isDisplayRegPrice()) {
      setVatTextColor(R.color.black);
      final PriceGroup priceGroup = displayPriceInfo.getRegPrice();
      priceValue = priceGroup.getPrice();
      priceUnit = priceGroup.getPriceUnit();
      priceSuffix = priceGroup.getPriceSuffix();
      priceUnitSuffix = priceGroup.getPriceUnitSuffix();
      if (priceSuffix.contains("AREA")) {
        final String areaSuffix = priceSuffix.replace("AREA", mParent.getResources().getText(R.string.pk));
        displayPriceInfo.setDisplayUnitPrice(true);
        priceSuffix = priceUnitSuffix;
        priceUnitSuffix = areaSuffix;
        final String areaPrice = priceUnit;
        priceUnit = priceValue;
        priceValue = areaPrice;
      }
      String priceText = BasePriceUtil.getPositiveFormat();
      priceValue = BasePriceUtil
        .replaceCurrencySymbolAndPrice(priceText, mCurrencySymbol, priceValue);
      if (!priceSuffix.isEmpty()) {
        CharSequence text = getPriceAndMetric(priceValue, priceSuffix);
        mPriceValue.setText(text);
      } else {
        mPriceValue.setText(priceValue);
      }
      if (displayPriceInfo.isDisplayUnitPrice()
        && !priceUnit.isEmpty() && !priceUnitSuffix.isEmpty()) {
        mRegularPriceUnit.setVisibility(View.VISIBLE);
        if (priceUnitSuffix.contains("MULTIPACK")) {
          priceUnitSuffix = priceUnitSuffix.replace("MULTIPACK", mParent.getResources().getText(R.string.piece));
        }

        final String formattedUnitPrice = BasePriceUtil.replaceCurrencySymbolAndPrice(priceText, mCurrencySymbol, priceUnit);
        mRegularPriceUnit.setText(String.format("%s%s", formattedUnitPrice, priceUnitSuffix));
      } else {
        mRegularPriceUnit.setVisibility(View.GONE);
      }
      // The NLP range and the TRO disclaimer both write mRegPriceValidTime; TRO runs later and
      // overwrites the NLP text, and the view is hidden only when neither applies.
      if (displayPriceInfo.isDisplayNLPTimeFrame()) {
        mRegPriceValidTime.setVisibility(View.VISIBLE);
        mRegPriceValidTime.setText(String.format("%s%s%s %s",
          DateUtil.formatDate(priceGroup.getValidFromDateTime(), dataFormat),
          HYPHEN,
          DateUtil.formatDate(priceGroup.getValidToDateTime(), dataFormat), mParent.getString(R.string.or_while_supplies_last)));
      } else {
        mRegPriceValidTime.setVisibility(View.GONE);
      }
      if (displayPriceInfo.isDisplayTroDisclaimer()) {
        mPriceValue.setTextColor(ContextCompat.getColor(mPriceValue.getContext(), R.color.tro_color));
        mRegPriceValidTime.setVisibility(View.VISIBLE);
        mRegPriceValidTime.setText(getOfferValidTime(priceGroup.getValidFromDateTime(),
          priceGroup.getValidToDateTime()));
      } else if (!displayPriceInfo.isDisplayNLPTimeFrame()) {
        mRegPriceValidTime.setVisibility(View.GONE);
      }
    }

    // Handle previous price
    if (displayPriceInfo.isDisplayPreviousRegPrice()) {
      mPreviousPriceGroup.setVisibility(View.VISIBLE);

      final PriceGroup previousPriceGroup = displayPriceInfo.getPreviousRegPrice();
      // Loads the previous-price group into the shared variables, which the local offer block
      // below reads when it has its own suffix.
      priceValue = previousPriceGroup.getPrice();
      priceUnit = previousPriceGroup.getPriceUnit();
      priceSuffix = previousPriceGroup.getPriceSuffix();
      priceUnitSuffix = previousPriceGroup.getPriceUnitSuffix();
      float previousPrice = previousPriceGroup.getPriceValue();

      if (priceSuffix.contains("AREA")) {
        final String areaSuffix = priceSuffix.replace("AREA", mParent.getResources().getText(R.string.pk));
        displayPriceInfo.setDisplayUnitPrice(true);
        priceSuffix = priceUnitSuffix;
        priceUnitSuffix = areaSuffix;
        final String areaPrice = priceUnit;
        priceUnit = priceValue;
        priceValue = areaPrice;
      }

      String actualPrice;
      // A previous price value of 0 shows the missing-price string instead of a formatted amount.
      if (previousPrice == 0) {
        actualPrice = getString(R.string.missing_price);
      } else {
        String priceFormat = BasePriceUtil.getPositiveFormat();
        actualPrice = BasePriceUtil
          .replaceCurrencySymbolAndPrice(priceFormat, mCurrencySymbol, priceValue);
      }
      // The suffix is appended to the amount; with a unit price it becomes "suffix, unit amount
      // unit suffix", for example "/pack, 2.50/piece".
      if (!priceSuffix.isEmpty()) {
        String price = priceSuffix;
        if (displayPriceInfo.isDisplayUnitPrice() && !priceUnit.isEmpty() && !priceUnitSuffix.isEmpty()) {
          if (priceUnitSuffix.contains("MULTIPACK")) {
            priceUnitSuffix = priceUnitSuffix.replace("MULTIPACK", mParent.getResources().getText(R.string.piece));
          }
          String priceFormat = BasePriceUtil.getPositiveFormat();
          String formattedUnitPrice = BasePriceUtil
            .replaceCurrencySymbolAndPrice(priceFormat, mCurrencySymbol, priceUnit);
          price = String.format("%s, %s%s", price, formattedUnitPrice, priceUnitSuffix);
        }
        actualPrice = String.format("%s%s", actualPrice, price);
      }
      mPreviousPriceValue.setText(actualPrice);

      // The strike-through is set for price cuts and cleared otherwise; paint flags stay on the
      // view, so clearing matters when a new item reuses it.
      if (displayPriceInfo.isPriceCut()) {
        mPreviousPriceText.setVisibility(View.VISIBLE);
        mPreviousPriceValue.setPaintFlags(mPreviousPriceValue.getPaintFlags()
          | Paint.STRIKE_THRU_TEXT_FLAG);
      } else {
        mPreviousPriceText.setVisibility(View.VISIBLE);
        mPreviousPriceValue.setPaintFlags(mPreviousPriceValue.getPaintFlags()
          & ~Paint.STRIKE_THRU_TEXT_FLAG);
      }
    }

    // Local store offer price
    if (AppConfigManager.getInstance().isNwpSupported() && mStoreOfferItem != null) {
      // With a local offer, its first store price replaces the main price. The suffix and unit
      // variables here are whatever the last block above left, since this block does not read them
      // from the offer.
      final String storeName = mStoreOfferItem.getStoreName();
      if (!TextUtils.isEmpty(storeName)) {
        mLocalOfferStoreName.setText(getString(R.string.local_store_price_only, storeName));
        mLocalOfferStoreName.setVisibility(View.VISIBLE);
      } else {
        mLocalOfferStoreName.setVisibility(View.GONE);
      }
      String priceType = mStoreOfferItem.getStoreOfferCommunicationPriceType();
      RetailItemCommPrice priceInfo = (RetailItemCommPrice) mStoreOfferItem.getDynamicStoreOffer()
        .getStorePriceList().getRetailItemCommPrice().get(0);
      float actualPrice = priceInfo.getPrice();

      // A FAMILY offer shows the family label and the family validity range; any other type hides
      // the label and shows the regular unit line and range.
      if (priceType != null && priceType.equalsIgnoreCase("FAMILY")) {
        mFamilyPriceText.setVisibility(View.VISIBLE);

        mPriceValue.setTextColor(ContextCompat.getColor(mParent, R.color.black));
        String cost = BasePriceUtil
          .replaceCurrencySymbolAndPrice(BasePriceUtil
            .getPositiveFormat(), mCurrencySymbol, String.valueOf(PriceUtil.getFormattedPrice(actualPrice, true)));
        if (!TextUtils.isEmpty(priceSuffix)) {
          CharSequence text = getPriceAndMetric(cost, priceSuffix);
          mPriceValue.setText(text);
        } else {
          mPriceValue.setText(cost);
        }

        mFamilyPriceValidTime.setVisibility(View.VISIBLE);
        mFamilyPriceValidTime.setText(getOfferValidTime(priceInfo.getValidFromDateTime(),
          priceInfo.getValidToDateTime()));
      } else {
        mFamilyPriceText.setVisibility(View.GONE);

        mPriceValue.setTextColor(ContextCompat.getColor(mParent, R.color.black));
        String price = BasePriceUtil
          .replaceCurrencySymbolAndPrice(BasePriceUtil
            .getPositiveFormat(), mCurrencySymbol, String.valueOf(PriceUtil.getFormattedPrice(actualPrice, true)));
        if (!TextUtils.isEmpty(priceSuffix)) {
          CharSequence text = getPriceAndMetric(price, priceSuffix);
          mPriceValue.setText(text);
        } else {
          mPriceValue.setText(price);
        }

        if (displayPriceInfo.isDisplayUnitPrice()
          && !TextUtils.isEmpty(priceUnit) && !TextUtils.isEmpty(priceUnitSuffix)) {
          mRegularPriceUnit.setVisibility(View.VISIBLE);
          if (priceUnitSuffix.contains("MULTIPACK")) {
            priceUnitSuffix = priceUnitSuffix.replace("MULTIPACK", mParent.getResources().getText(R.string.piece));
          }

          priceUnit = BasePriceUtil.replaceCurrencySymbolAndPrice(BasePriceUtil
            .getPositiveFormat(), mCurrencySymbol, priceUnit);
          mRegularPriceUnit.setText(String.format("%s%s", priceUnit, priceUnitSuffix));
        } else {
          mRegularPriceUnit.setVisibility(View.GONE);
        }

        mRegPriceValidTime.setVisibility(View.VISIBLE);
        mRegPriceValidTime.setText(getOfferValidTime(priceInfo.getValidFromDateTime(),
          priceInfo.getValidToDateTime()));
      }

      // Handle previous price
      PriceGroup previousPriceGroup = null;
      // The price the offer replaces is shown as the previous price: the flagged previous price
      // when present, otherwise the regular price.
      if (displayPriceInfo.isDisplayPreviousRegPrice()) {
        previousPriceGroup = displayPriceInfo.getPreviousRegPrice();
      } else if (displayPriceInfo.isDisplayRegPrice()) {
        previousPriceGroup = displayPriceInfo.getRegPrice();
      }

      if (previousPriceGroup != null) {
        mPreviousPriceGroup.setVisibility(View.VISIBLE);

        priceSuffix = previousPriceGroup.getPriceSuffix();
        priceUnit = previousPriceGroup.getPriceUnit();
        priceUnitSuffix = previousPriceGroup.getPriceUnitSuffix();
        String prevPrice = previousPriceGroup.getPrice();
        // After this step priceUnit holds the amount shown, the unit amount for AREA groups and
        // the main price otherwise, while prevPrice only decides whether the unit suffix is added.
        if (priceSuffix.contains("AREA")) {
          final String areaSuffix = priceSuffix.replace("AREA", mParent.getResources().getText(R.string.pk));
          displayPriceInfo.setDisplayUnitPrice(true);
          priceSuffix = priceUnitSuffix;
          priceUnitSuffix = areaSuffix;
        } else {
          final String regularPrice = prevPrice;
          prevPrice = priceUnit;
          priceUnit = regularPrice;
        }

        String previousPrice = String.format("%s %s",
          BasePriceUtil.replaceCurrencySymbolAndPrice(BasePriceUtil
            .getPositiveFormat(), mCurrencySymbol, priceUnit),
          priceSuffix
        );
        if (displayPriceInfo.isDisplayUnitPrice()
          && !TextUtils.isEmpty(prevPrice) && !TextUtils.isEmpty(priceUnitSuffix)) {
          if (priceUnitSuffix.contains("MULTIPACK")) {
            priceUnitSuffix = priceUnitSuffix.replace("MULTIPACK", mParent.getResources().getText(R.string.piece));
          }
          previousPrice = String.format("%s %s", previousPrice, priceUnitSuffix);
        }

        mPreviousPriceText.setVisibility(View.VISIBLE);
        mPreviousPriceValue.setText(previousPrice);
      }
    }
  }

  /**
   * Returns the price and metric elements, each with its own text size
   */
  private CharSequence getPriceAndMetric(String priceWithCurrencyCode, String priceMetric) {
    // Sizes are pixel dimensions; each span covers its whole string, so the joined text keeps the
    // price large and the suffix smaller.
    int priceTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_xl_01);
    int priceMetricTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_large_01);

    SpannableString priceString = new SpannableString(priceWithCurrencyCode);
    priceString.setSpan(new AbsoluteSizeSpan(priceTextSize), 0, priceWithCurrencyCode.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    SpannableString priceMetricSpan = new SpannableString(priceMetric);
    priceMetricSpan.setSpan(new AbsoluteSizeSpan(priceMetricTextSize), 0, priceMetric.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return TextUtils.concat(priceString, priceMetricSpan);
  }

  private void resetAllViews() {
    // Unit-price, validity and local-store views are not reset here, so they keep their last state
    // unless a refreshPrice branch sets them.
    mMaximumRetailPriceGroup.setVisibility(View.GONE);
    mFamilyPriceText.setVisibility(View.GONE);
    mPreviousPriceGroup.setVisibility(View.GONE);
    mPreviousPriceText.setVisibility(View.GONE);

    mPriceValue.setBackgroundResource(0);
    mPriceValue.setTextColor(Color.BLACK);
    mNew.setVisibility(View.GONE);
    mNewText.setVisibility(View.GONE);
    mNLP.setVisibility(View.GONE);
    mNLPText.setVisibility(View.GONE);
    mGPR.setVisibility(View.GONE);
    mEnergyClassFlag.setVisibility(View.GONE);
  }

  private void removeStockView() {
    mStockItemView.setVisibility(View.GONE);
    mStockMenuInfo.setVisibility(View.GONE);
  }

  private void showStockView() {
    storeStockHeaderLayout.setVisibility(View.VISIBLE);
    mStockMenuInfo.setVisibility(View.VISIBLE);
    mStockItemView.setVisibility(View.VISIBLE);
    mStockThirdLine.setVisibility(View.VISIBLE);
  }

  /**
   * Picks stock text from the status ProductService derives for the item, naming the store. For
   * NOT_STOCK and LOW_STOCK a restock date adds an "expected back" line with the date in bold;
   * statuses without a case hide the stock section and skip the colouring.
   */
  private void setStockInfo(final RetailItemCommunication retailItem,
                            final RetailItemAvailability stockAvailibilityInfo) {
    String storeName = "";
    if (!TextUtils.isEmpty(mStoreName)) {
      String capitalizeStoreName = UiUtil.capitalizeFirstLetter(mStoreName);
      if (capitalizeStoreName != null) {
        storeName = capitalizeStoreName;
      }
    }
    // The views are shown before the switch so every known status draws into visible views.
    showStockView();
    final String dateFormat = AppConfigManager.getInstance().getCalendar();
    final ProductService.STOCK_STATUS serviceFlag = ProductService.getInstance().getStockStatus(retailItem);
    if (serviceFlag == ProductService.STOCK_STATUS.NOT_STOCK || serviceFlag == ProductService.STOCK_STATUS.LOW_STOCK) {
      final String restockDate = stockAvailibilityInfo.getRestockDateTime();
      if (!TextUtils.isEmpty(restockDate)) {
        String textPlaceHolder = String.format("%1$s <b>%2$s.</b>",
          getString(R.string.expected_date_to_be_fully_back_in_stock),
          DateUtil.formatDate(restockDate, dateFormat));
        mStockTimeMenuInfo.setText(UiUtil.fromHtml(textPlaceHolder));
        mStockTimeMenuInfo.setVisibility(View.VISIBLE);
      } else {
        mStockTimeMenuInfo.setVisibility(View.GONE);
      }
    }

    String stockInfoText = UiUtil.getStoreNameWithIkeaAppended(mParent, storeName);
    mStockSeeLocation.setVisibility(View.GONE);
    switch (serviceFlag) {
      case IN_STOCK:
        mStockMenuInfo.setText(getString(R.string.new_in_stock_at_ikea, stockInfoText));
        break;
      case LOW_STOCK:
        mStockMenuInfo.setText(getString(R.string.new_pip_low_in_stock, stockInfoText));
        break;
      case NOT_STOCK:
        mStockMenuInfo.setText(getString(R.string.new_pip_out_stock, stockInfoText));
        break;
      case NO_SERVICE:
        mStockMenuInfo.setText(getString(R.string.no_stock_info));

        // Without stock service the third stock line is hidden, so it is not left showing under
        // the "no stock info" text.
        mStockThirdLine.setVisibility(View.GONE);
        break;
      case ORDER_IN_STORE:
        // Order-in-store statuses add a second line telling the user to ask a store member and to
        // try other stores.
        mStockMenuInfo.setText(getString(R.string.new_pip_avail_order, stockInfoText));
        String classInstruction = getString(R.string.ask_a_mamber_in_the_store);
        String instructionsMsg = " " + getString(R.string.try_checking_other_IKEA_stores);
        classInstruction += instructionsMsg;
        mStockTimeMenuInfo.setText(classInstruction);
        mStockTimeMenuInfo.setVisibility(View.VISIBLE);
        break;
      case NOT_SALE:
        mStockMenuInfo.setText(getString(R.string.new_pip_not_sold, stockInfoText));
        break;
      case EMPTY:
        mStockMenuInfo.setText(R.string.contact_staff_in_store_for_purchase_information);
        break;
      case NONE:
        mStockMenuInfo.setText(getString(R.string.stock_information_not_available_message, stockInfoText));
        mStockTimeMenuInfo.setText(getString(R.string.stock_availabilty_service_disable_message));
        mStockTimeMenuInfo.setVisibility(View.VISIBLE);
        break;
      case NOT_INFO:
        mStockMenuInfo.setText(getString(R.string.stock_information_not_available));
        // Food items get a food-specific second line, other items a check-in-store line; the line
        // is hidden if the text ends up empty.
        if (BasePriceUtil.isFoodType(retailItem)) {
          mStockTimeMenuInfo.setText(getString(R.string.food_products_donot_have_stock_information_check_in_store_when_you_visit));
        } else {
          mStockTimeMenuInfo.setText(getString(R.string.check_in_store));
        }
        mStockTimeMenuInfo.setVisibility(TextUtils.isEmpty(mStockTimeMenuInfo.getText())
          ? View.GONE : View.VISIBLE);
        break;
      default:
        removeStockView();
        return;
    }
    // Colour and icon follow the status; the default branch returns before this.
    UiUtil.setStockTextColorAndDrawable(context, mStockMenuInfo, serviceFlag);
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                         @NonNull final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE:
        // The download resumes only when the first result is granted and the permission check also
        // passes; a denial does nothing.
        if ((grantResults.length > 0 && grantResults[0]
          == PackageManager.PERMISSION_GRANTED)
          && PermissionUtil.checkGrantedPermission(context,
          Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          IkeaDownloadManager.requestDownload(context, mDownloadPfdUrl);
        }
        break;
      default:
        Timber.w("Ignoring request code: %d", requestCode);
    }
  }

  private void downloadPdf(String uri) {
    FragmentActivity activity = getActivity();
    Timber.d("Download pdfUrl: %s", uri);
    mDownloadPfdUrl = uri;

    // Before Android 13 the download needs WRITE_EXTERNAL_STORAGE, so it is requested when missing
    // and the download resumes on grant; from Android 13 on the download starts directly.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      if (PermissionUtil.checkGrantedPermission(activity,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        IkeaDownloadManager.requestDownload(context, uri);
      } else {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
          PERMISSION_REQUEST_CODE);
      }
    } else {
      IkeaDownloadManager.requestDownload(context, uri);
    }
  }

  protected void acquireView(LayoutInflater inflater, ViewGroup container) {
    // The context must be an AppCompatActivity: the layout's toolbar becomes its action bar, and
    // the back icon calls its onBackPressed.
    mRootView = (CoordinatorLayout) inflater.inflate(R.layout.product_detail_layout, container,
      false);
    final Toolbar toolbar = mRootView.findViewById(R.id.toolbar);
    AppCompatActivity parent = (AppCompatActivity) context;
    parent.setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(view -> parent.onBackPressed());

    mContentLayout = mRootView.findViewById(R.id.contentlayout);
    mProgressBar = mRootView.findViewById(R.id.content_loading);
    mChangeStateProgressBar = mRootView.findViewById(R.id.content_loading_add_cart);
    mChangeStateProgressBarLayout = mRootView.findViewById(R.id.change_state_progressBar_layout);
    mPager = mRootView.findViewById(R.id.view_pager);
  }

  protected void setupView(final View rootView) {
    // Finds every view and attaches mOnClickListener; it must run before any refresh, since
    // refreshPrice and setStockInfo use these fields.
    mFunkyChunkLayout = rootView.findViewById(R.id.funky_chunks);
    mProductItemQty = rootView.findViewById(R.id.product_qty);
    mProductItemQty.setOnClickListener(mOnClickListener);
    mStockItemView = rootView.findViewById(R.id.product_detail_stock_list);
    mIncludingFee = rootView.findViewById(R.id.include_fee_text);
    mColorDimenCabinet = rootView.findViewById(R.id.color_dimension_cabinet_text);

    mBuyOnlineText = rootView.findViewById(R.id.product_detail_buy_online);
    mTitleDisclaimer = rootView.findViewById(R.id.title_disclaimer);
    mWarning = rootView.findViewById(R.id.warning);
    mBuyOnlineTopDivider = rootView.findViewById(R.id.buy_online_top_divider);
    mType = rootView.findViewById(R.id.product_detail_type);
    mName = rootView.findViewById(R.id.product_detail_name);
    mNameGlobal = rootView.findViewById(R.id.product_detail_name_global);

    final RelativeLayout collectedButtonLayout = rootView.findViewById(R.id.collected_btn);
    mShoppingListActionButton = new ShoppingListActionButton(collectedButtonLayout);
    // mFromSL is already set by onAttach, so the button is set up for list or non-list use.
    mShoppingListActionButton.setUp(mFromSL);
    collectedButtonLayout.setOnClickListener(mOnClickListener);

    mNew = rootView.findViewById(R.id.product_new);
    mNewText = rootView.findViewById(R.id.product_new_text_view);
    mNLP = rootView.findViewById(R.id.product_new_price_image_view);
    mNLPText = rootView.findViewById(R.id.product_new_price_text_view);
    mBtnCart = rootView.findViewById(R.id.btn_add_to_cart);
    // Badge images are loaded only without NWP support; with it, text badges are used instead.
    if (AppConfigManager.getInstance().hasConfig() && !AppConfigManager.getInstance().isNwpSupported()) {
      final String newLogoUrl = AppConfigManager.getInstance().getNewLogoUrl();
      if (!TextUtils.isEmpty(newLogoUrl)) {
        ImageLoader.loadImageAsync(mParent, mNew, newLogoUrl);
      }
      final String newLowerPriceLogoUrl = AppConfigManager.getInstance().getNewLowerPriceLogoUrl();
      if (!TextUtils.isEmpty(newLowerPriceLogoUrl)) {
        ImageLoader.loadImageAsync(mParent, mNLP, newLowerPriceLogoUrl);
      }
    }
    mPriceValue = rootView.findViewById(R.id.product_detail_price_value);
    mRegularPriceUnit = rootView.findViewById(R.id.product_detail_regular_pieces_price);
    mRegPriceValidTime = rootView.findViewById(R.id.reg_product_valid_datetime);
    mEnergyClassFlag = rootView.findViewById(R.id.energy_class_flag);

    mMaximumRetailPriceGroup = rootView.findViewById(R.id.product_maximum_retail_price_layout);
    mMaximumRetailPriceValue = rootView.findViewById(R.id.product_maximum_retail_price_value);
    final View infoButton = mMaximumRetailPriceGroup.findViewById(R.id.product_maximum_retail_price_info_button);
    infoButton.setOnClickListener(mOnClickListener);

    mFamilyPriceText = rootView.findViewById(R.id.family_price_text);
    mRegPriceValidTime.setVisibility(View.GONE);

    mLocalOfferStoreName = rootView.findViewById(R.id.local_store_price_of_product);
    mLocalOfferStoreName.setVisibility(View.GONE);

    mGPR = rootView.findViewById(R.id.price_reflects_selected_option);
    mFamilyPriceUnit = rootView.findViewById(R.id.product_detail_family_pieces_price);
    mFamilyPriceValidTime = rootView.findViewById(R.id.fam_product_valid_datetime);

    mPreviousPriceGroup = rootView.findViewById(R.id.product_detail_previous_price_box);
    mPreviousPriceValue = rootView.findViewById(R.id.product_detail_previous_price_value);
    mPreviousPriceText = rootView.findViewById(R.id.previous_price_text);
    initRatingLayout(rootView);
    mArticleNumber = rootView.findViewById(R.id.product_detail_article_number);
    mStockMenuInfo = rootView.findViewById(R.id.stock_view_in_stock);
    mStockTimeMenuInfo = rootView.findViewById(R.id.stock_view_in_stock_info);
    mStockThirdLine = rootView.findViewById(R.id.stock_last_line);

    if (AppConfigManager.getInstance().isDisclaimerPIPBold()) {
      mStockThirdLine.setTypeface(mStockThirdLine.getTypeface(), Typeface.BOLD);
    }
    mSPRProductLocationLink = rootView.findViewById(R.id.spr_product_location_link);

    mSPRProductLocationLink.setOnClickListener(mOnClickListener);
    mArtLocation = rootView.findViewById(R.id.art_aisle_location);
    mStockSeeLocation = rootView.findViewById(R.id.stock_see_location);
    mFamilyPriceValidTime.setVisibility(View.GONE);

    mChangeStateProgressBarLayout.setOnClickListener(mOnClickListener);
    storeStockHeaderLayout = rootView.findViewById(R.id.product_detail_custom_product);
    storeStockHeaderLayout.setOnClickListener(mOnClickListener);
    storeStockChunk = rootView.findViewById(R.id.store_stock_chunk);
    expandImageView = rootView.findViewById(R.id.expand_icon);

    storeDetailButton = rootView.findViewById(R.id.store_detail_button);
    storeDetailButton.setText(UiUtil.fromHtml(getString(R.string.store_details)));
    storeDetailButton.setOnClickListener(mOnClickListener);

    changeStoreButton = rootView.findViewById(R.id.change_store_button);
    changeStoreButton.setText(UiUtil.fromHtml(getString(R.string.change_store)));
    changeStoreButton.setOnClickListener(mOnClickListener);

    layoutFamilyPrice = rootView.findViewById(R.id.family_price_card);
    familyPrice = rootView.findViewById(R.id.familyPriceValue);
    familyPriceCondition = rootView.findViewById(R.id.familyPriceCondition);
    // setUpMiniPip runs last because it changes the cart button and list buttons found above.
    setUpMiniPip(rootView);
  }

  private void setMaximumRetailPrice() {
    // Shown only when the feature is enabled and the maximum retail price is positive; otherwise
    // the group stays hidden from resetAllViews.
    if (mRetailItemCommunication != null && AppConfigManager.getInstance().isMaximumRetailPriceEnabled()) {
      float maximumRetailPrice = mRetailItemCommunication.getMaximumRetailPrice();
      if (maximumRetailPrice > 0) {
        String price = BasePriceUtil.getFormattedPrice(maximumRetailPrice, true);
        String currency = AppConfigManager.getCurrencySymbol();
        mMaximumRetailPriceValue.setText(
          context.getString(com.selravik.kompis.shoppinglist.R.string.product_price_maximum_retail_price_with_currency_symbol,
          currency, price));
        mMaximumRetailPriceGroup.setVisibility(View.VISIBLE);
      }
    }
  }

  private void setEnergyLabel() {
    if (mRetailItemCommunication != null) {
      // The energy flag appears when the item has a label URL; the price view gets an end margin
      // beside it, and a tap opens the fiche only when a fiche image URL exists.
      String energyClassImageUrl = mRetailItemCommunication.getRetailItemTechnicalInformationSVG().getLabelUrl();
      if (!StringUtil.isEmpty(energyClassImageUrl) && mEnergyClassFlag != null) {
        mEnergyClassFlag.setVisibility(View.VISIBLE);
        int marginEnd = (int) getResources().getDimension(R.dimen.energy_class_flag_end_margin);
        ((ViewGroup.MarginLayoutParams) mPriceValue.getLayoutParams()).setMarginEnd(marginEnd);
        ImageLoader.loadImageAsync(getContext(), mEnergyClassFlag, energyClassImageUrl);
        String ficheUrl = mRetailItemCommunication.getRetailItemTechnicalInformationSVG().getImageUrl();
        if (!StringUtil.isEmpty(ficheUrl)) {
          mEnergyClassFlag.setOnClickListener(v -> UiUtil.openEnergyLabelFiche(mEnergyClassFlag, mRetailItemCommunication));
        }
      }
    }
  }

  private void initRatingLayout(View rootView) {
    final LinearLayout rateLayout = rootView.findViewById(R.id.rating_layout);
    final AppCompatRatingBar rateBar = rootView.findViewById(R.id.rating_bar);
    final TextView ratingValue = rootView.findViewById(R.id.rating_value_text);
    final TextView ratingNbrReviews = rootView.findViewById(R.id.rating_nbr_reviews_text);
    // The rating component owns the four views; a tap opens the reviews screen only after a rating
    // has loaded.
    mRatingComponent = new RatingComponent(rateLayout, rateBar, ratingValue, ratingNbrReviews);

    setRatingClickListener(rateLayout);
  }

  private void setRatingClickListener(View rateLayout) {
    rateLayout.setOnClickListener(v -> {
      if (mRetailItemCommunication != null && mRatingComponent != null
        && mRatingComponent.getProductRating() != null) {
        final Intent reveiwsActivityIntent = new Intent(getActivity(), ProductRatingsAndReviewsActivity.class);
        reveiwsActivityIntent.putExtra(PRODUCT_ID, mProductId);
        reveiwsActivityIntent.putExtra(PRODUCT_TYPE, mProductType);
        reveiwsActivityIntent.putExtra(PRODUCT_NAME, mRetailItemCommunication.getProductName());
        final ProductRating productRating = mRatingComponent.getProductRating();
        reveiwsActivityIntent.putExtra(PRODUCT_RATING, productRating.getAverageOverallRating());
        reveiwsActivityIntent.putExtra(PRODUCT_RATING_DISPLAY_VALUE,
          productRating.getDisplayValue());
        reveiwsActivityIntent.putExtra(PRODUCT_NBR_REVIEWS, productRating.getTotalReviewCount());
        // The S4-size image URL is added only when the item has images.
        if (mRetailItemCommunication.getRetailItemImageList() != null
          && !mRetailItemCommunication.getRetailItemImageList().getRetailItemImage().isEmpty()) {
          reveiwsActivityIntent.putExtra(PRODUCT_IMAGE_URL,
            UiUtil.getImageURL(RetailItemImage.Size.S4,
              mRetailItemCommunication.getRetailItemImageList().getRetailItemImage()));
        }
        Analytics.RatingsAndReviews.trackRatingsAndReviewsStart();
        startActivity(reveiwsActivityIntent);
      }
    });
  }

  private void showLoader() {
    // Shows the overlay and blocks the quantity view; mIsNeedDisableBgUi records that a load is
    // running for the product callback.
    mChangeStateProgressBar.show();
    mChangeStateProgressBarLayout.setVisibility(View.VISIBLE);
    mProductItemQty.setClickable(false);
    mIsNeedDisableBgUi = true;
  }

  private void hideLoader() {
    mChangeStateProgressBar.hide();
    mChangeStateProgressBarLayout.setVisibility(View.GONE);
    mProductItemQty.setClickable(true);
    mIsNeedDisableBgUi = false;
  }

  private void refreshAddToBagButton() {
    if (mRetailItemCommunication.isOnlineSellable()) {
      mBtnCart.setEnabled(true);
    } else {
      mBtnCart.setEnabled(true);
    }
  }

  protected void refreshUI(RetailItemCommunication retailItemCommunication) {
    // Order matters: the checkout button, location and option scroll run first, then the item is
    // stored, then the pager and the text parts are refreshed from it.
    mRootView.findViewById(R.id.pip_main_layout).setVisibility(View.VISIBLE);
    mProgressBar.hide();
    initCheckoutButton();
    showLocation();
    setOptionChanged();
    setRetailItemCommunication(retailItemCommunication);
    if (retailItemCommunication != null && getActivity() != null && mPager != null && mIndicator != null) {
      List<RetailMedia> retailMedias = retailItemCommunication.getRetailItemMediaItems();
      // The adapter is created once and then given each new media list, so image tap callbacks
      // stay bound to this fragment.
      if (mViewPagerAdapter == null) {
        mViewPagerAdapter = new ProductDetailImagePagerAdapter(retailMedias, mProductImageAdapterClicked);
      } else {
        mViewPagerAdapter.updateItemList(retailMedias);
      }
      mPager.setAdapter(mViewPagerAdapter);
      // The indicator is attached and shown only for more than one page; a single image hides it.
      if (mViewPagerAdapter.getCount() > 1) {
        mIndicator.setVisibility(View.VISIBLE);
        mIndicator.setViewPager(mPager);
        mIndicator.notifyDataSetChanged();
      } else {
        mIndicator.setVisibility(View.GONE);
      }
      setPagerCurrentItem(retailMedias);
      refreshValues(retailItemCommunication);
      hideProgressBar(mContentLayout);
      loadRatings();
      setScanAndShopAction();
    }
  }

  /**
   * Removes the bottom bar when scan-and-shop is off, or creates and shows one for items allowed
   * to display it. Choosing a range item returns it under SERIALIZED_KEY with RESULT_OK and closes
   * the activity.
   */
  private void setScanAndShopAction() {
    if (!mScanAndShopEnabled && mAddToScanAndShopBottomBar != null) {
      mAddToScanAndShopBottomBar.dismiss();
      mAddToScanAndShopBottomBar = null;
    } else if (mScanAndShopEnabled) {
      if (mRetailItemCommunication != null && AddToScanAndShopBottomBar.allowedToDisplay(mRetailItemCommunication)) {
        if ((mAddToScanAndShopBottomBar = AddToScanAndShopBottomBar.make(mRootView)) != null) {
          final LocalRangeItemsHolder rangeItem = LocalRangeItems.generateFromRetailItem(mRetailItemCommunication);
          if (rangeItem == null) {
            Timber.e(new IllegalStateException("LocalRangeItemsHolder could not be created "));
            return;
          }
          mAddToScanAndShopBottomBar.setLocalRangeItem(rangeItem, model -> {
            if (model == null) {
              Timber.e(new IllegalStateException("Somehow there is no model"));
              return;
            }
            final Intent returnIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("SERIALIZED_KEY", model);
            returnIntent.putExtras(bundle);
            final FragmentActivity activity = getActivity();
            if (activity == null) {
              Timber.e(new IllegalStateException("Not attached any more"));
              return;
            }
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
          });
          mAddToScanAndShopBottomBar.show();
        }
      }
    }
  }

  protected void showProgressBar(final View contentLayout) {
    // Hides the content while loading; hideProgressBar reverses both steps.
    mProgressBar.show();
    if (contentLayout != null) {
      contentLayout.setVisibility(View.GONE);
    }
  }

  protected void hideProgressBar(final View contentLayout) {
    mProgressBar.hide();
    if (contentLayout != null) {
      contentLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // All three service callbacks are invalidated and the adapter's callback cleared before the
    // fields are dropped.
    mStockAvailabilityServiceCallBack.markInvalid();
    mServiceCallback.markInvalid();
    mUpdateNwpOfferCallback.markInvalid();
    mPager = null;
    mIndicator = null;
    if (mViewPagerAdapter != null) {
      mViewPagerAdapter.clearCallBack();
      mViewPagerAdapter = null;
    }
    // Unregisters the config callback registered in onCreate.
    ScanAndShopConfigManager.getInstance().unregisterCallback(mScanAndShopConfigCallback);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mRatingComponent != null) {
      mRatingComponent.clearRating();
    }
    // The countdown web view is removed from the frame and destroyed with the view; this method
    // may run when the frame was never found.
    WebView webView = framelayoutTimer == null ? null : framelayoutTimer.findViewById(R.id.countdown_timer_webview);
    if (webView != null) {
      framelayoutTimer.removeView(webView);
      webView.destroy();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so no handler keeps using a detached activity context.
    context = null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Timber.i("onActivityResult");
    // reset the pager when request code 1 returns data
    if (data != null && requestCode == 1) {
      updateViewPager(0);
    }
  }

  protected void loadRatings() {
    if (AppConfigManager.getInstance().isRatingAndReviewsEnabled()) {
      // Ratings load only when enabled in the config, for the current item.
      mRatingComponent.loadRating(mRetailItemCommunication);
    }
  }

  /**
   * Update the page of the view pager
   *
   * @param position the position of the page.
   */
  protected void updateViewPager(int position) {
    // The page is stored first so later refreshes use it; setCurrentItem with false jumps without
    // animation.
    mViewPagerCurrentPage = position;
    if (mPager != null) {
      mPager.setCurrentItem(position, false);
    }
  }

  private void showChildProductDialog() {
    // Keeps to one child-package popup: it returns if one is showing, reattaches the listener to
    // one found by tag, or creates one.
    if (mAlertPopup != null && mAlertPopup.isShowing()) {
      return;
    }
    if (getChildFragmentManager().findFragmentByTag(CHILD_PRODUCT_POPUP) != null) {
      mAlertPopup = (CustomInformationPopUp) getChildFragmentManager().findFragmentByTag(CHILD_PRODUCT_POPUP);
      mAlertPopup.setListener(mPopupClickListener);
    } else {
      mAlertPopup = CustomInformationPopUp.newInstance(getString(R.string.ok), "", "", null, "", getString(R.string.please_ensure_you_collect_each_package_for_this_product), "");
      mAlertPopup.showPopup(getChildFragmentManager(), CHILD_PRODUCT_POPUP, mPopupClickListener);
    }
  }

  private String getKeyFeature() {
    // Joins the customer benefit texts, each followed by a blank line; two benefits A and B give
    // "A\n\nB\n\n". With no list or an empty list the result is "".
    if (mRetailItemCommunication != null && mRetailItemCommunication.getRetailItemCustomerBenefitList() != null) {
      final List<RetailItemCustomerBenefit> items = mRetailItemCommunication
        .getRetailItemCustomerBenefitList().getRetailItemCustomerBenefit();
      if (items.isEmpty()) {
        return "";
      }
      final StringBuilder keyFeature = new StringBuilder();
      for (RetailItemCustomerBenefit item : items) {
        keyFeature.append(item.getCustomerBenefitText()).append("\n\n");
      }
      return keyFeature.toString();
    }
    return "";
  }

  /**
   * SPR items show the location link and ART items the aisle block; other types get neither.
   */
  protected void showLocation() {

    if (mRetailItemCommunication == null) {
      return;
    }
    String itemType = mRetailItemCommunication.getItemType();
    if (itemType == null) {
      return;
    }

    final ProductService.STOCK_STATUS flag = ProductService.getInstance().getStockStatus(mRetailItemCommunication);

    // Must run before the switch; outside the shopping list the cart button stays disabled from
    // initCheckoutButton until this call enables it.
    refreshAddToBagButton();

    switch (flag) {
      case IN_STOCK:
      case LOW_STOCK:
      case NOT_STOCK:
        break;
    }

    if ("SPR".equalsIgnoreCase(itemType)) {
      mSPRProductLocationLink.setVisibility(View.VISIBLE);
    } else if ("ART".equalsIgnoreCase(itemType)) {
      showARTLocation(mRetailItemCommunication);
    }
  }

  /**
   * Shows the ART location block and fills it from the first stock entry's sales method and
   * recommended location. Missing availability or method leaves the block visible but unfilled.
   */
  private void showARTLocation(final RetailItemCommunication itemcom) {
    TextView sectionView = mArtLocation.findViewById(R.id.art_department_name);
    LinearLayout aisleLayout = mArtLocation.findViewById(R.id.aisle_location);
    TextView aisleVal = mArtLocation.findViewById(R.id.aisle_value);
    TextView loctionVal = mArtLocation.findViewById(R.id.location_value);
    mArtLocation.setVisibility(View.VISIBLE);

    RetailItemAvailability availability = getRetailItemAvailability(itemcom);
    if (availability == null) {
      return;
    }

    String salesMethod = availability.getSalesMethodCode();
    if (salesMethod == null) {
      return;
    }
    String saleLocation = availability.getRecommendedSalesLocation();
    switch (salesMethod) {
      case "1":
        if (saleLocation.isEmpty()) {
          showLocationDisclaimer(R.string.contact_staff_in_store_for_purchase_information);
          break;
        }
        try {
          String aisle;
          String shelf;
          // Six-digit locations give aisle and shelf from the first two pairs, for example 120345
          // gives aisle 12 and location 03; three-character ones give a two-digit aisle and the
          // third character as is, for example 07A gives 07 and A.
          if (saleLocation.length() == 6 && Integer.parseInt(saleLocation) >= 0) {
            aisle = saleLocation.substring(0, 2);
            shelf = saleLocation.substring(2, 4);
            aisleVal.setText(String.format(Locale.US, "%02d", Integer.parseInt(aisle)));
            loctionVal.setText(String.format(Locale.US, "%02d", Integer.parseInt(shelf)));

          } else if (saleLocation.length() == 3) {
            aisle = saleLocation.substring(0, 2);
            if (Integer.parseInt(aisle) >= 0) {
              shelf = saleLocation.substring(2, 3);
              aisleVal.setText(String.format(Locale.US, "%02d", Integer.parseInt(aisle)));
              loctionVal.setText(shelf);
            }
          }
          showSalesDepartmentName(sectionView, availability);
          aisleLayout.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
          Timber.e(e, "sale Location code parsing failed");
        }
        break;
      // Method 0 shows the department and, for showroom or market hall items, a no-location
      // disclaimer; methods 2 and 3 show only the contact-staff disclaimer.
      case "0":
        showSalesDepartmentName(sectionView, availability);
        if (availability.isShowroomMarketHall()) {
          showLocationDisclaimer(R.string.lbs_disclaimer_no_location);
        }
        break;
      case "2":
      case "3":
        showLocationDisclaimer(R.string.contact_staff_in_store_for_purchase_information);
        break;
      default:
        Timber.e("Not implemented yet");
        break;
    }
  }

  private void showSalesDepartmentName(TextView sectionView,
                                       RetailItemAvailability availability) {
    // The department line is set only when the util returns text for the availability.
    SpannableString departmentName = RetailItemCommunicationUtil
      .getFoundInDepartmentText(mParent, availability);
    if (departmentName != null) {
      sectionView.setText(departmentName);
      sectionView.setVisibility(View.VISIBLE);
    }
  }

  private void setUpMiniPip(final View rootView) {
    // Only for the shopping list: the cart button is hidden and a remove button is shown that asks
    // for confirmation.
    if (!mFromSL) {
      return;
    }


    final Button addtoCartButton = rootView.findViewById(R.id.btn_add_to_cart);
    addtoCartButton.setVisibility(View.GONE);

    final View layout = rootView.findViewById(R.id.delete_from_sl);
    final TextView removeText = layout.findViewById(R.id.button_title);
    removeText.setText(R.string.remove_item);
    final Drawable deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_normal);
    final ImageView iconImageView = layout.findViewById(R.id.button_icon);
    iconImageView.setImageDrawable(deleteIcon);
    layout.setOnClickListener(view -> confirmRemoveItem((AppCompatActivity) context));
    final View buttonLayout = rootView.findViewById(R.id.mini_pip_button_layout);
    buttonLayout.setVisibility(View.VISIBLE);
  }

  private void initCheckoutButton() {
    // Outside the shopping list the cart button is shown disabled here, and refreshAddToBagButton
    // enables it when showLocation runs next in refreshUI.
    if (!mFromSL) {
      mBtnCart.setVisibility(View.VISIBLE);
      mBtnCart.setEnabled(false);
    } else {
      mBtnCart.setVisibility(View.GONE);
    }


    mBtnCart.setOnClickListener(mOnClickListener);
  }

  protected boolean isShareSupported() {
    // Sharing needs a share config that supports it and the app-wide share flag; addShareView adds
    // the icon only then.
    return mShare != null && mShare.isSupported()
      && AppConfigManager.getInstance().isShareSupported();
  }

  protected void shareImage() {
    // Shares the current pager image. The view must be an ImageView holding a BitmapDrawable,
    // since the bitmap is saved to the cache file and shared as a FileProvider URI.
    if (mViewPagerAdapter.getCurrentView() == null) {
      return;
    }
    BitmapUtil.saveBitmap(((BitmapDrawable) ((ImageView) mViewPagerAdapter.getCurrentView()).getDrawable()).getBitmap(),
      context, PRODUCT_IMAGE);
    if ("ae".equals("ae")) {
      FILE_PROVIDER_AUTHORITY = String.format(Locale.US, "%s%s", "com.selravik.alfuttaim.store", ".fileprovider");
    } else if ("ae".equals("qa")) {
      FILE_PROVIDER_AUTHORITY = String.format(Locale.US, "%s%s", "com.selravik.qatar.store", ".fileprovider");
    } else if ("ae".equals("eg")) {
      FILE_PROVIDER_AUTHORITY = String.format(Locale.US, "%s%s", "com.selravik.egypt.store", ".fileprovider");
    } else {
      FILE_PROVIDER_AUTHORITY = String.format(Locale.US, "%s%s", "com.selravik.alfuttaim.store", ".fileprovider");
    }

    Uri uri = FileProvider.getUriForFile(context,
      FILE_PROVIDER_AUTHORITY,
      BitmapUtil.getCacheFile(context, PRODUCT_IMAGE));
    String mShareLink = mShare.getLink();
    // The product id placeholder in the share link is replaced by the item number, with an S
    // prefix for SPR items; for example SPR 123 gives S123.
    if (!TextUtils.isEmpty(mShareLink) && mRetailItemCommunication != null
      && mRetailItemCommunication.getItemNo() != null) {
      final String product = mRetailItemCommunication.getItemNo();
      mShareLink = mShareLink.replace("[productID]", "SPR"
        .equalsIgnoreCase(mRetailItemCommunication.getItemType()) ? "S" + product : product);
    }

    final StringBuilder productDetailsStr = new
      StringBuilder();

    // The title joins name, type and colour text when present, followed by the closing string
    // resource.
    if (!TextUtils.isEmpty(mName.getText())) {
      productDetailsStr.append(mName.getText()).append(' ');
    }
    if (!TextUtils.isEmpty(mType.getText())) {
      productDetailsStr.append(mType.getText()).append(' ');
    }
    if (!TextUtils.isEmpty(mColorDimenCabinet.getText())) {
      productDetailsStr.append(mColorDimenCabinet.getText()).append(HYPHEN);
    }
    productDetailsStr.append(this.getString(R.string.ikea));
    shareData((AppCompatActivity) context, productDetailsStr.toString(), getKeyFeature(),
      mShareLink, uri);
  }

  private void shareData(Activity activity, String productDetailsStr, String keyFeature,
                         String mShareLink, Uri uri) {
    Intent mySharingIntent = new Intent(Intent.ACTION_SEND);
    mySharingIntent.setType("text/plain");
    mySharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Timber.i("Product Link Url: %s", mShareLink);
    final String trackingLink = UsageTracker.i().appendTrackingIdToLinkToShareProductUri(mShareLink);
    // Pipe characters in the tracked link are encoded as %7C so the shared link stays valid for
    // apps that reject raw pipes.
    final String encodedLink = trackingLink.replaceAll("\\|", "%7C");
    Timber.i("Product Final Link Url: %s", mShareLink);
    mySharingIntent.putExtra(Intent.EXTRA_TEXT, keyFeature + "\n" + encodedLink);
    mySharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
    mySharingIntent.putExtra(Intent.EXTRA_TITLE, productDetailsStr);
    mySharingIntent.putExtra(Intent.EXTRA_SUBJECT, productDetailsStr);
    activity.startActivity(
      Intent.createChooser(mySharingIntent, activity.getString(R.string.txt_please_select)));

    // tracking
    UsageTracker.i().trackShare();
    // Share tracking runs after the chooser is opened; product analytics are recorded only when
    // the item exists.
    if (mRetailItemCommunication == null) {
      final IllegalStateException exception = new IllegalStateException("Cannot share what doesn't exist");
      Timber.e(exception);
      return;
    }
    ProductAnalytics.productShared(mRetailItemCommunication.getCompleteId());
  }

  private void showLocationDisclaimer(int stringId) {
    // Does nothing without a view or without the disclaimer view; otherwise it sets the text and
    // makes it visible.
    final View rootView = getView();
    if (rootView == null) {
      return;
    }
    final TextView disclaimer = rootView.findViewById(R.id.navigation_disclaimer);
    if (disclaimer == null) {
      Timber.e("Disclaimer View not found");
      return;
    }
    disclaimer.setText(stringId);
    disclaimer.setVisibility(View.VISIBLE);
  }

  private void setStore() {
    // Copies the favourite store's number and formatted name; a null name is formatted as an empty
    // string, and a missing store leaves both fields unchanged.
    final StoreRef store = AppConfigManager.getInstance().getFavStore();
    if (store != null) {
      final String storeName = store.getStoreName() == null ? "" : store.getStoreName();
      mStoreName = UiUtil.getFormattedStoreName(mParent, storeName);
      mStoreID = store.getStoreNo();
    }
  }

  private CharSequence getOfferValidTime(final String validFrom, final String validTo) {
    // Two empty dates give an empty text; otherwise both dates are formatted with the configured
    // calendar and joined as "from - to" followed by the supplies-last phrase.
    if (TextUtils.isEmpty(validFrom) && TextUtils.isEmpty(validTo)) {
      return "";
    }

    final StringBuffer buffer = new StringBuffer();
    final String dataFormat = AppConfigManager.getInstance().getCalendar();
    buffer.append(DateUtil.formatDate(validFrom, dataFormat)).append(HYPHEN)
      .append(DateUtil.formatDate(validTo, dataFormat))
      .append(' ')
      .append(getString(R.string.or_while_supplies_last));
    return buffer;
  }

  private void setVatTextColor(int colorRes) {
  }

  private void handleQuantityPicked(int value) {
    // The label changes right away; in the shopping list the stored entry is updated only while
    // sync works, and 0 asks to remove the item instead.
    mQuantity = value;
    updateQuantityText();
    final Context context = getContext();
    if (context != null && mRetailItemCommunication != null
      && mFromSL) {
      if (UiUtil.isSyncSLWorking()) {
        if (value == 0) {
          confirmRemoveItem(mParent);
        } else {
          ShoppingListRepository.getInstance().updateShoppingListItem(mRetailItemCommunication, mQuantity);
        }
      } else {
        UiUtil.showCustomToast(R.string.synchronize_disable_message, context);
      }
    }
  }

  private void updateQuantityText() {
    // Meter-based items append a unit from UiUtil to the number; others show only the number,
    // formatted with Locale.US.
    if (mRetailItemCommunication != null && mRetailItemCommunication.isItemUnitCodeMeter()
      && getContext() != null) {
      String pz = mQuantity + UiUtil.getQuantityUnit(mRetailItemCommunication, getContext());
      mProductItemQty.setText(pz);
    } else {
      mProductItemQty.setText(String.format(Locale.US, "%d", mQuantity));
    }
  }

  private void confirmRemoveItem(final Activity activity) {
    if (activity != null && mRetailItemCommunication != null) {
      // The confirmation dialog performs the removal; nothing happens without an activity or an
      // item.
      ShoppingListUiUtil.showConfirmRemoveItemDialog(activity, mRetailItemCommunication, true);

    }
  }

  private void addShareView(View rootView, LayoutInflater inflater, ViewGroup container) {
    // The share icon is placed after the family price text and aligned to the parent's end, inside
    // the price layout.
    if (isShareSupported()) {
      final RelativeLayout priceRelative = rootView.findViewById(R.id.price_relative_layout);
      final TextView familyPriceText = rootView.findViewById(R.id.family_price_text);
      View shareView = inflater.inflate(R.layout.share_view, container,
        false);
      ImageView shareImage = shareView.findViewById(R.id.shareicon);

      shareImage.setOnClickListener(v -> shareImage());

      RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
      shareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
      shareLayoutParams.addRule(RelativeLayout.END_OF, familyPriceText.getId());
      shareView.setLayoutParams(shareLayoutParams);
      priceRelative.addView(shareView);
    }
  }

  private void setFamilyPrice() {
    // The family offer card is shown with the offer's main and sub text, or hidden when the item
    // has no offer.
    if (mRetailItemCommunication.getIkeaFamilyOffer() != null) {
      layoutFamilyPrice.setVisibility(View.VISIBLE);
      familyPrice.setText(mRetailItemCommunication.getIkeaFamilyOffer().getmMainText());
      familyPriceCondition.setText(mRetailItemCommunication.getIkeaFamilyOffer().getmSubText());

    } else {
      layoutFamilyPrice.setVisibility(View.GONE);
    }
  }

  /**
   * Buy-online dialog listener: the primary button opens the item's web page, built from the
   * retail code, language, item type and number with a tracking id, in a custom tab, and records
   * the exit.
   */
  private class ikeaClickListenerImpl implements IkeaDialogFragment.IkeaClickListener {

    @Override
    public void onPrimaryBtnClick(Activity activity) {
      if (mRetailItemCommunication == null) {
        return;
      }
      String itemUrl = String.format("%s/%s/%s/catalog/products/%s/%s",
        "http://m.store.example", AppConfigManager.getInstance().getRetailCode(),
        AppConfigManager.getInstance().getLanguageCode(),
        mRetailItemCommunication.getItemType(),
        mRetailItemCommunication.getItemNo());
      final String trackingUrl = UsageTracker.i().appendTrackingIdToLinkToBuyUri(itemUrl);
      ChromeCustomTabsHelper.openUrl(activity, trackingUrl);
      UsageTracker.i().trackExitApp("link_to_buy", trackingUrl,
        UsageTracker.ScreenType.PIP);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSecondaryBtnClick(Activity activity) {
      // No op
    }
  }

  /**
   * Event bus subscriber in its own object so BusHelper can register and unregister it with
   * onResume and onPause.
   */
  private class EventHandler {
    @Subscribe
    public void optionChangeEvent(OptionChangedEvent event) {
      // A changed option loads that variation through applyOptionChanged.
      applyOptionChanged(event.itemRef);
    }

    @Subscribe
    public void openPDFEvent(OpenPDFEvent event) {
      // A PDF request goes to downloadPdf, which asks for storage permission first when the
      // Android version needs it.
      downloadPdf(event.pdfUrl);
    }
  }
}
