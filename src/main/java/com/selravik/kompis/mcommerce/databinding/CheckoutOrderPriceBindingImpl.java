/*
 * Supplies the order price RecyclerView with the initializer from OrderPriceViewModel. Setting a
 * model notifies observers of BR.orderPrice and schedules a rebind. executeBindings then reads the
 * current model and passes its initializer, or null, to RecyclerViewBindings.setInitializer. No
 * observable fields are registered, so only a call to the setter leads to a redraw.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.kompis.mcommerce.BR;
import com.selravik.kompis.mcommerce.R;

/**
 * Binds OrderPriceViewModel to the layout checkout_order_price, following its observable fields.
 */
public class CheckoutOrderPriceBindingImpl extends CheckoutOrderPriceBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The list is slot 1 and the root is slot 0, giving the 2 slots requested from
        // mapBindings.
        sViewsWithIds.put(R.id.order_price_recycler_view, 1);
    }

    private boolean mDirty = true;

    public CheckoutOrderPriceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CheckoutOrderPriceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 0 means the base class tracks no observable fields for this binding.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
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

    /**
     * Accepts only BR.orderPrice; any other id returns false without changing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.orderPrice == variableId) {
            setOrderPrice((com.selravik.kompis.mcommerce.checkout.viewmodel.OrderPriceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOrderPrice(@Nullable com.selravik.kompis.mcommerce.checkout.viewmodel.OrderPriceViewModel orderPrice) {
        this.mOrderPrice = orderPrice;
        // Tells observers of this binding that orderPrice changed before the rebind is scheduled.
        notifyPropertyChanged(BR.orderPrice);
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
        // mDirty is cleared before the model is read, so a new model set during the pass schedules
        // another pass.
        synchronized(this) {
            mDirty = false;
        }
        final com.selravik.kompis.mcommerce.checkout.viewmodel.OrderPriceViewModel v = mOrderPrice;
        com.selravik.kompis.base.databindings.RecyclerViewBindings.setInitializer(this.orderPriceRecyclerView, v != null ? v.getInitializer() : null);
    }
}
