/*
 * Turns one retail item into the flags and texts that a data-bound list row shows in
 * scan-and-shop, and tells bound views about each change by notifying the matching BR property id.
 * Callers drive it through the show and update methods (department, packages, location, warning,
 * color and dimension, quantity). Each of these recomputes a field from the wrapped item and then
 * notifies, while the bindable getters only read those fields. A single child-items flag drives
 * the toggle text, the icon and both dividers. Quantity changes go through a QuantityPickerHelper
 * whose callback writes to the ScanAndShopCart singleton.
 */
package com.selravik.storeapp.scanandshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.lifecycle.Lifecycle;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StockAvailability;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.helper.QuantityPickerHelper;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.db.itemdatabase.ScannedItemEntity;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.kompis.providers.network.LocalRangeItems;
import com.selravik.kompis.providers.shoppinglist.ScanAndShopCart;
import com.selravik.storeapp.scanandshop.BR;
import com.selravik.storeapp.scanandshop.R;

import java.util.List;

import timber.log.Timber;

public class ItemViewModel extends BaseObservable {
    /**
     * Matched against the item's store department name exactly and case-sensitively in
     * checkIfLocationDisclaimerShouldBeShown.
     */
    private static final String CONTACT_STAFF_DEPARTMENT = "CONTACT STAFF";
    private final Context mContext;
    private final RetailItemCommunication mItem;
    private boolean mShowAisleAndLocation;
    private boolean mShowStockInfo;
    private boolean mShowChildItems;
    private boolean mShowDepartmentDisclaimer;
    private boolean mShowLocationDisclaimer;
    private boolean mShowMultiplePackagesDisclaimer;
    private boolean mShowWarning;
    private String mStockInfoText;
    private String mMultiplePackagesDisclaimerText;
    private String mWarningText;
    private String mProductColorInfoAndDimenText;
    private View.OnClickListener mShowHideClickListener;
    private QuantityPickerHelper mQuantityPickerHelper;
    private String mProductQtyArtSelfServeText;
    /**
     * Set once in the three-argument constructor. It is true only when the store department name
     * is non-empty and the item type is exactly "SPR". It blocks the multiple packages disclaimer
     * and is required for the department disclaimer.
     */
    private boolean mIsSprItemWithStoreDepartmentName = false;

    /**
     * Leaves the quantity picker helper null and the SPR flag false. onQuantityPickerButtonClick
     * checks for that null helper.
     */
    ItemViewModel(Context context, RetailItemCommunication item) {
        this.mContext = context;
        this.mItem = item;
    }

    public ItemViewModel(Context context, RetailItemCommunication item, Lifecycle lifecycle) {
        this.mContext = context;
        this.mItem = item;

        // Field initializers run before this body, so mQuantityPickerHelperCallback is already
        // assigned when it is passed in here.
        this.mQuantityPickerHelper = new QuantityPickerHelper(context, item, true, null, mQuantityPickerHelperCallback, lifecycle);

        if (!TextUtils.isEmpty(item.getStoreDepartmentName())) {
            // A case-sensitive match, unlike the equalsIgnoreCase check in
            // checkIfLocationDisclaimerShouldBeShown.
            this.mIsSprItemWithStoreDepartmentName = "SPR".equals(item.getItemType());
        }
    }

    @Bindable
    public boolean isShowItemDivider() {
        // The main divider shows when the item has no children or they are collapsed. With
        // children expanded it hides.
        return !RetailItemCommunicationUtil.hasChildItems(mItem) || !mShowChildItems;
    }

    @Bindable
    public boolean isShowChildItemDivider() {
        // Depends only on whether children exist, not on whether they are expanded.
        return RetailItemCommunicationUtil.hasChildItems(mItem);
    }

    @Bindable
    public boolean isCollected() {
        return mItem.isCollected();
    }

    /**
     * The argument is not stored. notifyChange makes every bound getter re-read, so isCollected
     * and isShowPickerButton pick up the item's own state.
     */
    public void setCollected(boolean collected) {
        //Collected info should be in the item itself
        notifyChange();
    }

    @Bindable
    public boolean isShowAisleAndLocation() {
        return mShowAisleAndLocation;
    }

    public void setShowAisleAndLocation(boolean showAisleAndLocation) {
        this.mShowAisleAndLocation = showAisleAndLocation;
        notifyPropertyChanged(BR.showAisleAndLocation);
    }

    @Bindable
    public boolean isShowProductColorInfoAndDimen() {
        // Null until showColorAndDimen has run, so the row stays hidden before that call.
        return !TextUtils.isEmpty(mProductColorInfoAndDimenText);
    }

    @Bindable
    public String getProductColorInfoAndDimenText() {
        return mProductColorInfoAndDimenText;
    }

    @Bindable
    public boolean isShowStockInfo() {
        return mShowStockInfo;
    }

    public void setShowStockInfo(boolean showStockInfo) {
        this.mShowStockInfo = showStockInfo;
        notifyPropertyChanged(BR.showStockInfo);
    }

    @Bindable
    public boolean isShowDepartmentDisclaimer() {
        return mShowDepartmentDisclaimer;
    }

    @Bindable
    public boolean isShowLocationDisclaimer() {
        return mShowLocationDisclaimer;
    }

    public void setShowLocationDisclaimer(boolean showLocationDisclaimer) {
        this.mShowLocationDisclaimer = showLocationDisclaimer;
        notifyPropertyChanged(BR.showLocationDisclaimer);
    }

    @Bindable
    public boolean isShowMultiplePackagesDisclaimer() {
        return mShowMultiplePackagesDisclaimer;
    }

    @Bindable
    public String getMultiplePackagesDisclaimerText() {
        return mMultiplePackagesDisclaimerText;
    }

    @Bindable
    public String getStockInfoText() {
        return mStockInfoText;
    }

    public void setStockInfoText(String text) {
        this.mStockInfoText = text;
        notifyPropertyChanged(BR.stockInfoText);
    }

    public void showDifferentDepartmentView() {
        // Uses the item's collected state at call time, so call again after the item becomes
        // collected to hide the disclaimer.
        mShowDepartmentDisclaimer = mIsSprItemWithStoreDepartmentName &&
                !isCollected() &&
                isChildItemInDifferentDepartment(mItem);
        notifyPropertyChanged(BR.showDepartmentDisclaimer);
    }

    /**
     * The first child's department is the reference, compared ignoring case. Example: A, a, B
     * returns true at B. A, a returns false. An empty first department returns false even if later
     * children differ.
     */
    private boolean isChildItemInDifferentDepartment(RetailItemCommunication item) {
        List<RetailItemCommChild> childItems = RetailItemCommunicationUtil.getChildItems(item);
        if (childItems.isEmpty()) {
            return false;
        }

        String departmentName = childItems.get(0).getDepartmentName();

        if (TextUtils.isEmpty(departmentName)) {
            return false;
        }

        for (RetailItemCommChild childRetailItem : childItems) {
            if (!departmentName.equalsIgnoreCase(childRetailItem.getDepartmentName())) {
                return true;
            }
        }
        return false;
    }

    public void showMultiplePackagesDisclaimer() {
        //No multiple packages disclaimer for collected items or SPR items with a store department
        if (mIsSprItemWithStoreDepartmentName || isCollected()) {
            mShowMultiplePackagesDisclaimer = false;
            notifyPropertyChanged(BR.showMultiplePackagesDisclaimer);
            return;
        }

        // Example: "3" sets the formatted text and shows it. "1", empty or null hides it. "abc" is
        // logged and hidden. The text is notified before the flag so the view has it when it
        // becomes visible.
        String numberOfPackages = mItem.getItemNumberOfPackages();
        if (!TextUtils.isEmpty(numberOfPackages)) {
            try {
                int ppackages = Integer.parseInt(numberOfPackages);

                if (ppackages > 1) {
                    mMultiplePackagesDisclaimerText = mContext.getString(R.string.shopping_list_multiple_packages, ppackages);
                    mShowMultiplePackagesDisclaimer = true;
                    notifyPropertyChanged(BR.multiplePackagesDisclaimerText);
                    notifyPropertyChanged(BR.showMultiplePackagesDisclaimer);
                    return;
                }
            } catch (NumberFormatException e) {
                Timber.e(e);
            }
        }

        mShowMultiplePackagesDisclaimer = false;
        notifyPropertyChanged(BR.showMultiplePackagesDisclaimer);
    }

    /**
     * Can only switch the location disclaimer on. Nothing in this method clears it.
     */
    public void checkIfLocationDisclaimerShouldBeShown(ProductService.STOCK_STATUS stockStatus) {

        // All three conditions must hold: the item type is not "SPR" (ignoring case), there is at
        // least one availability entry, and the status is IN_STOCK or LOW_STOCK. The non-empty
        // check guards the get(0) below.
        if (!"SPR".equalsIgnoreCase(mItem.getItemType()) && !mItem.getStockAvailability().getStockAvailability().isEmpty() && (stockStatus == ProductService.STOCK_STATUS.IN_STOCK || stockStatus == ProductService.STOCK_STATUS.LOW_STOCK)) {

            // Only the first availability entry's sales method code is considered.
            String retailItemAvailabilitySalesMethodCode = ((StockAvailability) mItem.getStockAvailability().getStockAvailability().get(0)).getRetailItemAvailability().getSalesMethodCode();
            boolean isRetailItemAvailability = "3".equals(retailItemAvailabilitySalesMethodCode) || "1".equals(retailItemAvailabilitySalesMethodCode) || "2".equals(retailItemAvailabilitySalesMethodCode);


            if (CONTACT_STAFF_DEPARTMENT.equals(mItem.getStoreDepartmentName()) && isRetailItemAvailability) {
                //If the code is 1, 2 or 3
                setShowLocationDisclaimer(true);
            }
        }
    }

    public void showWarningText() {
        // The config switch is checked first, so a disabled config hides even a non-empty warning.
        if (!AppConfigManager.getInstance().showProductWarning()) {
            Timber.d("Show warning text is disabled in config");
            mShowWarning = false;
            notifyPropertyChanged(BR.showWarning);
            return;
        }

        String productWarning = RetailItemCommunicationUtil.getProductWarning(mItem);
        // A collected item hides its warning. mWarningText keeps its previous value when hidden.
        if (TextUtils.isEmpty(productWarning) || isCollected()) {
            mShowWarning = false;
        } else {
            mWarningText = productWarning;
            notifyPropertyChanged(BR.warningText);
            mShowWarning = true;
        }

        notifyPropertyChanged(BR.showWarning);
    }

    public void showColorAndDimen() {
        // The presentation is built from the item on every call. Both the visibility and the text
        // are notified, because visibility is derived from the text.
        mProductColorInfoAndDimenText = RetailItemCommunicationUtil.getColorAndDimenPresentation(mItem, true);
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
     * Both divider getters are computed from child state rather than stored, so they need an
     * explicit refresh whenever that state changes.
     */
    public void updateDividers() {
        notifyPropertyChanged(BR.showItemDivider);
        notifyPropertyChanged(BR.showChildItemDivider);
    }

    @Bindable
    public String getShowHidePackagesText() {
        // Example: three children, expanded, gives the hide packages string formatted with 3.
        int stringId = mShowChildItems ? R.string.shopping_list_hide_packages : R.string.shopping_list_show_packages;
        return mContext.getString(stringId, getItemChildCount());
    }

    private int getItemChildCount() {
        return RetailItemCommunicationUtil.getChildItems(mItem).size();
    }

    @Bindable
    public int getChildItemsExpandIcon() {
        // Up triangle when expanded, down when collapsed.
        return mShowChildItems ? R.drawable.triangle_up : R.drawable.triangle_down;
    }

    /**
     * Only stores the flag and refreshes the derived text, icon and dividers. The child rows
     * themselves are not touched here.
     */
    public void setShowChildItems(boolean show) {
        Timber.d("show child items: %s", show);

        this.mShowChildItems = show;
        notifyPropertyChanged(BR.showHidePackagesText);
        notifyPropertyChanged(BR.childItemsExpandIcon);
        updateDividers();
    }

    public void setChildItemDividerClickListener(View.OnClickListener showHideClickListener) {
        mShowHideClickListener = showHideClickListener;
    }

    /**
     * Bound click handler. It only forwards to the listener from setChildItemDividerClickListener
     * and does nothing if none is set. It does not change mShowChildItems itself.
     */
    public void onShowHideChildItemsClick(View view) {
        if (mShowHideClickListener != null) {
            mShowHideClickListener.onClick(view);
        }
    }

    @Bindable
    public String getQuantityText() {
        return mQuantityPickerHelper.getQuantityText();
    }

    @Bindable
    public String getQuantityArtSelfServeText() {
        return this.mProductQtyArtSelfServeText;
    }

    /**
     * Example: quantity 2 with no meter unit gives "2x", or "x2" for an RTL language. Meter items
     * put the unit text after the number, or before it for RTL. The helper gets that text for
     * meter items and the plain int otherwise.
     */
    public void updateQuantity() {
        int quantity = mItem.getQuantity();
        boolean languageRTLSupported = LocaleUtil.isLanguageRTLSupported();
        String preparedQuantityText;
        if (mItem.isItemUnitCodeMeter()) {
            String quantityUnit = UiUtil.getQuantityUnit(mItem, mContext);
            preparedQuantityText = languageRTLSupported ? quantityUnit + quantity : quantity + quantityUnit;
            mQuantityPickerHelper.updateQuantity(preparedQuantityText);
            mProductQtyArtSelfServeText = preparedQuantityText;
        } else {
            preparedQuantityText = languageRTLSupported ? "x" + quantity :
                    quantity + "x";
            mQuantityPickerHelper.updateQuantity(quantity);
            mProductQtyArtSelfServeText = preparedQuantityText;
        }
        notifyPropertyChanged(BR.quantityText);
        notifyPropertyChanged(BR.quantityArtSelfServeText);
    }

    @Bindable
    public boolean isShowPickerButton() {
        // The picker is hidden once the item is collected.
        return !isCollected();
    }

    public void onQuantityPickerButtonClick(View view) {
        if (mQuantityPickerHelper != null) {
            mQuantityPickerHelper.onQuantityClick();
        }
    }

    /**
     * Bridges picker actions to the shared ScanAndShopCart. getQuantity returns 1 for any item.
     */
    private final QuantityPickerHelper.QuantityPickerHelperCallback mQuantityPickerHelperCallback = new QuantityPickerHelper.QuantityPickerHelperCallback() {
        @Override
        public void removeItem(RetailItemCommunication retailItem) {
            ScanAndShopCart.getInstance().remove(retailItem);
        }

        @Override
        public int getQuantity(RetailItemCommunication retailItem) {
            return 1;
        }

        @Override
        public void productQuantityUpdate(RetailItemCommunication retailItem, int quantity) {
            // Passes the chosen quantity back to the helper itself, then quantityTextChanged
            // refreshes the bound text.
            mQuantityPickerHelper.updateQuantity(quantity);
        }

        @Override
        public void addToShoppingList(int quantity) {
            // Built from this row's item, not from any argument. If no holder can be made, nothing
            // is added to the cart.
            final LocalRangeItemsHolder holder = LocalRangeItems.generateFromRetailItem(mItem);
            if (holder == null) {
                Timber.d("Could not create a holder");
                return;
            }

            ScanAndShopCart.getInstance().addProduct(new ScannedItemEntity(holder), new ServiceCallback<Void>() {
                @Override
                public void done(Void aVoid, Exception e) {
                    if (e != null) {
                        Timber.e(e);
                        return;
                    }
                    // Runs only after a successful add, resetting the helper to 1. Failures are
                    // only logged.
                    mQuantityPickerHelper.updateQuantity(1);
                }
            });
        }

        @Override
        public void updateProduct(RetailItemCommunication retailItem, int quantity) {
            // Unlike addToShoppingList, this uses the item passed in. A null holder skips the cart
            // update.
            final LocalRangeItemsHolder holder = LocalRangeItems.generateFromRetailItem(retailItem);
            if (holder == null) {
                Timber.d("Could not create a holder");
                return;
            }

            ScanAndShopCart.getInstance().updateProduct(new ScannedItemEntity(holder));
        }

        @Override
        public void quantityTextChanged() {
            notifyPropertyChanged(BR.quantityText);
        }
    };

    /**
     * Handles the layout_marginBottom attribute in layouts. The view's layout params must be
     * MarginLayoutParams, or the cast throws.
     */
    @BindingAdapter("app:layout_marginBottom")
    public static void setBottomMargin(View view, float bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) (view).getLayoutParams();

        // Keeps the other three margins and rounds the float to whole pixels, for example 12.6
        // becomes 13.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                Math.round(bottomMargin));
        // Setting the params again makes the view apply the new margin.
        view.setLayoutParams(layoutParams);
    }
}
