/*
 * Shows the order total row in the same way as the plain price row, but for the total layout. The
 * label is built by OrderPriceAdapterItem's static helper from the type, custom label and colour,
 * and the amount is shown in that colour. The item is registered as local observable 0, so each
 * change it reports marks the binding dirty and triggers a rebind. A new item set through
 * setOrderPriceItem or setVariable notifies listeners and forces a full rebind.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.kompis.mcommerce.BR;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.adapter.OrderPriceAdapterItem;

/**
 * Binds OrderPriceAdapterItem to the layout order_price_option_total_item, following its observable fields.
 */
public class OrderPriceOptionTotalItemBindingImpl extends OrderPriceOptionTotalItemBinding {

    /**
     * Slot 0 returned by mapBindings is the root, so the label and amount take slots 1 and 2 of
     * three.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_price_label, 1);
        sViewsWithIds.put(R.id.order_price_amount, 2);
    }

    private boolean mDirty = true;

    public OrderPriceOptionTotalItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private OrderPriceOptionTotalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one observable slot is needed, because the item is the only thing watched.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than orderPriceItem, so the caller knows the variable was
        // not taken.
        if (BR.orderPriceItem == variableId) {
            setOrderPriceItem((com.selravik.kompis.mcommerce.checkout.adapter.OrderPriceAdapterItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOrderPriceItem(@Nullable com.selravik.kompis.mcommerce.checkout.adapter.OrderPriceAdapterItem orderPriceItem) {
        this.mOrderPriceItem = orderPriceItem;
        notifyPropertyChanged(BR.orderPriceItem);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Reset before reading the item, so a change that arrives during binding schedules another
        // pass.
        synchronized(this) {
            mDirty = false;
        }
        final com.selravik.kompis.mcommerce.checkout.adapter.OrderPriceAdapterItem v = mOrderPriceItem;
        // Called even with a null item, which unregisters slot 0 so an earlier item stops
        // triggering rebinds.
        updateRegistration(0, v);
        // A null item leaves the label and amount showing their last values.
        if (v != null) {
            // The colour is passed both to the label helper and to the amount text colour below,
            // so the whole total row uses one colour.
            OrderPriceAdapterItem.setLabelText(this.orderPriceLabel, v.getType(), v.getCustomLabel(), v.getColor());
            this.orderPriceAmount.setText(v.getAmount());
            OrderPriceAdapterItem.setTextViewTextColor(this.orderPriceAmount, v.getColor());
        }
    }
}
