/*
 * Holds the data-bound display state for one shopping-list row built from a
 * RetailItemCommunication, deciding which dividers, disclaimers, stock, warning and quantity texts
 * and buttons the layout shows. Callers push state in through setters and show* methods, each of
 * which stores a computed field and fires notifyPropertyChanged or notifyChange so bound views
 * re-read the matching getters. The online-item flag is read by most getters: when it is set,
 * store-side elements such as aisle, stock, disclaimers and collected state read as hidden, and
 * availability is judged by online sellability instead. Click handlers open a quantity picker,
 * whose result is written through the shopping list repository, or an additional-products bottom
 * sheet.
 */
package com.selravik.kompis.shoppinglist;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StockAvailability;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.util.IkeaQuantityPickerDialogHelper;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.shoppinglist.cart.util.ShoppingListUiUtil;
import com.selravik.kompis.shoppinglist.ui.AdditionalProductsBottomSheet;
import com.selravik.kompis.shoppinglist.util.ShoppingListUtil;

import timber.log.Timber;

public class ItemViewModel extends BaseObservable implements LifecycleObserver {

    private final FragmentActivity mActivity;
    private final RetailItemCommunication mItem;

    private boolean mIsCollected;
    private boolean mShowAisleAndLocation;
    private boolean mShowStockInfo;
    private boolean mShowDepartmentDisclaimer;
    /**
     * Fixed at construction; true only when the item type is exactly "SPR" and the store
     * department name is non-empty. It later suppresses the multiple-packages disclaimer and gates
     * the department disclaimer.
     */
    private boolean mIsSprItemWithStoreDepartmentName = false;
    private boolean mShowMultiplePackagesDisclaimer;
    private boolean mShowOnlineItem;

    private String mStockInfoText;
    private String mMultiplePackagesDisclaimerText;
    private boolean mShowChildItems;
    private View.OnClickListener mShowHideClickListener;
    private String mQuantityText;
    private String mProductQtyArtSelfServeText;
    /**
     * Last value given to updateQuantity and 0 until then; it seeds the quantity picker and is the
     * requested amount in the partial stock text.
     */
    private int mQuantity;
    private final ItemViewModelType mItemViewModelType;
    private boolean mShowWarning;
    private String mWarningText;
    private boolean mShowLocationDisclaimer;
    private String mProductColorInfoAndDimenText;

    public ItemViewModel(FragmentActivity fragmentActivity, RetailItemCommunication item, ItemViewModelType itemViewModelType) {
        mActivity = fragmentActivity;
        mItem = item;
        // With an empty department name the flag keeps its false default whatever the item type.
        if (!TextUtils.isEmpty(item.getStoreDepartmentName())) {
            mIsSprItemWithStoreDepartmentName = "SPR".equals(item.getItemType());
        }
        mItemViewModelType = itemViewModelType;
    }

    @Bindable
    public boolean isShowItemDivider() {
        // The row divider is hidden only when a store-mode item with children has them expanded.
        // For example, mShowOnlineItem false, two child items and mShowChildItems true gives false
        // || false || false, so no row divider is drawn and the child divider takes over.
        return mShowOnlineItem || !RetailItemCommunicationUtil.hasChildItems(mItem) || !mShowChildItems;
    }

    @Bindable
    public boolean isShowChildItemDivider() {
        // Unlike the row divider, this ignores the expanded state: any store-mode item with
        // children gets it.
        return !mShowOnlineItem && RetailItemCommunicationUtil.hasChildItems(mItem);
    }

    @Bindable
    public boolean isCollected() {
        return mIsCollected && !mShowOnlineItem;
    }

    @Bindable
    public boolean isNotAvailable() {
        // Only ever true in online mode, either because the row was built as UNAVAILABLE or
        // because the item is not online sellable.
        return mShowOnlineItem && ((mItemViewModelType == ItemViewModelType.UNAVAILABLE) || !mItem.isOnlineSellable());
    }

    public void setCollected(boolean collected) {
        mIsCollected = collected;
        // notifyChange refreshes every binding, since isShowPickerButton and other getters derive
        // from isCollected. The show* methods read isCollected only when called, so they must be
        // run again after this to update their stored flags.
        notifyChange();
    }

    @Bindable
    public boolean isShowAisleAndLocation() {
        return mShowAisleAndLocation && !mShowOnlineItem;
    }

    public void setShowAisleAndLocation(boolean showAisleAndLocation) {
        mShowAisleAndLocation = showAisleAndLocation;
        notifyPropertyChanged(BR.showAisleAndLocation);
    }

    @Bindable
    public boolean isShowProductColorInfoAndDimen() { return !TextUtils.isEmpty(mProductColorInfoAndDimenText); }

    @Bindable
    public String getProductColorInfoAndDimenText() { return mProductColorInfoAndDimenText; }

    @Bindable
    public boolean isShowStockInfo() {
        return mShowStockInfo && !mShowOnlineItem;
    }

    public void setShowStockInfo(boolean showStockInfo) {
        mShowStockInfo = showStockInfo;
        notifyPropertyChanged(BR.showStockInfo);
    }

    @Bindable
    public boolean isShowDepartmentDisclaimer() {
        return mShowDepartmentDisclaimer && !mShowOnlineItem;
    }

    @Bindable
    public boolean isShowLocationDisclaimer() {
        return mShowLocationDisclaimer && !mShowOnlineItem;
    }

    public void setShowLocationDisclaimer(boolean shouldAdd) {
        mShowLocationDisclaimer = shouldAdd;
        notifyPropertyChanged(BR.showLocationDisclaimer);
    }

    @Bindable
    public boolean isShowMultiplePackagesDisclaimer() {
        return mShowMultiplePackagesDisclaimer && !mShowOnlineItem;
    }

    @Bindable
    public String getMultiplePackagesDisclaimerText() {
        return mMultiplePackagesDisclaimerText;
    }

    @Bindable
    public String getStockInfoText() {
        return mStockInfoText;
    }

    public void setStockInfoText(String stockInfo) {
        mStockInfoText = stockInfo;
        notifyPropertyChanged(BR.stockInfoText);
    }

    /**
     * The 'different department' view is shown for an SPR item with a store department name
     * that is not collected and has a child item in a different department.
     */
    public void showDifferentDepartmentView() {
        // The result is stored rather than derived, so it reflects the collected and online flags
        // only as they were at this call.
        mShowDepartmentDisclaimer = mIsSprItemWithStoreDepartmentName && !isCollected() &&
                ShoppingListUtil.isChildItemInDifferentDepartment(mItem);
        notifyPropertyChanged(BR.showDepartmentDisclaimer);
    }

    public void showMultiplePackagesDisclaimer() {
        // SPR items with a department name and collected items never get the packages disclaimer.
        if (mIsSprItemWithStoreDepartmentName || isCollected()) {
            mShowMultiplePackagesDisclaimer = false;
            notifyPropertyChanged(BR.showMultiplePackagesDisclaimer);
        } else {
            String itemNumberOfPackages = mItem.getItemNumberOfPackages();
            if (!TextUtils.isEmpty(itemNumberOfPackages)) {
                try {
                    // For example "3" parses to 3, the formatted text is stored and the disclaimer
                    // shown; "1" or a non-numeric value falls through to the hiding below, the
                    // latter after logging the exception.
                    int numberOfPackages = Integer.parseInt(itemNumberOfPackages);
                    if (numberOfPackages > 1) {
                        mMultiplePackagesDisclaimerText =
                                mActivity.getString(R.string.shopping_list_multiple_packages, numberOfPackages);
                        mShowMultiplePackagesDisclaimer = true;
                        notifyPropertyChanged(BR.multiplePackagesDisclaimerText);
                        notifyPropertyChanged(BR.showMultiplePackagesDisclaimer);
                        // Returning here skips the reset to hidden that follows the try block.
                        return;
                    }
                } catch (NumberFormatException e) {
                    Timber.e(e);
                }
            }
            mShowMultiplePackagesDisclaimer = false;
            notifyPropertyChanged(BR.showMultiplePackagesDisclaimer);
        }
    }

    /**
     * Shows the location disclaimer for a non-SPR item that is in stock or low in stock,
     * whose first stock availability has sales method code 1, 2 or 3 and whose store
     * department is "CONTACT STAFF".
     *
     * @param stockStatus in-stock status of the item
     */
    public void checkIfLocationDisclaimerShouldBeShown(ProductService.STOCK_STATUS stockStatus) {
        // Only the first stock availability entry is inspected, and only for non-SPR items with a
        // non-empty availability list.
        if (!"SPR".equalsIgnoreCase(mItem.getItemType()) &&
                !mItem.getStockAvailability().getStockAvailability().isEmpty()) {
            if (stockStatus == ProductService.STOCK_STATUS.IN_STOCK || stockStatus == ProductService.STOCK_STATUS.LOW_STOCK) {
                String materialCode = ((StockAvailability) mItem.getStockAvailability().getStockAvailability().get(0)).
                        getRetailItemAvailability().getSalesMethodCode();
                boolean otherItem = "3".equals(materialCode) || "1".equals(materialCode) || "2".equals(materialCode);
                boolean carryOutItem = "CONTACT STAFF".equals(mItem.getStoreDepartmentName());
                // This check only ever turns the disclaimer on; a false result leaves any earlier
                // state in place.
                if (carryOutItem && otherItem) {
                    setShowLocationDisclaimer(true);
                }
            }
        }
    }

    public void showWarningText() {
        // The config switch is checked first; when it is off the warning is hidden and the stored
        // text is left as it was.
        if (!AppConfigManager.getInstance().showProductWarning()) {
            Timber.d("Show warning text is disabled in config");
            mShowWarning = false;
            notifyPropertyChanged(BR.showWarning);
            return;
        }
        String warningText = RetailItemCommunicationUtil.getProductWarning(mItem);
        // Collected items hide the warning, but a previously stored warning text is not cleared.
        if (TextUtils.isEmpty(warningText) || isCollected()) {
            mShowWarning = false;
        } else {
            mWarningText = warningText;
            notifyPropertyChanged(BR.warningText);
            mShowWarning = true;
        }
        notifyPropertyChanged(BR.showWarning);
    }

    public void showColorAndDimen() {
        mProductColorInfoAndDimenText =
                UiUtil.capitalizeFirstLetter(RetailItemCommunicationUtil.getColorAndDimenPresentation(mItem, true));
        // Both properties are notified because the visibility getter derives from the text.
        notifyPropertyChanged(BR.showProductColorInfoAndDimen);
        notifyPropertyChanged(BR.productColorInfoAndDimenText);
    }

    @Bindable
    public boolean isShowWarning() {
        return mShowWarning;
    }

    @Bindable
    public String getWarningText() {
        return mWarningText;
    }

    /**
     * The divider getters have no fields of their own, so anything that changes their inputs must
     * call this to refresh them.
     */
    public void updateDividers() {
        notifyPropertyChanged(BR.showItemDivider);
        notifyPropertyChanged(BR.showChildItemDivider);
    }

    @Bindable
    public String getShowHidePackagesText() {
        int showHidePackagesStringId =
                mShowChildItems ? R.string.shopping_list_hide_packages : R.string.shopping_list_show_packages;
        // The label carries the child count; for example three collapsed children format the
        // show-packages string with 3.
        return mActivity.getString(showHidePackagesStringId, getItemChildCount());
    }

    private int getItemChildCount() {
        return RetailItemCommunicationUtil.getChildItems(mItem).size();
    }

    @Bindable
    public int getChildItemsExpandIcon() {
        if (mShowChildItems) {
            return R.drawable.triangle_up;
        } else {
            return R.drawable.triangle_down;
        }
    }

    public void setShowChildItems(boolean showChildItems) {
        Timber.d("show child items: %s", showChildItems);
        // In online mode the children are forced collapsed regardless of the argument.
        mShowChildItems = showChildItems && !mShowOnlineItem;
        notifyPropertyChanged(BR.showHidePackagesText);
        notifyPropertyChanged(BR.childItemsExpandIcon);
        updateDividers();
    }

    public void setShowOnlineItem(boolean showOnlineItem) {
        mShowOnlineItem = showOnlineItem;
        // Nearly every getter reads this flag, so all bindings are refreshed at once.
        notifyChange();
    }

    public boolean isShowOnlineItem() {
        return mShowOnlineItem;
    }

    public void setChildItemDividerClickListener(View.OnClickListener listener) {
        mShowHideClickListener = listener;
    }

    public void onShowHideChildItemsClick(View v) {
        // With no listener set, the click is ignored.
        if (mShowHideClickListener != null) {
            mShowHideClickListener.onClick(v);
        }
    }

    @Bindable
    public String getQuantityText() {
        return mQuantityText;
    }

    @Bindable
    public String getQuantityArtSelfServeText() {
        return mProductQtyArtSelfServeText;
    }

    /**
     * Updates the quantity for display purposes only.
     *
     * @param quantity item quantity to set
     */
    public void updateQuantity(int quantity) {
        mQuantity = quantity;
        boolean rtlSupported = LocaleUtil.isLanguageRTLSupported();
        // For meter items the unit text is joined to the number on the side matching text
        // direction: quantity 2 with unit U gives "2U", or "U2" for RTL. Other items show "2" and
        // "2x", or "x2" for RTL.
        if (mItem.isItemUnitCodeMeter()) {
            String unit = UiUtil.getQuantityUnit(mItem, mActivity);
            if (rtlSupported) {
                mQuantityText = unit + quantity;
                mProductQtyArtSelfServeText = unit + quantity;
            } else {
                mQuantityText = quantity + unit;
                mProductQtyArtSelfServeText = quantity + unit;
            }

        } else {
            mQuantityText = Integer.toString(quantity);
            mProductQtyArtSelfServeText = rtlSupported ? "x" + quantity : quantity + "x";
        }
        notifyPropertyChanged(BR.quantityText);
        notifyPropertyChanged(BR.quantityArtSelfServeText);
    }

    @Bindable
    public boolean isShowPickerButton() {
        // In online mode isCollected is always false, so the picker button always shows there.
        return !isCollected();
    }

    public void onQuantityPickerButtonClick(View v) {
        // UNAVAILABLE rows ignore picker clicks.
        if (mItemViewModelType == ItemViewModelType.UNAVAILABLE) {
            Timber.d("Click on quantity picker is disabled for unavailable products");
            return;
        }
        IkeaQuantityPickerDialogHelper.createNumberPickerDialog(mActivity, mQuantity, true,
                newQuantity -> {
                    Timber.d("New value: %d", newQuantity);
                    // A positive value updates the stored item; zero or less asks for removal
                    // confirmation instead of writing the value.
                    if (newQuantity > 0) {
                        ShoppingListRepository.getInstance().updateShoppingListItem(mItem, newQuantity);
                    } else {
                        ShoppingListUiUtil.showConfirmRemoveItemDialog(mActivity, mItem, false);
                    }
                }).show();
    }

    @Bindable
    public boolean isShowAdditionalProducts() {
        // Requires at least one must relation, and hides the button for rows that read as not
        // available in online mode.
        return RetailItemCommunicationUtil.anyMustRelations(mItem) && !isNotAvailable();
    }

    public void onAdditionalProductsClick(View v) {
        FragmentManager fragmentManager = getFragmentManager(v);
        if (fragmentManager == null) {
            return;
        }
        // The second argument is true in store mode and false in online mode.
        AdditionalProductsBottomSheet fragment = AdditionalProductsBottomSheet.newInstance(mItem, !mShowOnlineItem);
        fragment.show(fragmentManager, fragment.getTag());
    }

    /**
     * Returns null when the view's context is not an AppCompatActivity, and the click caller then
     * does nothing.
     */
    private FragmentManager getFragmentManager(View v) {
        FragmentManager fragmentManager = null;
        if (v.getContext() instanceof AppCompatActivity) {
            fragmentManager = ((AppCompatActivity) v.getContext()).getSupportFragmentManager();
        } else {
            Timber.w("Failed to get fragment manager");
        }
        return fragmentManager;
    }


    /**
     * The view's layout params must be MarginLayoutParams or the cast throws; the float is rounded
     * to whole pixels, so 7.6 becomes 8 while the other margins are kept.
     */
    public static void setBottomMargin(View v, float bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, Math.round(bottom));
        v.setLayoutParams(params);
    }

    @Bindable
    public boolean isShowPartialStockInfo() {
        return mItemViewModelType == ItemViewModelType.PARTIALLY_AVAILABLE;
    }

    @Bindable
    public Spanned getPartialStockInfoText() {
        // Read from the repository on every evaluation, using the item number and type. The format
        // gets the requested quantity first and this quantity second, and the result is parsed as
        // HTML.
        int inStockQty = ShoppingListRepository.getInstance().getItemQuantity(mItem.getItemNo(), mItem.getItemType());
        return Html.fromHtml(mActivity.getString(R.string.shopping_list_insufficient_stock_text, mQuantity, inStockQty));
    }

    /**
     * Fixed at construction: UNAVAILABLE disables the picker and marks online rows not available,
     * and PARTIALLY_AVAILABLE shows the partial stock text.
     */
    public enum ItemViewModelType {
        AVAILABLE,
        PARTIALLY_AVAILABLE,
        UNAVAILABLE
    }
}
