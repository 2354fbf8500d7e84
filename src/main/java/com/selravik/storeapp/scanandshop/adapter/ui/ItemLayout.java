/*
 * Renders one scan-and-shop cart row as a swipeable product card and runs its collect,
 * remove-with-undo and quantity-check flows. updateItemView binds an item and its ItemViewModel
 * and fills text, image and price. updateCollectedState then hides pricing and extras for
 * collected rows, and updateAddOns derives stock text, aisle info and the watch buttons from the
 * favourite store's stock status. A collect swipe goes through swipeItem, which either toggles the
 * collected flag at once or first shows a yes/no question. A remove swipe shows an undo countdown
 * whose completion shrinks the row and removes the item from ScanAndShopCart, and while attached
 * to a window the row observes the item's in-stock subscription to pick which watch button shows.
 */
package com.selravik.storeapp.scanandshop.adapter.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.localoffer.model.StoreOffer;
import com.selravik.kompis.base.localoffer.service.NwpLocalOfferService;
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
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.PriceUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.instocksubscription.InStockNotificationUtil;
import com.selravik.kompis.instocksubscription.repository.InStockSubscriptionRepository;
import com.selravik.kompis.instocksubscription.repository.db.entity.InStockSubscriptionEntity;
import com.selravik.kompis.providers.shoppinglist.ScanAndShopCart;
import com.selravik.kompis.shoppinglist.ui.ui.ProductListSwipeableLayout;
import com.selravik.kompis.ui.UndoProgressView;
import com.selravik.storeapp.scanandshop.R;
import com.selravik.storeapp.scanandshop.adapter.ItemViewModel;
import com.selravik.kompis.providers.shoppinglist.ItemState;

import java.util.UnknownFormatConversionException;

import timber.log.Timber;

/**
 * Child views are resolved in onFinishInflate and mItem and mItemViewModel are set by
 * updateItemView; the swipe, click and refresh methods dereference all of these, so a row must be
 * inflated and bound before it is interacted with.
 */
public class ItemLayout extends ProductListSwipeableLayout {

    /**
     * Item bound by the last updateItemView call; swipe, remove, click and cart updates all act on
     * it.
     */
    private RetailItemCommunication mItem;
    /**
     * Shared product card holder created over this layout; its price, name, type and icon views
     * are toggled here for the collected state.
     */
    private ProductListViewHolder mShoppingListItemViewHolder;
    private TextView mFamilyPriceText;
    private View mFamilyDetails;
    private TextView mStockInfo;
    private TextView mProductArticleNbr;
    private TextView mProductArticleNbrArtSelfServe;
    private TextView mProductCabinetNbr;
    private View mBackLeft;
    private View mBackRight;
    private ImageView mCollectInfoIcon;
    private UndoProgressView mUndoView;

    private View mSprQuestion;
    private TextView mSprTitle;
    private TextView mYes;
    private TextView mNo;
    private AisleAndLocationView mAisleAndLocationView;
    private Button mStockSubscribeButton;
    private Button mStockWatchingButton;
    private View mStockSubscribeContainer;
    /**
     * Kept so that the same LiveData instance can be unobserved on detach or before observing
     * again.
     */
    private LiveData<InStockSubscriptionEntity> mLiveDataWatchProduct;

    /**
     * Guards the undo countdown: set true when removal starts and cleared by the undo button, so a
     * countdown that completes after undo skips the dismiss.
     */
    private boolean mIsDeletable = false;

    /**
     * Holds the collected flag and the visibility of stock, aisle and disclaimer parts; replaced
     * on every bind.
     */
    private ItemViewModel mItemViewModel;
    private OnProductClickListener mOnProductClickListener;

    /**
     * Callback for a plain tap on a card at rest, given the bound item.
     */
    public interface OnProductClickListener {
        void onProductClick(final RetailItemCommunication item);
    }

    public ItemLayout(final Context context) {
        this(context, null);
    }

    public ItemLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views only exist after inflation, so the holder is built and the row's own views are
     * looked up here; every later method assumes these fields are set.
     */
    @Override
    protected void onFinishInflate() {
        mShoppingListItemViewHolder = new ProductListViewHolder(this, false);
        mShoppingListItemViewHolder.initProductCardView(this);
        initSLItem();
        super.onFinishInflate();
    }

    @Override
    protected boolean isSwipeToCollectSupported() {
        return true;
    }

    @Override
    protected boolean isSwipeToRemoveSupported() {
        return true;
    }

    /**
     * Collect swipes are routed through swipeItem so that multi-quantity or SPR items can ask for
     * confirmation before the flag flips.
     */
    @Override
    protected void collectItem() {
        swipeItem();
    }

    /**
     * Looks up the row's own views and wires listeners. mOnUndoListener and mOnClickListener are
     * field initializers, which run before the constructor body, so they are already assigned when
     * inflation calls this; mOnClickListener dispatches by view id, so each view wired to it needs
     * a branch there.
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

        // SPR section
        mSprQuestion = findViewById(R.id.spr_feedback);
        mSprTitle = findViewById(R.id.spr_title);
        mYes = findViewById(R.id.spr_yes);
        mNo = findViewById(R.id.spr_no);
        mYes.setOnClickListener(mOnClickListener);
        mNo.setOnClickListener(mOnClickListener);

        mAisleAndLocationView = findViewById(R.id.aisle_location_view);

        // Container for both watch buttons; updateAddOns makes it visible only for out-of-stock
        // items, and the subscription observer chooses which of the two buttons shows inside it.
        mStockSubscribeContainer = findViewById(R.id.stock_watch_product_container);
        mStockSubscribeButton = findViewById(R.id.stock_watch_product);
        mStockSubscribeButton.setOnClickListener(mOnClickListener);
        mStockSubscribeButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_watch), null, null, null);

        mStockWatchingButton = findViewById(R.id.stock_watching);
        mStockWatchingButton.setOnClickListener(mOnClickListener);
        mStockWatchingButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_watching), null, null, null);
    }

    private ItemState getState() {
        Timber.e("Not implemented yet");
        return ItemState.NORMAL;
    }

    private void setState(final ItemState state) {
        Timber.e("Not implemented yet");
    }

    /**
     * Example traces: a non-SPR item with quantity 3 that is not collected gets the count title
     * built with "3"; a non-SPR item with quantity 1 toggles directly; a collected item always
     * toggles directly, so uncollecting never asks.
     */
    private void swipeItem() {
        // Ask for SPR feedback when the item is not yet collected and is either
        // an SPR item or has a quantity above one.
        boolean isSpr = "SPR".equalsIgnoreCase(mItem.getItemType());
        int quantity = mItem.getQuantity();
        boolean isSPRFlow = ((quantity > 1) || isSpr);

        if (!mItemViewModel.isCollected() && isSPRFlow) {
            String title = getContext().getString(R.string.shopping_list_collect_spr);
            // SPR items keep the generic SPR title. For others, if formatting the localized count
            // string throws UnknownFormatConversionException, the generic title already assigned
            // is used instead.
            if (!isSpr) {
                try {
                    title = getContext().getString(R.string.there_are_on_your_list_did_you_collect_all, Integer.toString(quantity));
                } catch (java.util.UnknownFormatConversionException e) {
                    Timber.e(e);
                }
            }
            mSprTitle.setText(title);
            // The flow ends in the click listener: yes toggles collected and hides the question,
            // no only hides it.
            showSprFeedBack();
        } else {
            toggleCollected();
        }
    }

    /**
     * Reapplies visibilities for the bound item from the view model's collected flag. Collected
     * rows hide price parts, article number and cabinet number and dim the product type; it runs
     * both on bind and after each toggle.
     */
    private void updateCollectedState() {
        boolean isCollected = mItemViewModel.isCollected();
        // The left back view's selected state mirrors the collected flag and is drawn through the
        // selector set in updateItemView.
        mBackLeft.setSelected(isCollected);

        final DisplayPriceInfo displayPriceInfo = mItem.getDisplayPriceInfo();

        // Hide price layouts
        mShoppingListItemViewHolder.priceValue.setVisibility(isCollected ? View.GONE : View.VISIBLE);

        if (displayPriceInfo.isDisplayFamilyPrice()) {
            mShoppingListItemViewHolder.priceValue.setTextColor(getContext().getResources().getColor(R.color.black));
            mShoppingListItemViewHolder.familyPriceText.setVisibility(isCollected ? View.GONE : View.VISIBLE);
            mFamilyDetails.setVisibility(isCollected ? View.GONE : View.VISIBLE);
        } else {
            mShoppingListItemViewHolder.priceValue.setTextColor(getContext().getResources().getColor(R.color.black));
        }

        // Previous-price views are changed only when the item shows a previous regular price;
        // otherwise their visibility is left unchanged here.
        if (displayPriceInfo.isDisplayPreviousRegPrice()) {
            mShoppingListItemViewHolder.previousPriceText.setVisibility(isCollected ? View.GONE : View.VISIBLE);
            mShoppingListItemViewHolder.previousPriceValue.setVisibility(isCollected ? View.GONE : View.VISIBLE);
        }

        // The validity period is toggled only when both the time-frame flag and the disclaimer
        // flag are set.
        if (displayPriceInfo.isDisplayNLPTimeFrame() && displayPriceInfo.isDisplayTroDisclaimer()) {
            mShoppingListItemViewHolder.regularPriceValidTime.setVisibility(isCollected ? View.GONE : View.VISIBLE);
        }

        // When NWP is supported and a local store offer matches the item number, it overrides the
        // settings above. A collected row hides every price view, a FAMILY offer shows family and
        // previous price, and any other offer hides family parts but shows previous price.
        if (AppConfigManager.getInstance().isNwpSupported()) {
            final StoreOffer localOfferProduct = NwpLocalOfferService.getInstance(getContext()).
                    getLocalOfferProductFromList(mItem.getItemNo());
            if (localOfferProduct != null) {
                if (isCollected) {
                    mShoppingListItemViewHolder.priceValue.setVisibility(View.GONE);
                    mShoppingListItemViewHolder.familyPriceText.setVisibility(View.GONE);
                    mFamilyDetails.setVisibility(View.GONE);
                    mShoppingListItemViewHolder.previousPriceText.setVisibility(View.GONE);
                    mShoppingListItemViewHolder.previousPriceValue.setVisibility(View.GONE);
                    mShoppingListItemViewHolder.regularPriceValidTime.setVisibility(View.GONE);
                    mShoppingListItemViewHolder.localOfferRegularStorePrice.setVisibility(View.GONE);
                } else if ("FAMILY".equalsIgnoreCase(localOfferProduct.getStoreOfferCommunicationPriceType())) {
                    mShoppingListItemViewHolder.priceValue.setTextColor(getContext().getResources().getColor(R.color.black));
                    mShoppingListItemViewHolder.familyPriceText.setVisibility(View.VISIBLE);
                    mFamilyDetails.setVisibility(View.VISIBLE);
                    mShoppingListItemViewHolder.previousPriceText.setVisibility(View.VISIBLE);
                    mShoppingListItemViewHolder.previousPriceValue.setVisibility(View.VISIBLE);
                    mShoppingListItemViewHolder.regularPriceValidTime.setVisibility(View.GONE);
                    mShoppingListItemViewHolder.localOfferRegularStorePrice.setVisibility(View.GONE);
                } else {
                    mShoppingListItemViewHolder.priceValue.setTextColor(getContext().getResources().getColor(R.color.black));
                    mShoppingListItemViewHolder.familyPriceText.setVisibility(View.GONE);
                    mFamilyDetails.setVisibility(View.GONE);
                    mShoppingListItemViewHolder.previousPriceText.setVisibility(View.VISIBLE);
                    mShoppingListItemViewHolder.previousPriceValue.setVisibility(View.VISIBLE);
                }
            }
        }

        // Unit price labels stay hidden when the row is collected or when their text is empty, so
        // an unset unit price leaves no blank label.
        if (displayPriceInfo.isDisplayUnitPrice()) {
            if (mShoppingListItemViewHolder.regularPriceUnit != null) {
                boolean isTBD = TextUtils.isEmpty(mShoppingListItemViewHolder.regularPriceUnit.getText());
                mShoppingListItemViewHolder.regularPriceUnit.setVisibility(isCollected || isTBD ? View.GONE : View.VISIBLE);
            }
            if (mShoppingListItemViewHolder.familyPriceUnit != null) {
                boolean isTBD = TextUtils.isEmpty(mShoppingListItemViewHolder.familyPriceUnit.getText());
                mShoppingListItemViewHolder.familyPriceUnit.setVisibility(isCollected || isTBD ? View.GONE : View.VISIBLE);
            }
        }

        mProductArticleNbr.setVisibility(isCollected ? View.GONE : View.VISIBLE);

        // The view model refreshes warning, department and package disclaimer parts after the flag
        // change.
        mItemViewModel.showWarningText();
        mItemViewModel.showDifferentDepartmentView();
        mItemViewModel.showMultiplePackagesDisclaimer();
        showCabinetNumber();

        //Grey out the items for Collected view
        mShoppingListItemViewHolder.productType.setAlpha(isCollected ? 0.5f : 1f);

        // Stock and aisle extras are recomputed last with the same collected flag.
        updateAddOns(isCollected);
    }

    /**
     * Starts from a state with stock text, aisle, disclaimer and watch container all hidden, then
     * turns on only what applies. A collected row only runs the aisle check with true, which
     * leaves everything hidden. Without a favourite store, nothing is shown.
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
        final StoreRef favStore = AppConfigManager.getInstance().getFavStore();
        if (favStore == null) {
            return;
        }
        // Status comes from ProductService for the bound item. Each case sets the stock text; only
        // LOW_STOCK, NOT_STOCK and unlisted statuses try the aisle view.
        final ProductService.STOCK_STATUS status = ProductService.getInstance().getStockStatus(mItem);
        mItemViewModel.setShowStockInfo(true);

        // Text colour and icon are applied for every status before the switch, including the
        // default case, which then hides the stock line.
        UiUtil.setStockTextColorAndDrawable(getContext(), mStockInfo, status);
        switch (status) {
            case ORDER_IN_STORE:
                final String text = getContext().getString(R.string.available_to_order_at) + " " +
                        UiUtil.getFormattedStoreName(getContext(), favStore.getStoreName());
                mItemViewModel.setStockInfoText(text);
                break;
            case NOT_INFO:
            case NONE:
                mItemViewModel.setStockInfoText(getContext().getString(R.string.stock_information_not_available));
                break;
            case LOW_STOCK:
                mItemViewModel.setStockInfoText(getContext().getString(R.string.low_in_stock));
                updateAisleAndLocation(false);
                break;
            case NO_SERVICE:
                mItemViewModel.setStockInfoText(getContext().getString(R.string.no_stock_info));
                break;
            case NOT_STOCK:
                mItemViewModel.setStockInfoText(getContext().getString(R.string.out_of_stock));
                updateAisleAndLocation(false);
                // Out of stock is the only status that offers the watch buttons, and only when
                // in-stock subscriptions are enabled.
                mStockSubscribeContainer.setVisibility(InStockNotificationUtil.isInStockSubscriptionsEnabled() ? View.VISIBLE : View.GONE);
                break;
            case NOT_SALE:
                String notForSaleText = getContext().getString(R.string.not_for_sale_at) + " " +
                        UiUtil.getFormattedStoreName(getContext(), favStore.getStoreName());
                mItemViewModel.setStockInfoText(notForSaleText);
                break;
            case EMPTY:
                mItemViewModel.setStockInfoText(getContext().getString(R.string.contact_staff_in_store_for_purchase_information));
                break;
            default:
                // An unlisted status hides the stock line but still tries the aisle view.
                updateAisleAndLocation(false);
                mItemViewModel.setShowStockInfo(false);
        }

        // Runs for every status once a favourite store exists; the view model decides whether the
        // disclaimer shows.
        mItemViewModel.checkIfLocationDisclaimerShouldBeShown(status);
    }

    /**
     * Reads only the first stock availability entry. Aisle and pin show when the row is not
     * collected, that entry has retail availability, the type is neither SPR nor SCI and the sales
     * method code equals "1". In that case the plain article number is hidden in favour of the
     * aisle view.
     */
    private void updateAisleAndLocation(final boolean isCollected) {
        mItemViewModel.setShowAisleAndLocation(false);
        if (!isCollected && mItem != null && !mItem.getStockAvailability().getStockAvailability().isEmpty()) {
            // The first element is cast to StockAvailability, so the list is expected to hold that
            // type.
            final RetailItemAvailability retailItemAvailability = ((StockAvailability) mItem.getStockAvailability().getStockAvailability().get(0)).getRetailItemAvailability();

            // Aisle and location are shown only for self-serve items that are neither SPR nor SCI
            if (retailItemAvailability != null && !"SPR".equalsIgnoreCase(mItem.getItemType()) &&
                    !"SCI".equalsIgnoreCase(mItem.getItemType()) &&
                    "1".equals(retailItemAvailability.getSalesMethodCode())) {
                Timber.d("updateAisleAndLocation, show aisle and pin for item: %s", mItem.getProductName());

                mProductArticleNbr.setVisibility(View.GONE);
                mItemViewModel.setShowAisleAndLocation(true);
                mAisleAndLocationView.updateLocation(mItem, ProductService.getInstance().getStockStatus(mItem),
                        retailItemAvailability.getSalesMethodCode());
            }
        }
    }

    /**
     * Change the collect state to opposite of the current state.
     */
    private void toggleCollected() {
        // Order matters: the view model flag is flipped before updateCollectedState reads it, and
        // then the cart stores the new state keyed by item number.
        Timber.d("Collected operation start");
        final boolean newState = !mItemViewModel.isCollected();
        mItemViewModel.setCollected(newState);
        updateCollectedState();
        ScanAndShopCart.getInstance().updateProductCollectedStatus(getContext(), mItem.getItemNo(), newState);
    }

    @Override
    protected void removeItem() {
        if (UiUtil.isSyncSLWorking()) {
            Timber.d("Remove operation start");
            setState(ItemState.GET_IT_BACK);
            // Set before the countdown starts, so the countdown dismisses the row unless undo
            // clears the flag.
            mIsDeletable = true;
            setViewTransientState(true);
            handleRemoveItemFromSL();
        } else {
            UiUtil.showCustomToast(R.string.synchronize_disable_message, getContext());
        }
    }

    @Override
    protected void handleClick() {
        Timber.d("handleClick");
        if (mFrontView.getTranslationX() != 0.0f) {
            moveToDefault();
            return;
        }
        if (mOnProductClickListener != null) {
            mOnProductClickListener.onProductClick(mItem);
        }
    }

    /**
     * Hides the card and both back views, fades the undo view in over 500 ms and starts its
     * countdown. On completion the row is dismissed only if undo has not cleared mIsDeletable, and
     * the flag is then set back to true.
     */
    private void handleRemoveItemFromSL() {
        mFrontView.setVisibility(INVISIBLE);
        mBackLeft.setVisibility(View.GONE);
        mBackRight.setVisibility(View.GONE);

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
     * Swaps the card and back views for the question; hideSprFeedBack reverses these same four
     * visibilities.
     */
    private void showSprFeedBack() {
        setState(ItemState.FEEDBACK);
        mFrontView.setVisibility(INVISIBLE);
        mBackLeft.setVisibility(View.GONE);
        mBackRight.setVisibility(View.GONE);
        mSprQuestion.setVisibility(View.VISIBLE);
    }

    /**
     * Bind passes false because updateViewState sets NORMAL visibilities right afterwards.
     */
    private void hideSprFeedBack(final boolean needToResetState) {
        if (needToResetState) {
            setState(ItemState.NORMAL);
        }
        mFrontView.setVisibility(VISIBLE);
        mBackLeft.setVisibility(View.VISIBLE);
        mBackRight.setVisibility(View.VISIBLE);
        mSprQuestion.setVisibility(View.GONE);
    }

    /**
     * Animates the row height from its current height down to 1 px over 500 ms by rewriting the
     * layout params on each frame. The end listener hides the row, removes the item from the cart
     * and releases transient state, so the cart changes only once the collapse finishes.
     */
    private void performDismissSLItem() {
        // The same params object is mutated on every frame; updateViewState restores WRAP_CONTENT
        // when the row is bound again.
        final ViewGroup.LayoutParams lp = getLayoutParams();
        final int originalHeight = getHeight();

        final ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(500);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                setVisibility(View.GONE);
                ScanAndShopCart.getInstance().remove(mItem);
                setState(ItemState.NORMAL);
                setViewTransientState(false);
            }
        });

        animator.addUpdateListener(valueAnimator -> {
            lp.height = (Integer) valueAnimator.getAnimatedValue();
            setLayoutParams(lp);
        });

        animator.start();
    }

    /**
     * Undo path: slides the card back, shows the card and back views, hides the undo view,
     * releases transient state and stops the countdown.
     */
    private void cancelPendingDismisses() {
        moveToDefault();
        setState(ItemState.NORMAL);
        mUndoView.setVisibility(GONE);
        mBackLeft.setVisibility(View.VISIBLE);
        mBackRight.setVisibility(View.VISIBLE);
        mFrontView.setVisibility(View.VISIBLE);
        setViewTransientState(false);
        mUndoView.cancelProgress();
    }

    /**
     * Binds an item and its view model each time the row is reused. It first clears any leftover
     * question, undo view, swipe offset or collapsed height from the previous item, then fills
     * content. updateCollectedState runs after prices and article text are set so that it can hide
     * them for collected items.
     */
    public void updateItemView(final RetailItemCommunication item, final ItemViewModel itemViewModel) {
        mItem = item;
        mItemViewModel = itemViewModel;

        hideSprFeedBack(false);
        updateViewState();

        mBackLeft.setBackgroundResource(R.drawable.collect_button_color_selector);
        mCollectInfoIcon.setBackgroundResource(R.drawable.checked_white_button_selector);
        mItemViewModel.showDifferentDepartmentView();
        mItemViewModel.showMultiplePackagesDisclaimer();


        // Fixed labels are set again from resources on every bind.
        mFamilyPriceText.setText(getResources().getString(R.string.family_price_level));
        mYes.setText(getResources().getString(R.string.yes));
        mNo.setText(getResources().getString(R.string.no));

        // The item's S4-size image URL is loaded asynchronously into the holder's icon.
        String url = RetailItemCommunicationUtil.getProductImageUri(mItem, RetailItemImage.Size.S4);
        ImageLoader.loadImageAsync(getContext(), mShoppingListItemViewHolder.productIcon, url);

        mShoppingListItemViewHolder.productIcon.setVisibility(View.VISIBLE);

        mItemViewModel.updateQuantity();
        mShoppingListItemViewHolder.productName.setText(mItem.getProductName());
        //Show capitalized product type
        String productType = UiUtil.capitalizeFirstLetter(mItem.getProductTypeName());
        // An empty type name hides the view instead of leaving an empty label.
        if (!TextUtils.isEmpty(productType)) {
            mShoppingListItemViewHolder.productType.setText(productType);
            mShoppingListItemViewHolder.productType.setVisibility(View.VISIBLE);
        } else {
            mShoppingListItemViewHolder.productType.setVisibility(View.GONE);
        }

        mItemViewModel.showColorAndDimen();
        mItemViewModel.showWarningText();

        PriceUtil.refreshPrice(mItem, mShoppingListItemViewHolder, getContext(), true, true);

        // The holder field can be null, so it is checked. The label reads "previous price" when
        // the NLP logo flag is set and "regular price" otherwise.
        if (mShoppingListItemViewHolder.previousPriceText != null) {
            if (mItem.getDisplayPriceInfo().isDisplayNLPLogo()) {
                mShoppingListItemViewHolder.previousPriceText.setText(getResources().getString(R.string.previous_price));
            } else {
                mShoppingListItemViewHolder.previousPriceText.setText(getResources().getString(R.string.regular_price_level));
            }
        }
        // The same formatted article number goes into both the plain label and the aisle-layout
        // label.
        String article = UiUtil.getFormattedArticle(mItem.getItemNo());
        mProductArticleNbr.setText(article);
        mProductArticleNbrArtSelfServe.setText(article);

        showCabinetNumber();

        updateCollectedState();

        // When the state reads NORMAL, a visible undo view is reset and the card offset cleared;
        // any other state reapplies that state's visibilities.
        if (getState() == ItemState.NORMAL) {
            resetState();
            mFrontView.setTranslationX(0);
        } else {
            updateState(getState());
        }

        mItemViewModel.updateDividers();

        mAisleAndLocationView.update(mItem);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addWatchingProductObserver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeWatchingProductObserver();
    }

    /**
     * Drops any earlier observer first so that repeated attaches never stack observers; a null
     * LiveData from the repository leaves nothing observed.
     */
    private void addWatchingProductObserver() {
        removeWatchingProductObserver();
        mLiveDataWatchProduct = InStockSubscriptionRepository.getInstance(getContext()).getInStockSubscriptionForProduct(mItem);
        if (mLiveDataWatchProduct == null) {
            return;
        }
        mLiveDataWatchProduct.observeForever(mWatchingProductObserver);
    }

    private void removeWatchingProductObserver() {
        if (mLiveDataWatchProduct != null) {
            mLiveDataWatchProduct.removeObserver(mWatchingProductObserver);
        }
    }

    /**
     * A non-null entity means the item is watched, so the watching button shows and the watch
     * button hides; null shows the reverse.
     */
    private final Observer<InStockSubscriptionEntity> mWatchingProductObserver = new Observer<InStockSubscriptionEntity>() {
        @Override
        public void onChanged(final InStockSubscriptionEntity inStockSubscriptionEntity) {
            final boolean showWatching = (inStockSubscriptionEntity != null);
            Timber.d("onChanged, showWatching: %b", showWatching);
            mStockSubscribeButton.setVisibility(showWatching ? View.GONE : View.VISIBLE);
            mStockWatchingButton.setVisibility(showWatching ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * The presentation group code goes into the cabinet label; an empty code or a collected item
     * hides the label.
     */
    private void showCabinetNumber() {
        final String presentationGroup = mItem.getPresentationGroupCodeEn();

        // Stop showing pgc if item is collected
        if (TextUtils.isEmpty(presentationGroup) || mItemViewModel.isCollected()) {
            mProductCabinetNbr.setVisibility(View.GONE);
        } else {
            mProductCabinetNbr.setText(presentationGroup);
            mProductCabinetNbr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies visibilities for a state: NORMAL shows the card and back views and other states hide
     * them, and the undo view shows only for GET_IT_BACK. FEEDBACK rebuilds the count-based title
     * and hides the question if formatting throws.
     */
    private void updateState(final ItemState state) {
        mFrontView.setVisibility(state == ItemState.NORMAL ? View.VISIBLE : View.INVISIBLE);
        mBackLeft.setVisibility(state == ItemState.NORMAL ? View.VISIBLE : View.GONE);
        mBackRight.setVisibility(state == ItemState.NORMAL ? View.VISIBLE : View.GONE);

        mUndoView.setVisibility(state == ItemState.GET_IT_BACK ? View.VISIBLE : View.GONE);

        if (state == ItemState.FEEDBACK) {
            int quantity = mItem.getQuantity();
            try {
                mSprTitle.setText(getContext().getString(R.string.there_are_on_your_list_did_you_collect_all, Integer.toString(quantity)));
                mSprQuestion.setVisibility(View.VISIBLE);
            } catch (java.util.UnknownFormatConversionException e) {
                mSprQuestion.setVisibility(View.GONE);
                Timber.e(e);
            }
        }
    }

    /**
     * Undo clears mIsDeletable first, so a countdown completion that arrives afterwards does not
     * dismiss the row.
     */
    private final OnClickListener mOnUndoListener = view -> {
        Timber.d("Undo button is clicked");
        mIsDeletable = false;
        cancelPendingDismisses();
    };

    /**
     * Dispatches by view id for the answer buttons and the two stock buttons wired in initSLItem.
     */
    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            final int id = v.getId();

            if (id == R.id.front_view) {
                handleClick();

            } else if (id == R.id.spr_yes) {
                // Yes toggles before hiding the question, so the card reappears already in its new
                // collected look.
                toggleCollected();
                hideSprFeedBack(true);

            } else if (id == R.id.spr_no) {
                hideSprFeedBack(true);
            } else if (id == R.id.stock_watch_product) {
                // With subscriptions disabled the watch container stays hidden, so a click here is
                // only logged.
                if (InStockNotificationUtil.isInStockSubscriptionsEnabled()) {
                    InStockNotificationUtil.addInStockSubscription(getContext(), mItem);
                } else {
                    Timber.e("Unexpected click on Watch product button");
                }
            } else if (id == R.id.stock_watching) {
                InStockNotificationUtil.deleteSubscription(getContext(), mItem);
            } else {
                Timber.e("Unhandled click event, view: %s", v);
            }
        }
    };

    /**
     * Restores a reused row: NORMAL visibilities, no swipe offset, WRAP_CONTENT height (the
     * collapse may have shrunk it) and VISIBLE (the collapse end hides it).
     */
    private void updateViewState() {
        updateState(ItemState.NORMAL);
        mFrontView.setTranslationX(0);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
        }
        setVisibility(View.VISIBLE);
    }

    private void resetState() {
        // Forces NORMAL visibilities only when an undo view is still showing; otherwise nothing
        // changes.
        if (mUndoView.getVisibility() == View.VISIBLE) {
            updateState(ItemState.NORMAL);
        }
    }

    private void setViewTransientState(final boolean hasTransientState) {
        // Transient state stays on from the start of removal until undo or the end of the
        // collapse.
        ViewCompat.setHasTransientState(this, hasTransientState);
    }

    public void setOnProductClickListener(final OnProductClickListener listener) {
        mOnProductClickListener = listener;
    }

    /**
     * Returns the card holder created in onFinishInflate; it is null before inflation finishes.
     */
    public ProductListViewHolder getProductListItemViewHolder() {
        return mShoppingListItemViewHolder;
    }
}
