/*
 * Keeps the online price bottom sheet in step with a PriceMessageViewModel. Calling
 * setPriceMessage, or a property change reported by that model, sets a dirty bit under the
 * object's lock and requests a rebind. executeBindings then reads the model and writes every text
 * and visibility in one pass. The constructor maps the thirteen views of the layout once. It then
 * invalidates everything, so the first pass runs even before a model is set.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.shoppinglist.BR;
import com.selravik.kompis.shoppinglist.R;

/**
 * Binds PriceMessageViewModel to the layout online_price_bottom_sheet; the views follow its property changes.
 */
public class OnlinePriceBottomSheetBindingImpl extends OnlinePriceBottomSheetBinding {

    /**
     * Maps view ids to slots 1 to 12 of the array that mapBindings fills, and slot 0 is the root
     * layout. Each slot number must match the cast at the same index in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_sheet_arrow_layout, 1);
        sViewsWithIds.put(R.id.bottom_sheet_arrow_icon, 2);
        sViewsWithIds.put(R.id.total_price_row_online, 3);
        sViewsWithIds.put(R.id.total_price_online, 4);
        sViewsWithIds.put(R.id.total_family_price_online, 5);
        sViewsWithIds.put(R.id.price_separator, 6);
        sViewsWithIds.put(R.id.subtotal_price_row_online, 7);
        sViewsWithIds.put(R.id.subtotal_price_online, 8);
        sViewsWithIds.put(R.id.family_price_row_online, 9);
        sViewsWithIds.put(R.id.family_price_online, 10);
        sViewsWithIds.put(R.id.delivery_price_row_online, 11);
        sViewsWithIds.put(R.id.delivery_price_online, 12);
    }

    /**
     * Bit 0x1 marks a new or changed model and bit 0x2 a full invalidation. Any non-zero value
     * means a pass is pending. The field starts with every bit set, and the constructor narrows it
     * through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OnlinePriceBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private OnlinePriceBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the plain tag that the layout gave the root view, once mapping has found it.
        this.onlinePriceBottomSheet.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.priceMessage == variableId) {
            setPriceMessage((com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPriceMessage(@Nullable com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel PriceMessage) {
        // Moves the change listener from any previous model to this one at local field 0, so
        // onFieldChange hears this model's property changes. Passing null only drops the old
        // listener.
        updateRegistration(0, PriceMessage);
        this.mPriceMessage = PriceMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.priceMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            // Cleared before the model is read, so a change that arrives during the pass marks the
            // binding dirty again and gets its own pass.
            mDirtyFlags = 0;
        }
        // Reads the model once into a local, so the whole pass works on one instance. With no
        // model, every text becomes null and every toggled view GONE, the sheet itself included.
        final com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel v = mPriceMessage;
        final boolean hasModel = v != null;
        final boolean family = hasModel && v.isShowFamilyPrice();
        this.onlinePriceBottomSheet.setVisibility(hasModel && v.isShowOnlinePriceView() ? View.VISIBLE : View.GONE);
        this.totalPriceOnline.setText(hasModel ? v.getOnlineTotalPrice() : null);
        this.totalFamilyPriceOnline.setText(hasModel ? v.getFamilySubTotalPrice() : null);
        this.totalFamilyPriceOnline.setVisibility(family ? View.VISIBLE : View.GONE);
        this.subtotalPriceOnline.setText(hasModel ? v.getSubTotalPrice() : null);
        this.familyPriceRowOnline.setVisibility(family ? View.VISIBLE : View.GONE);
        this.familyPriceOnline.setText(hasModel ? v.getFamilyPrice() : null);
        this.deliveryPriceRowOnline.setVisibility(hasModel && v.isShowDeliveryPriceView() ? View.VISIBLE : View.GONE);
        this.deliveryPriceOnline.setText(hasModel ? v.getDeliveryPrice() : null);
    }
}
