/*
 * Displays the shopping list as adapter rows and switches between an in-store view and an
 * online-tab view. updateItems stores the list entities, and refresh rebuilds mItems from them
 * through ShoppingListUiUtil, appends an action row, expands child rows and redraws. A repository
 * observer counts out-of-stock and updated-price errors into inherited fields and triggers a
 * redraw. The online-tab flag answers most of the base class's display hooks. Adding to cart
 * checks connectivity, filters repository products to stocked, online-sellable ones, syncs them,
 * then picks a toast from an error body stored in shared preferences.
 */
package com.selravik.kompis.shoppinglist.shopping;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selravik.kompis.base.model.ErrorShoppingBag;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.db.entity.ItemErrorEntity;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.cart.util.ShoppingListUiUtil;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItem;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItemActions;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItemMain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import timber.log.Timber;

public class ShoppingListAdapter extends ShoppingListBaseAdapter {

    private OnShowLoaderListener mShowListener;
    private OnHideLoaderListener mHideListener;
    private OnNavigatePIPListener mOnNavigatePIPListener;
    private List<ShoppingListItemEntity> mShoppingListItems = new ArrayList<>();
    private boolean mIsShoppingListOnlineTabSelected = false;

    /**
     * Registers the error observer right after super(fragment), so it uses the activity the base
     * class holds at that point and lives as long as that activity's lifecycle.
     */
    ShoppingListAdapter(final Fragment fragment, OnShowLoaderListener showListener,
                        OnHideLoaderListener hideListener, OnNavigatePIPListener onNavigatePIPListener) {
        super(fragment);
        fetchStockWarningFlags(mActivity);
        this.mShowListener = showListener;
        this.mHideListener = hideListener;
        this.mOnNavigatePIPListener = onNavigatePIPListener;
    }

    /**
     * Replaces the activity used later for refresh, toasts and preferences; the error observer
     * stays bound to the activity in use at construction.
     */
    public void setFragmentActivity(final FragmentActivity fragmentActivity) {
        this.mActivity = fragmentActivity;
    }

    @Override
    protected int getEmptyStateLayout() {
        return R.layout.shoppingcart_empty_content;
    }

    @Override
    protected boolean allowedToDisplayStoreInfo() {
        return !mIsShoppingListOnlineTabSelected;
    }

    /**
     * Recounts both flags on every emission: with one entity that is out of stock and has an
     * updated price, plus one that only has an updated price, the counts become 1 and 2. A null
     * list counts as zero.
     */
    private void fetchStockWarningFlags(final FragmentActivity fragmentActivity) {
        ShoppingListRepository.getInstance().getShoppingListErrors().observe(fragmentActivity, itemErrorEntities -> {
            int newLowOrOutOfStockCount = 0, newUpdatedPriceCount = 0;
            if (itemErrorEntities != null) {
                for (ItemErrorEntity entity : itemErrorEntities) {
                    newLowOrOutOfStockCount += entity.isOutOfStock() ? 1 : 0;
                    newUpdatedPriceCount += entity.isUpdatedPrice() ? 1 : 0;
                }
            }

            Timber.d("Data updated, lowOrOutOfStockItems: %d, updatedPriceProducts: %d", newLowOrOutOfStockCount, newUpdatedPriceCount);

            //Avoiding refresh if old and new data all zero.
            if (mLowOrOutOfStockItems + mUpdatedPriceProducts == 0 && newLowOrOutOfStockCount + newUpdatedPriceCount == 0) {
                return;
            }

            // These counts only feed the row list on the next refresh; the observer itself just
            // redraws the existing rows.
            mLowOrOutOfStockItems = newLowOrOutOfStockCount;
            mUpdatedPriceProducts = newUpdatedPriceCount;
            // Posts the redraw to the UI thread because adapter notifications must run there.
            mActivity.runOnUiThread(() ->
                    notifyDataSetChanged()
            );
        });
    }

    /**
     * Rebuilds all rows from scratch, so the tab flag and the price-alert count in use at call
     * time decide the content.
     */
    public void refresh() {
        mItems.clear();
        mItems.addAll(ShoppingListUiUtil.getProductListWithDepartmentSelfServeSPRAndAlertItems(mActivity,
                mShoppingListItems, mUpdatedPriceProducts, mIsShoppingListOnlineTabSelected));

        // The action row is added only when the built list has no empty-state row, so an empty
        // list shows no actions.
        if (!itemsContainsEmptyType()) {
            mItems.add(new AdapterItemActions());
        }
        // Children are expanded after the base rows exist, so main rows marked to show children
        // get them again after every rebuild.
        expandChildItems();
        notifyDataSetChanged();
    }

    public void updateItems(final List<ShoppingListItemEntity> items) {
        // Keeps the caller's list reference rather than a copy, then rebuilds immediately.
        this.mShoppingListItems = items;
        refresh();
    }

    @Override
    protected void expandChildItems() {
        // In the online tab, child rows are never expanded.
        if (mIsShoppingListOnlineTabSelected) {
            return;
        }

        // Loops over a snapshot, so rows added to mItems during the loop are not visited again.
        final List<AdapterItem> items = new ArrayList<>(mItems);

        for (AdapterItem item : items) {
            if (item instanceof AdapterItemMain) {
                final AdapterItemMain mainItem = (AdapterItemMain) item;

                if (mainItem.isShowChildItems()) {
                    addChildItems(mainItem);
                }
            }
        }
    }

    @Override
    protected void removeCollected() {
        handleConfirmationDialog(CLEAR_EVENT.CLEAR_COLLECTED_ITEMS);
    }

    @Override
    protected void emptyBag() {
        handleConfirmationDialog(CLEAR_EVENT.CLEAR_SL);
    }


    @Override
    protected boolean shouldShowOnlineItems() {
        return mIsShoppingListOnlineTabSelected;
    }

    @Override
    protected boolean hideCollectedButton() {
        return mIsShoppingListOnlineTabSelected;
    }

    @Override
    protected boolean hideLocationView() {
        return mIsShoppingListOnlineTabSelected;
    }

    @Override
    protected boolean showItemView() {
        return mIsShoppingListOnlineTabSelected;
    }

    /**
     * Builds one request item per repository product that passes isValidCartItem, with the
     * repository quantity sent as text: a quantity of 2 is sent as "2".
     */
    private List<ShoppingBagRequestItem> getCartItems() {
        final Collection<RetailItemCommunication> list = ShoppingListRepository.getInstance().getProductList();
        final List<ShoppingBagRequestItem> finalItemList = new ArrayList<>();
        ShoppingBagRequestItem addItem;

        for (RetailItemCommunication item : list) {
            if (isValidCartItem(item)) {
                addItem = new ShoppingBagRequestItem(item.getItemNo(),
                        String.valueOf(ShoppingListRepository.getInstance().
                                getProductQuantity(item.getItemNo(), item.getItemType())),
                        item.getItemType(), item.getProductTypeName());
                finalItemList.add(addItem);
            }
        }
        return finalItemList;
    }

    /**
     * True only for a non-null item whose stock status is in stock or low stock and that is
     * online-sellable; null gives false.
     */
    public boolean isValidCartItem(final RetailItemCommunication retailItemCommunication) {
        if (retailItemCommunication != null) {
            final ProductService.STOCK_STATUS stockStatus = ProductService.getInstance().getStockStatus(retailItemCommunication);
            return ((stockStatus == ProductService.STOCK_STATUS.IN_STOCK ||
                    stockStatus == ProductService.STOCK_STATUS.LOW_STOCK) &&
                    retailItemCommunication.isOnlineSellable());
        }
        return false;
    }

    @Override
    protected void addItemsToCart() {
        // Without a connection, only a network toast is shown, and no loader or sync is started.
        if (ConnectivityUtil.isConnectionAvailable(mActivity)) {
            syncCall();
        } else {
            ConnectionUIUtil.showNetworkToast(mActivity, false);
        }
    }

    private void syncCall() {
        // The loader is shown before the sync, and both callback branches hide it before showing
        // their toast.
        mShowListener.onShowLoader();
        try {
            ShoppingCartManager.getInstance().syncAllFromWishList(getCartItems(), new ServiceCallback<Boolean>() {
                @Override
                protected void done(final Boolean success, final Exception e) {
                    // A null result counts as failure, the same as false.
                    if ((null != success) && success) {
                        final SharedPreferences preferences = mActivity.getSharedPreferences("bagpref", Context.MODE_PRIVATE);
                        final Gson gson = new Gson();
                        // If no error body is parsed, errorBody is null and the success branch
                        // runs.
                        final ErrorShoppingBag errorBody = gson.fromJson(preferences.getString("bagerrorbody", ""), ErrorShoppingBag.class);
                        mHideListener.onHideLoader();
                        // The stored error code "10001" shows the out-of-stock toast instead of
                        // the success path. The Galdalio product sync then does not run.
                        if (errorBody != null && errorBody.getmErrorCode() != null && errorBody.getmErrorCode().equalsIgnoreCase("10001")) {
                            UiUtil.showCustomToast(R.string.error_message_out_of_stock_add_all, mActivity);
                        } else {
                            UiUtil.showCustomToast(R.string.all_product_added_successfully, mActivity);
                            final GaldalioCallManager galdalioCallManager = new GaldalioCallManager();
                            galdalioCallManager.removeAllAndSyncAllProductToGaldalio(); // removeAll and sync all product
                        }
                    } else {
                        mHideListener.onHideLoader();
                        UiUtil.showCustomToast(R.string.could_not_add_product, mActivity);
                    }
                }
            });
        } catch (Exception ex) {
            Timber.e("Some Exception Occured!");
        }
    }

    @Override
    protected void navigateToPIP(final RetailItemCommunication item) {
        mOnNavigatePIPListener.onPIPNavigate(item);
    }

    /**
     * The clear event is stored before the dialog opens so the dialog knows which clear to
     * perform; when list sync is unavailable, only a toast is shown.
     */
    private void handleConfirmationDialog(final CLEAR_EVENT clearEvent) {
        if (UiUtil.isSyncSLWorking()) {
            mClearEvent = clearEvent;
            showConfirmationDialog();
        } else {
            UiUtil.showCustomToast(R.string.synchronize_disable_message, mActivity);
        }
    }

    /**
     * Only collapses or re-expands child rows; the rows that depend on the tab change on the next
     * refresh.
     */
    void setShoppingListOnlineTabSelected(boolean shoppingListOnlineTabSelected) {
        this.mIsShoppingListOnlineTabSelected = shoppingListOnlineTabSelected;
        if (mIsShoppingListOnlineTabSelected) {
            hideChildItems();
        } else {
            expandChildItems();
        }
    }

    /**
     * Callbacks let the hosting screen show and hide its loader around the cart sync.
     */
    public interface OnShowLoaderListener {
        void onShowLoader();
    }

    public interface OnHideLoaderListener {
        void onHideLoader();
    }

    /**
     * Hands product navigation to the host when the base adapter asks to open an item.
     */
    public interface OnNavigatePIPListener {
        void onPIPNavigate(RetailItemCommunication item);
    }
}
