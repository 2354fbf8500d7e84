/*
 * Renders one scanned item row from an ItemViewModel. setItem observes the model and requests a
 * rebind, and the model's property changes reach onFieldChange and set the same dirty bit. Each
 * pass of executeBindings reads the current model once and writes every bound text, visibility and
 * click listener, so one pass never mixes values from two models. With no model, every toggled
 * view is hidden and every bound text and listener is cleared.
 */
package com.selravik.storeapp.scanandshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.storeapp.scanandshop.BR;
import com.selravik.storeapp.scanandshop.R;

/**
 * Binds ItemViewModel to the layout scan_shop_item; the views follow its property changes.
 */
public class ScanShopItemBindingImpl extends ScanShopItemBinding {

    /**
     * Ten view IDs in slots 1 to 10; slot 0 is the root ItemLayout, which has no entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quantity_text, 1);
        sViewsWithIds.put(R.id.quantity_picker_button, 2);
        sViewsWithIds.put(R.id.in_stock, 3);
        sViewsWithIds.put(R.id.product_color_info_and_dimen, 4);
        sViewsWithIds.put(R.id.warning_text, 5);
        sViewsWithIds.put(R.id.multiple_packages_disclaimer, 6);
        sViewsWithIds.put(R.id.different_department_disclaimer, 7);
        sViewsWithIds.put(R.id.location_disclaimer, 8);
        sViewsWithIds.put(R.id.show_hide_packages, 9);
        sViewsWithIds.put(R.id.item_divider, 10);
    }

    /**
     * 0x1 means the item was set or changed, and 0x2 means a full rebind was requested; all bits
     * start set until the constructor narrows them to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ScanShopItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots in all; the casts in the private constructor depend on this numbering.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ScanShopItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the item. Slot 0, the root, becomes itemLayout.
        super(bindingComponent, root, 1
            , (com.selravik.storeapp.scanandshop.adapter.ui.ItemLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            );
        // Clears the root's layout tag before setRootTag links the root to this binding.
        this.itemLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass; with no item set, that pass hides the toggled views and clears
        // the bound texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; a pass rebinds everything whichever bit is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.item is handled; any other ID returns false.
        if (BR.item == variableId) {
            setItem((com.selravik.storeapp.scanandshop.adapter.ItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.selravik.storeapp.scanandshop.adapter.ItemViewModel Item) {
        // Stops observing the previous item and starts observing this one as field 0, so a row
        // given a new item no longer follows its old one.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the item; returning true asks the base class for a rebind.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the item is read, so a change during the pass schedules another one.
            mDirtyFlags = 0;
        }
        final com.selravik.storeapp.scanandshop.adapter.ItemViewModel v = mItem;
        // Each binding below checks this first, so a null item hides or clears the view instead of
        // throwing.
        final boolean hasItem = v != null;
        this.quantityText.setText(hasItem ? v.getQuantityArtSelfServeText() : null);
        // A null item removes the click listener instead of keeping one bound to an old item.
        this.quantityPickerButton.setOnClickListener(hasItem ? v::onQuantityPickerButtonClick : null);
        // Visible only when an item is set and it asks for the picker; a null item or a false
        // isShowPickerButton both give GONE.
        this.quantityPickerButton.setVisibility(hasItem && v.isShowPickerButton() ? View.VISIBLE : View.GONE);
        this.inStock.setText(hasItem ? v.getStockInfoText() : null);
        this.inStock.setVisibility(hasItem && v.isShowStockInfo() ? View.VISIBLE : View.GONE);
        this.colorAndDimen.setText(hasItem ? v.getProductColorInfoAndDimenText() : null);
        this.colorAndDimen.setVisibility(hasItem && v.isShowProductColorInfoAndDimen() ? View.VISIBLE : View.GONE);
        this.warningText.setText(hasItem ? v.getWarningText() : null);
        this.warningText.setVisibility(hasItem && v.isShowWarning() ? View.VISIBLE : View.GONE);
        this.multiplePackagesDisclaimer.setText(hasItem ? v.getMultiplePackagesDisclaimerText() : null);
        this.multiplePackagesDisclaimer.setVisibility(hasItem && v.isShowMultiplePackagesDisclaimer() ? View.VISIBLE : View.GONE);
        // These two disclaimers only have their visibility bound; their text is not set here.
        this.departmentDisclaimer.setVisibility(hasItem && v.isShowDepartmentDisclaimer() ? View.VISIBLE : View.GONE);
        this.locationDisclaimer.setVisibility(hasItem && v.isShowLocationDisclaimer() ? View.VISIBLE : View.GONE);
        // Text and visibility both depend on isShowChildItemDivider, so the toggle text is fetched
        // only when the toggle will be shown; otherwise the text is set to null.
        this.showHidePackages.setText(hasItem && v.isShowChildItemDivider() ? v.getShowHidePackagesText() : null);
        // Sets only the end drawable. A resource ID of 0 means no drawable, so a null item removes
        // the icon. The relative variant puts it on the right in left-to-right layouts and on the
        // left in right-to-left layouts.
        this.showHidePackages.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, hasItem ? v.getChildItemsExpandIcon() : 0, 0);
        this.showHidePackages.setVisibility(hasItem && v.isShowChildItemDivider() ? View.VISIBLE : View.GONE);
        // The listener is set even while the toggle is GONE; a GONE view receives no taps.
        this.showHidePackages.setOnClickListener(hasItem ? v::onShowHideChildItemsClick : null);
        // The divider's visibility comes from isShowItemDivider alone and does not depend on the
        // packages toggle.
        this.itemDivider.setVisibility(hasItem && v.isShowItemDivider() ? View.VISIBLE : View.GONE);
    }
}
