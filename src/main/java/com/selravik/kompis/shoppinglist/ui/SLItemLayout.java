/*
 * Shows one shopping-list item as a swipeable row and keeps it in step with the shopping-list
 * repository. updateSLItemView binds an item and its view model; it can also attach LiveData
 * observers that redraw the row when the stored entry or its in-stock subscription changes. A
 * collect swipe toggles the collected flag, but first asks for confirmation when the quantity is
 * above 1 or the item type is "SPR". A remove swipe shows an undo countdown, then collapses the
 * row and deletes the entry. The row's mode (NORMAL, FEEDBACK, GET_IT_BACK) is stored in the
 * repository under the item number, so a rebound view can restore it. updateSLItemView must run
 * before any click or swipe, because mItem and mItemViewModel are set there.
 */
package com.selravik.kompis.shoppinglist.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.localoffer.model.StoreOffer;
import com.selravik.kompis.base.localoffer.service.NwpLocalOfferService;
import com.selravik.kompis.base.model.ErrorShoppingBag;
import com.selravik.kompis.base.model.stores.RetailItemAvailability;
import com.selravik.kompis.base.model.stores.StockAvailability;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.ProductListViewHolder;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.DisplayPriceInfo;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.ui.AisleAndLocationView;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.PriceUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.instocksubscription.InStockNotificationUtil;
import com.selravik.kompis.instocksubscription.repository.InStockSubscriptionRepository;
import com.selravik.kompis.instocksubscription.repository.db.entity.InStockSubscriptionEntity;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.ItemState;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;
import com.selravik.kompis.shoppinglist.ItemViewModel;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.ui.ui.ProductListSwipeableLayout;
import com.selravik.kompis.ui.UndoProgressView;

import java.util.Objects;
import java.util.UnknownFormatConversionException;

import timber.log.Timber;

public class SLItemLayout extends ProductListSwipeableLayout {

    /**
     * Both observers post their work here, so view updates run as separate main-thread messages
     * after the LiveData callback has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The two progress views are looked up in the add-to-bag click branch just before addProduct;
     * showLoader and hideLoader depend on that lookup having run.
     */
    ProgressBar mChangeStateProgressBar;
    View mChangeStateProgressBarLayout;
    private ShoppingCartManager mShoppingCartManager;
    User user;
    private ImageView mCollectInfoIcon;
    private UndoProgressView mUndoView;
    private View mBackLeft;
    private View mBackRight;
    private View mSprQuestion;
    private TextView mSprTitle;
    private TextView mYes;
    private TextView mNo;
    private ProductListViewHolder mShoppingListItemViewHolder;
    private TextView mStockInfo;
    private TextView mProductArticleNbr;
    private TextView mProductArticleNbrArtSelfServe;
    private TextView mProductCabinetNbr;
    private TextView mFamilyPriceText;
    private View mFamilyDetails;

    /**
     * True while a removal is pending. The undo listener sets it to false, so when the undo
     * countdown ends it skips the delete.
     */
    private boolean mIsDeletable = false;
    private View mStockSubscribeContainer;
    private Button mStockSubscribeButton;
    private Button mStockWatchingButton;
    /**
     * mItem and mItemViewModel stay null until updateSLItemView runs, and almost every method
     * below dereferences them.
     */
    private RetailItemCommunication mItem;
    private ItemViewModel mItemViewModel;
    private AisleAndLocationView mAisleAndLocationView;

    private Button mAddToBagButton;
    private OnProductClickListener mOnProductClickListener;

    /**
     * The LiveData instances are kept so that removeObservers can detach from the same objects
     * that addObservers subscribed to.
     */
    private LiveData<InStockSubscriptionEntity> mLiveDataWatchProduct;
    private LiveData<ShoppingListItemEntity> mLiveDataItem;

    /**
     * Handles clicks for the feedback yes and no buttons, both stock-subscription buttons,
     * add-to-bag and the front view, choosing the action by view id.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.front_view) {
                handleClick();
            } else if (id == R.id.spr_yes) {
                // Yes confirms the collect, then leaves the feedback prompt and stores NORMAL. No
                // only leaves the prompt, so the collected flag is unchanged.
                toggleCollected();
                hideSprFeedBack(true);
            } else if (id == R.id.spr_no) {
                hideSprFeedBack(true);
            } else if (id == R.id.stock_watch_product) {
                // updateAddOns shows the subscribe container only when subscriptions are enabled,
                // so a click while they are disabled is only logged.
                if (InStockNotificationUtil.isInStockSubscriptionsEnabled()) {
                    InStockNotificationUtil.addInStockSubscription(getContext(), mItem);
                } else {
                    Timber.e("Unexpected click on Watch product button");
                }
            } else if (id == R.id.stock_watching) {
                InStockNotificationUtil.deleteSubscription(getContext(), mItem);
            } else if (id == R.id.add_to_shoppingbag) {
                // Adding to the bag needs the network; without a connection a toast is shown and
                // the loader is never started.
                if (ConnectivityUtil.isConnectionAvailable(getContext())) {
                    mChangeStateProgressBar = findViewById(R.id.change_state_progressBar);
                    mChangeStateProgressBarLayout = findViewById(R.id.change_state_progressBar_layout);
                    addProduct();
                } else {
                    ConnectionUIUtil.showNetworkToast(getContext(), false);
                }
            } else {
                Timber.e("Unhandled click event, view: %s", view);
            }
        }

    };

    private void showLoader() {
        mChangeStateProgressBar.setVisibility(VISIBLE);
        mChangeStateProgressBarLayout.setVisibility(VISIBLE);
    }

    private void hideLoader() {
        mChangeStateProgressBar.setVisibility(GONE);
        mChangeStateProgressBarLayout.setVisibility(GONE);
    }

    /**
     * Shows the loader and writes the current quantity into the item (quantity 3 becomes "3"),
     * then asks the cart manager to add it. When the callback gets true, it reads the error body
     * stored under "bagerrorbody" in the "bagpref" preferences. If that body's error code equals
     * "10001" (case ignored), the out-of-stock toast is shown. Otherwise a success toast is shown
     * and the product is reported to GaldalioCallManager. A false or null result shows the failure
     * toast.
     */
    private void addProduct() {
        showLoader();
        mItem.setQuantity(String.valueOf(mItemQuantity));
        try {
            mShoppingCartManager.addItemToBag(mItem, new ServiceCallback<Boolean>() {

                @Override
                protected void done(final Boolean result, final Exception exception) {
                    // Exceptions thrown inside the callback are only logged, so nothing that
                    // happens in here reaches the caller.
                    try {
                        if (result != null && result) {
                            hideLoader();
                            SharedPreferences prefs = getContext().getSharedPreferences("bagpref", Context.MODE_PRIVATE);
                            // The parsed body can be null. In that case the null check sends
                            // control to the success branch.
                            ErrorShoppingBag bagErrorData = new Gson().fromJson(prefs.getString("bagerrorbody", ""), ErrorShoppingBag.class);
                            if (bagErrorData != null && bagErrorData.getmErrorCode() != null
                                    && bagErrorData.getmErrorCode().equalsIgnoreCase("10001")) {
                                UiUtil.showCustomToast(R.string.error_message_out_of_stock, getContext());
                            } else {
                                String add = String.format(getContext().getString(R.string.product_added_successfully), mItem.getProductName());
                                UiUtil.showCustomToast(add, getContext());
                                // Float.valueOf throws for a price that does not parse, and
                                // requireNonNull throws for a missing number or name. The catch
                                // below logs it, after the success toast has already been shown.
                                new GaldalioCallManager().addAndUpdateProduct(
                                        Objects.requireNonNull(mItem.getItemNo()),
                                        Objects.requireNonNull(mItem.getProductName()),
                                        Objects.requireNonNull(Float.valueOf(mItem.getPrice())).floatValue()
                                );
                            }
                        } else {
                            hideLoader();
                            UiUtil.showCustomToast(R.string.failed_add_product_cart, getContext());
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            });
        } catch (Exception e) {
            Timber.e("Some Exception Occured!");
            hideLoader();
            UiUtil.showCustomToast(R.string.failed_add_product_cart, getContext());
        }
    }

    public SLItemLayout(Context context) {
        this(context, null);
    }

    public SLItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SLItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Child views are looked up here because they exist only after inflation. The holder and
     * initSLItem both run before the superclass gets this call.
     */
    @Override
    protected void onFinishInflate() {
        mShoppingListItemViewHolder = new ProductListViewHolder(this, false);
        mShoppingListItemViewHolder.initProductCardView(this);
        initSLItem();
        super.onFinishInflate();
    }

    /**
     * Swipe-to-remove is always offered; swipe-to-collect depends on isSwipeToCollectSupported.
     */
    @Override
    protected boolean isSwipeToRemoveSupported() {
        return true;
    }

    /**
     * Called by the swipeable base class when a collect swipe completes.
     */
    @Override
    protected void collectItem() {
        swipeItem();
    }

    /**
     * Caches child views and wires the feedback and stock-subscription buttons to the shared click
     * listener. The add-to-bag listener is attached later, in updateSLItemView. The cart manager
     * and current user are fetched once, from their singletons.
     */
    private void initSLItem() {
        mFamilyPriceText = findViewById(R.id.family_price_text);
        mFamilyDetails = findViewById(R.id.product_detail_family_details);
        mStockInfo = findViewById(R.id.in_stock);
        mProductArticleNbr = findViewById(R.id.product_article_nr);
        mProductArticleNbrArtSelfServe = findViewById(R.id.art_aisle_product_article_nr);
        mProductCabinetNbr = findViewById(R.id.product_cabinet_nr);
        mCollectInfoIcon = findViewById(R.id.icon_collect_info);
        mUndoView = findViewById(R.id.undo_view);
        mUndoView.setOnUndoClickListener(mOnUndoListener);
        mBackLeft = findViewById(R.id.back_left);
        mBackRight = findViewById(R.id.back_right);
        mSprQuestion = findViewById(R.id.spr_feedback);
        mSprTitle = findViewById(R.id.spr_title);
        mYes = findViewById(R.id.spr_yes);
        mNo = findViewById(R.id.spr_no);
        mYes.setOnClickListener(mOnClickListener);
        mNo.setOnClickListener(mOnClickListener);
        mAisleAndLocationView = findViewById(R.id.aisle_location_view);

        mStockSubscribeContainer = findViewById(R.id.stock_watch_product_container);

        mStockSubscribeButton = findViewById(R.id.stock_watch_product);
        mStockSubscribeButton.setOnClickListener(mOnClickListener);
        mStockSubscribeButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.ic_watch), null, null, null);

        mStockWatchingButton = findViewById(R.id.stock_watching);
        mStockWatchingButton.setOnClickListener(mOnClickListener);
        mStockWatchingButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.ic_watching), null, null, null);

        mAddToBagButton = findViewById(R.id.add_to_shoppingbag);
        mShoppingCartManager = ShoppingCartManager.getInstance();
        user = UserService.getInstance().getUser();
    }

    /**
     * State is kept in the repository under the item number, not on this view, so whichever view
     * is bound to the item next reads it back in updateSLItemView.
     */
    private void setState(final ItemState state) {
        ShoppingListRepository.getInstance().setItemState(mItem.getItemNo(), state);
    }

    private ItemState getState() {
        return ShoppingListRepository.getInstance().getItemState(mItem.getItemNo());
    }

    /**
     * Decides whether a collect swipe acts at once or asks first. Uncollecting always acts at
     * once. For example, a non-"SPR" item with quantity 1 is toggled immediately. With quantity 3
     * the prompt reads with "3" filled in. An "SPR" item always gets the generic collect title.
     */
    private void swipeItem() {
        boolean isSPR = "SPR".equalsIgnoreCase(mItem.getItemType());
        boolean needConfirmation = mItemQuantity > 1 || isSPR;

        if (mItemViewModel.isCollected() || !needConfirmation) {
            toggleCollected();
        } else {
            String title = getContext().getString(R.string.shopping_list_collect_spr);
            if (!isSPR) {
                try {
                    title = getContext().getString(R.string.there_are_on_your_list_did_you_collect_all, String.valueOf(mItemQuantity));
                } catch (UnknownFormatConversionException ex) {
                    Timber.e(ex);
                }
            }
            mSprTitle.setText(title);
            showSprFeedBack();
        }
    }

    /**
     * Redraws the price and info views for the current collected flag. Each price part is shown
     * only when its display flag is set and the item is not collected. For example, with the
     * family-price flag set, the family price is VISIBLE while uncollected and GONE once
     * collected; with the flag clear it is GONE either way. The valid-time line also needs
     * non-empty valid-from and valid-to dates.
     */
    private void updateCollectedState() {
        boolean isCollected = mItemViewModel.isCollected();
        mBackLeft.setSelected(isCollected);

        DisplayPriceInfo displayPriceInfo = mItem.getDisplayPriceInfo();
        mShoppingListItemViewHolder.priceValue.setVisibility(isCollected ? GONE : VISIBLE);
        mShoppingListItemViewHolder.familyPriceText.setVisibility(displayPriceInfo.isDisplayFamilyPrice() ? isCollected ? GONE : VISIBLE : GONE);
        mFamilyDetails.setVisibility(displayPriceInfo.isDisplayFamilyPrice() ? isCollected ? GONE : VISIBLE : GONE);
        mShoppingListItemViewHolder.previousPriceText.setVisibility(displayPriceInfo.isDisplayPreviousRegPrice() ? isCollected ? GONE : VISIBLE : GONE);
        mShoppingListItemViewHolder.previousPriceValue.setVisibility(displayPriceInfo.isDisplayPreviousRegPrice() ? isCollected ? GONE : VISIBLE : GONE);
        mShoppingListItemViewHolder.regularPriceValidTime.setVisibility((displayPriceInfo.isDisplayNLPTimeFrame() || displayPriceInfo.isDisplayTroDisclaimer()) && !displayPriceInfo.getRegPrice().getValidFromDateTime().isEmpty() && !displayPriceInfo.getRegPrice().getValidToDateTime().isEmpty() ? isCollected ? GONE : VISIBLE : GONE);
        // For store (non-online) items that have a local offer, the offer's price type overrides
        // the visibility set above. Collected hides every price view, including the local-offer
        // store price. A "FAMILY" offer shows family and previous prices. Any other type hides the
        // family price and leaves the valid-time and local-offer views as they were set earlier.
        if (AppConfigManager.getInstance().isNwpSupported() && !mItemViewModel.isShowOnlineItem()) {
            NwpLocalOfferService nwpLocalOfferService = NwpLocalOfferService.getInstance(getContext());
            StoreOffer storeOffer = nwpLocalOfferService.getLocalOfferProductFromList(mItem.getItemNo());

            if (storeOffer != null) {
                if (isCollected) {
                    mShoppingListItemViewHolder.priceValue.setVisibility(GONE);
                    mShoppingListItemViewHolder.familyPriceText.setVisibility(GONE);
                    mFamilyDetails.setVisibility(GONE);
                    mShoppingListItemViewHolder.previousPriceText.setVisibility(GONE);
                    mShoppingListItemViewHolder.previousPriceValue.setVisibility(GONE);
                    mShoppingListItemViewHolder.regularPriceValidTime.setVisibility(GONE);
                    mShoppingListItemViewHolder.localOfferRegularStorePrice.setVisibility(GONE);
                } else {
                    if ("FAMILY".equalsIgnoreCase(storeOffer.getStoreOfferCommunicationPriceType())) {
                        mShoppingListItemViewHolder.priceValue.setTextColor(getContext().getResources().getColor(R.color.black));
                        mShoppingListItemViewHolder.familyPriceText.setVisibility(VISIBLE);
                        mFamilyDetails.setVisibility(VISIBLE);
                        mShoppingListItemViewHolder.previousPriceText.setVisibility(VISIBLE);
                        mShoppingListItemViewHolder.previousPriceValue.setVisibility(VISIBLE);
                        mShoppingListItemViewHolder.regularPriceValidTime.setVisibility(GONE);
                        mShoppingListItemViewHolder.localOfferRegularStorePrice.setVisibility(GONE);
                    } else {
                        mShoppingListItemViewHolder.priceValue.setTextColor(getContext().getResources().getColor(R.color.black));
                        mShoppingListItemViewHolder.familyPriceText.setVisibility(GONE);
                        mFamilyDetails.setVisibility(GONE);
                        mShoppingListItemViewHolder.previousPriceText.setVisibility(VISIBLE);
                        mShoppingListItemViewHolder.previousPriceValue.setVisibility(VISIBLE);
                    }
                }
            }
        }


        // Unit-price views may be absent from the holder, hence the null checks. A view with empty
        // text stays hidden even when the item is uncollected.
        if (displayPriceInfo.isDisplayUnitPrice()) {
            if (mShoppingListItemViewHolder.regularPriceUnit != null) {
                final boolean isEmpty = TextUtils.isEmpty(mShoppingListItemViewHolder.regularPriceUnit.getText());
                mShoppingListItemViewHolder.regularPriceUnit.setVisibility(isCollected || isEmpty ? GONE : VISIBLE);
            }
            if (mShoppingListItemViewHolder.familyPriceUnit != null) {
                final boolean isEmpty = TextUtils.isEmpty(mShoppingListItemViewHolder.familyPriceUnit.getText());
                mShoppingListItemViewHolder.familyPriceUnit.setVisibility(isCollected || isEmpty ? GONE : VISIBLE);
            }
        }

        // The article number is shown again for uncollected items here. updateAddOns may hide it
        // again when the aisle-and-location view takes its place.
        mProductArticleNbr.setVisibility(isCollected ? GONE : VISIBLE);
        mItemViewModel.showWarningText();
        mItemViewModel.showDifferentDepartmentView();
        mItemViewModel.showMultiplePackagesDisclaimer();
        showCabinetNumber();
        mShoppingListItemViewHolder.productType.setAlpha(isCollected ? 0.5f : 1.0f);
        updateAddOns(isCollected);
    }

    /**
     * Every add-on is hidden first, so a recycled row does not keep the previous item's stock
     * info, location or subscribe button. A collected item or a missing favourite store stops
     * after that reset. Otherwise the stock status chooses the text shown. Low and no stock also
     * try to show the aisle and location, and no stock reveals the subscribe container when
     * subscriptions are enabled.
     */
    private void updateAddOns(final boolean isCollected) {
        mItemViewModel.setShowStockInfo(false);
        mItemViewModel.setShowAisleAndLocation(false);
        mItemViewModel.setShowLocationDisclaimer(false);
        mStockSubscribeContainer.setVisibility(View.GONE);

        if (isCollected) {
            updateAisleAndLocation(true);
            return;
        }

        StoreRef defaultStore = AppConfigManager.getInstance().getFavStore();
        if (defaultStore == null) {
            return;
        }

        ProductService.STOCK_STATUS status = ProductService.getInstance().getStockStatus(mItem);
        mItemViewModel.setShowStockInfo(true);

        // Colour and icon are applied for every status, before the switch picks the text.
        UiUtil.setStockTextColorAndDrawable(getContext(), mStockInfo, status);
        switch (status) {

            case LOW_STOCK:
                mItemViewModel.setStockInfoText(getContext().getString(R.string.low_in_stock));
                updateAisleAndLocation(false);
                break;

            case NOT_STOCK:
                mItemViewModel.setStockInfoText(getContext().getString(R.string.out_of_stock));
                updateAisleAndLocation(false);
                mStockSubscribeContainer.setVisibility(InStockNotificationUtil.isInStockSubscriptionsEnabled() ? VISIBLE : GONE);
                break;

            case NOT_INFO:
            case NONE:
                mItemViewModel.setStockInfoText(getContext().getString(R.string.stock_information_not_available));
                break;

            case NO_SERVICE:
                mItemViewModel.setStockInfoText(getContext().getString(R.string.no_stock_info));
                break;

            case EMPTY:
                mItemViewModel.setStockInfoText(getContext().getString(R.string.contact_staff_in_store_for_purchase_information));
                break;

            case ORDER_IN_STORE:
                // The label and the formatted favourite-store name are joined with a single space.
                mItemViewModel.setStockInfoText(getContext().getString(R.string.available_to_order_at) + " " + UiUtil.getFormattedStoreName(getContext(), defaultStore.getStoreName()));
                break;

            case NOT_SALE:
                mItemViewModel.setStockInfoText(getContext().getString(R.string.not_for_sale_at) + " " + UiUtil.getFormattedStoreName(getContext(), defaultStore.getStoreName()));
                break;

            // Any other status tries to show the aisle and location and hides the stock text line.
            default:
                updateAisleAndLocation(false);
                mItemViewModel.setShowStockInfo(false);
        }

        // Reached for every status once a favourite store exists, so the location disclaimer is
        // always re-evaluated after the reset above.
        mItemViewModel.checkIfLocationDisclaimerShouldBeShown(status);
    }

    /**
     * Shows the aisle and location only when all of these hold: the item is uncollected and not an
     * online item, and the first stock-availability entry has retail availability. The item type
     * must also not be "SPR", and the sales method code must be exactly "1". In every other case
     * the view stays hidden after the reset on the first line.
     */
    private void updateAisleAndLocation(final boolean isCollected) {
        mItemViewModel.setShowAisleAndLocation(false);

        if (!isCollected && !mItemViewModel.isShowOnlineItem()  && mItem != null && !mItem.getStockAvailability().getStockAvailability().isEmpty()) {
            StockAvailability st = mItem.getStockAvailability().getStockAvailability().get(0);
            RetailItemAvailability retailItemAvailability = st.getRetailItemAvailability();
            if (retailItemAvailability == null || "SPR".equalsIgnoreCase(mItem.getItemType()) || !"1".equals(retailItemAvailability.getSalesMethodCode())) {
                return;
            }

            Timber.d("updateAisleAndLocation, show aisle and pin for item: %s", mItem.getProductName());
            // The location view already covers the article number, so the separate article number
            // is hidden.
            mProductArticleNbr.setVisibility(GONE);
            mItemViewModel.setShowAisleAndLocation(true);
            mAisleAndLocationView.updateLocation(mItem, ProductService.getInstance().getStockStatus(mItem), retailItemAvailability.getSalesMethodCode());
        }
    }

    /**
     * Writes the inverted collected flag to the repository and reports it to usage tracking with
     * the current quantity. The row is not redrawn here; mItemObserver picks up the change when
     * observers are attached.
     */
    private void toggleCollected() {
        Timber.d("Collected operation start, current collected value: %b", mItemViewModel.isCollected());
        boolean willBeCollected = !mItemViewModel.isCollected();

        ShoppingListRepository.getInstance().updateCollectItem(mItem.getItemNo(), mItem.getItemType(), willBeCollected);
        UsageTracker.i().handleCollected(mItem, ShoppingListRepository.getInstance().getShoppingBagId(), "shopping list", willBeCollected, mItemQuantity);
    }


    @Override
    protected void removeItem() {
        // Removal is refused with a toast while list sync is not working. Otherwise the state
        // becomes GET_IT_BACK and the delete is armed.
        if (UiUtil.isSyncSLWorking()) {
            Timber.d("Remove operation start");
            setState(ItemState.GET_IT_BACK);
            mIsDeletable = true;
            // A view with transient state is kept by its parent instead of being recycled, so the
            // undo countdown keeps its view until the state is cleared.
            setViewTransientState(true);
            handleRemoveItemFromSL();
        } else {
            UiUtil.showCustomToast(R.string.synchronize_disable_message,getContext());
        }
    }

    /**
     * Online items cannot be collected by swiping.
     */
    @Override
    protected boolean isSwipeToCollectSupported() {
        return !mItemViewModel.isShowOnlineItem();
    }


    @Override
    protected void handleClick() {
        Timber.d("handleClick");
        // A click on a partly swiped row only slides it back; the product click goes out only when
        // the front view is at rest.
        if (mFrontView.getTranslationX() != 0) {
            moveToDefault();
        } else if (mOnProductClickListener != null) {
            mOnProductClickListener.onProductClick(mItem);
        }
    }

    /**
     * Hides the row content and fades the undo view in over 500 ms, then starts its countdown.
     * When the countdown ends, the item is deleted only if undo has not cleared mIsDeletable, and
     * the flag is then set back to true.
     */
    private void handleRemoveItemFromSL() {
        mFrontView.setVisibility(INVISIBLE);
        mBackLeft.setVisibility(GONE);
        mBackRight.setVisibility(GONE);

        mUndoView.setAlpha(0);
        mUndoView.setVisibility(VISIBLE);
        mUndoView.animate().alpha(1).setDuration(500).setListener(null);

        mUndoView.startProgress(() -> {
            if (mIsDeletable) {
                performDismissSLItem();
            }
            mIsDeletable = true;
        });
    }

    /**
     * FEEDBACK is stored so that a rebind reopens the question through updateState.
     */
    private void showSprFeedBack() {
        setState(ItemState.FEEDBACK);

        mFrontView.setVisibility(INVISIBLE);
        mBackLeft.setVisibility(GONE);
        mBackRight.setVisibility(GONE);
        mSprQuestion.setVisibility(VISIBLE);
    }

    /**
     * Rebinding passes false, so the stored state is kept and later restored by updateState; only
     * a real yes or no click resets it to NORMAL.
     */
    private void hideSprFeedBack(boolean bClicked) {
        if (bClicked) {
            setState(ItemState.NORMAL);
        }
        mFrontView.setVisibility(VISIBLE);
        mBackLeft.setVisibility(VISIBLE);
        mBackRight.setVisibility(VISIBLE);
        mSprQuestion.setVisibility(GONE);
    }


    /**
     * Shrinks the row from its current height to 1 pixel over 500 ms by rewriting the layout
     * params each frame. When the animation ends it hides the row, deletes the entry, resets the
     * stored state to NORMAL and clears transient state. updateViewState undoes this height and
     * visibility on the next bind.
     */
    private void performDismissSLItem() {
        final ViewGroup.LayoutParams lp = getLayoutParams();
        final int originalHeight = getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(500);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                ShoppingListRepository.getInstance().deleteShoppingListItem(mItem);
                setState(ItemState.NORMAL);
                setViewTransientState(false);
            }
        });

        animator.addUpdateListener(animation -> {
            lp.height = (Integer) animation.getAnimatedValue();
            setLayoutParams(lp);
        });

        animator.start();
    }

    /**
     * The flag is cleared before cancelling, so a countdown that still finishes afterwards does
     * not delete the item.
     */
    private final View.OnClickListener mOnUndoListener = view -> {
        Timber.d("Undo button is clicked");

        mIsDeletable = false;
        cancelPendingDismisses();
    };

    /**
     * Restores the normal row, clears the stored state and the transient flag, and stops the undo
     * countdown.
     */
    private void cancelPendingDismisses() {
        moveToDefault();
        setState(ItemState.NORMAL);
        mUndoView.setVisibility(GONE);
        mBackLeft.setVisibility(VISIBLE);
        mBackRight.setVisibility(VISIBLE);
        mFrontView.setVisibility(VISIBLE);
        setViewTransientState(false);
        mUndoView.cancelProgress();
    }

    /**
     * Read by swipeItem, addProduct and updateState. It is set by updateSLItemView and again by
     * each item update.
     */
    private int mItemQuantity = 0;
    /**
     * A null entity, such as after the item is deleted, is treated as quantity 0 and not collected
     * before the row is redrawn.
     */
    private final Observer<ShoppingListItemEntity> mItemObserver = entity -> mHandler.post(new Runnable() {
        @Override
        public void run() {
            Timber.d("Item updated: %s", entity);
            mItemQuantity = entity != null ? entity.getQuantity() : 0;
            mItemViewModel.setCollected(entity != null && entity.isCollected());
            mItemViewModel.updateQuantity(mItemQuantity);
            updateCollectedState();
        }
    });

    /**
     * Main binding entry. It first loads the quantity and collected flag into the view model. Then
     * it resets the row to a visible, full-height NORMAL layout and fills in texts, image, prices
     * and the collected look. After that it restores any stored swipe state. Last, it attaches or
     * detaches observers and sets up add-to-bag. For example, an item left in GET_IT_BACK comes
     * back with its undo view visible.
     */
    public void updateSLItemView(final ShoppingListItemEntity entity, final RetailItemCommunication item, final ItemViewModel itemViewModel, final boolean observeForExternalChanges) {
        Timber.d("updateSLItemView: %s, observeForExternalChanges: %b", entity, observeForExternalChanges);
        mItem = item;
        mItemViewModel = itemViewModel;
        mItemQuantity = entity.getQuantity();
        mItemViewModel.setCollected(entity.isCollected());
        mItemViewModel.updateQuantity(mItemQuantity);

        hideSprFeedBack(false);
        updateViewState();
        mBackLeft.setBackgroundResource(R.drawable.collect_button_color_selector);
        mCollectInfoIcon.setBackgroundResource(R.drawable.checked_white_button_selector);
        mItemViewModel.showDifferentDepartmentView();
        mItemViewModel.showMultiplePackagesDisclaimer();
        mFamilyPriceText.setText(getResources().getString(R.string.family_price_level));
        mYes.setText(getResources().getString(R.string.yes));
        mNo.setText(getResources().getString(R.string.no));

        final String imageUri = RetailItemCommunicationUtil.getProductImageUri(mItem, RetailItemImage.Size.S4);
        ImageLoader.loadImageAsync(getContext(), mShoppingListItemViewHolder.productIcon, imageUri);
        mShoppingListItemViewHolder.productIcon.setVisibility(View.VISIBLE);

        mShoppingListItemViewHolder.productName.setText(mItem.getProductName());
        final String productType = UiUtil.capitalizeFirstLetter(mItem.getProductTypeName());
        if (!TextUtils.isEmpty(productType)) {
            mShoppingListItemViewHolder.productType.setText(productType);
            mShoppingListItemViewHolder.productType.setVisibility(VISIBLE);
        } else {
            mShoppingListItemViewHolder.productType.setVisibility(GONE);
        }

        mItemViewModel.showColorAndDimen();
        mItemViewModel.showWarningText();
        // The last argument is true for store items and false for online items.
        PriceUtil.refreshPrice(mItem, mShoppingListItemViewHolder, getContext(),true,!mItemViewModel.isShowOnlineItem());

        if (mShoppingListItemViewHolder.previousPriceText != null) {
            // The previous-price label depends on whether the NLP logo is displayed.
            if (mItem.getDisplayPriceInfo().isDisplayNLPLogo()) {
                mShoppingListItemViewHolder.previousPriceText.setText(getResources().getString(R.string.previous_price));
            } else {
                mShoppingListItemViewHolder.previousPriceText.setText(getResources()
                        .getString(R.string.regular_price_level));
            }
        }

        String articleNbr = UiUtil.getFormattedArticle(mItem.getItemNo());
        mProductArticleNbr.setText(articleNbr);
        mProductArticleNbrArtSelfServe.setText(articleNbr);
        showCabinetNumber();
        updateCollectedState();
        // For NORMAL, an undo view left over from an earlier item is hidden and any swipe offset
        // is cleared; other states are redrawn from the repository.
        if (getState() == ItemState.NORMAL) {
            resetState();
            mFrontView.setTranslationX(0);
        } else {
            updateState(getState());
        }

        mItemViewModel.updateDividers();
        mAisleAndLocationView.update(mItem);

        // Observers are attached only on request; otherwise any left from an earlier bind are
        // detached, so the row stops receiving that item's updates.
        if (observeForExternalChanges) {
            addObservers();
        } else {
            removeObservers();
        }

        mAddToBagButton.setVisibility(View.VISIBLE);
        mAddToBagButton.setOnClickListener(mOnClickListener);
        // The button is always visible but is enabled only when the cart manager accepts the item.
        mAddToBagButton.setEnabled(ShoppingCartManager.getInstance().isValidCartItem(item));
    }

    /**
     * observeForever has no lifecycle owner, so the observers are removed explicitly when the view
     * leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeObservers();
    }

    /**
     * Detaching first ensures each LiveData holds at most one reference to these observers across
     * repeated binds.
     */
    private void addObservers() {
        removeObservers();

        mLiveDataWatchProduct = InStockSubscriptionRepository.getInstance(getContext()).getInStockSubscriptionForProduct(mItem);
        if (mLiveDataWatchProduct != null) {
            mLiveDataWatchProduct.observeForever(mWatchingProductObserver);
        }

        mLiveDataItem = ShoppingListRepository.getInstance().getShoppingListItem(mItem.getItemNo(), mItem.getItemType());
        if (mLiveDataItem != null) {
            mLiveDataItem.observeForever(mItemObserver);
        }
    }

    private void removeObservers() {
        if (mLiveDataWatchProduct != null) {
            mLiveDataWatchProduct.removeObserver(mWatchingProductObserver);
            mLiveDataWatchProduct = null;
        }

        if (mLiveDataItem != null) {
            mLiveDataItem.removeObserver(mItemObserver);
            mLiveDataItem = null;
        }
    }

    /**
     * The cabinet number is shown only for uncollected items that have a non-empty presentation
     * group code.
     */
    private void showCabinetNumber() {
        String presentationGroupCodeEn = mItem.getPresentationGroupCodeEn();
        if (!TextUtils.isEmpty(presentationGroupCodeEn) && !mItemViewModel.isCollected()) {
            mProductCabinetNbr.setText(presentationGroupCodeEn);
            mProductCabinetNbr.setVisibility(VISIBLE);
        } else {
            mProductCabinetNbr.setVisibility(GONE);
        }
    }

    private final Observer<InStockSubscriptionEntity> mWatchingProductObserver = new Observer<InStockSubscriptionEntity>() {
        @Override
        public void onChanged(final InStockSubscriptionEntity entity) {
            // A non-null entity means a subscription exists, so the "watching" button replaces the
            // subscribe button.
            mHandler.post(() -> {
                final boolean showWatching = entity != null;

                Timber.d("onChanged, showWatching: %b", showWatching);
                mStockSubscribeButton.setVisibility(showWatching ? GONE : VISIBLE);
                mStockWatchingButton.setVisibility(showWatching ? VISIBLE : GONE);
            });
        }
    };

    /**
     * Applies a stored state to the views. NORMAL shows the front and both back views. GET_IT_BACK
     * shows only the undo view. FEEDBACK shows the question only when the quantity is above 0,
     * filling in the count, and otherwise hides it. NORMAL and GET_IT_BACK leave the question view
     * unchanged.
     */
    private void updateState(ItemState state) {
        mFrontView.setVisibility(state == ItemState.NORMAL ? VISIBLE : INVISIBLE);
        mBackLeft.setVisibility(state == ItemState.NORMAL ? VISIBLE : GONE);
        mBackRight.setVisibility(state == ItemState.NORMAL ? VISIBLE : GONE);
        mUndoView.setVisibility(state == ItemState.GET_IT_BACK ? VISIBLE : GONE);

        if (state == ItemState.FEEDBACK) {
            if (mItemQuantity > 0) {
                try {
                    mSprTitle.setText(getContext().getString(R.string.there_are_on_your_list_did_you_collect_all, String.valueOf(mItemQuantity)));
                } catch (UnknownFormatConversionException ex) {
                    Timber.e(ex);
                }
                mSprQuestion.setVisibility(VISIBLE);
            } else {
                mSprQuestion.setVisibility(GONE);
            }
        }
    }

    /**
     * Undoes what a dismissal left behind: it clears the swipe offset, restores WRAP_CONTENT
     * height (the collapse animation ends at 1 pixel) and makes the row visible again (the
     * animation set it GONE).
     */
    private void updateViewState() {
        updateState(ItemState.NORMAL);
        mFrontView.setTranslationX(0);

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }

        setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when the undo view is still visible, for example on a row recycled during a
     * pending removal.
     */
    private void resetState() {
        if (mUndoView.getVisibility() == VISIBLE)
            updateState(ItemState.NORMAL);
    }

    private void setViewTransientState(boolean val) {
        ViewCompat.setHasTransientState(this, val);
    }

    public void setOnProductClickListener(final OnProductClickListener onProductClickListener) {
        mOnProductClickListener = onProductClickListener;
    }

    /**
     * Returns early when called before onFinishInflate has created the holder.
     */
    public void cleanup() {
        if (mShoppingListItemViewHolder == null) {
            return;
        }
        mShoppingListItemViewHolder.cleanup();
    }

    /**
     * Receives the bound item when the resting row is tapped.
     */
    public interface OnProductClickListener {
        void onProductClick(RetailItemCommunication retailItemCommunication);
    }

}
