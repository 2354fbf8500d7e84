/*
 * Binds an AdditionalItemViewModel to a list-item layout so that a click on the root LinearLayout
 * calls the model's onAdditionalProductClick. setItem or invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later reads and clears those bits under the instance lock,
 * then attaches one reused click listener or clears it. The included product detail view in
 * binding slot 1 is wrapped in its own ProductDetailItemBinding when it is present.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.databinding.ProductDetailItemBinding;
import com.selravik.kompis.shoppinglist.BR;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.additional.AdditionalItemViewModel;

public class AdditionalItemBindingImpl extends AdditionalItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts product_icon into slot 2 of the array that mapBindings fills, and the constructor
        // passes that slot on as the ImageView.
        sViewsWithIds.put(R.id.product_icon, 2);
    }
    // views
    @Nullable
    private final ProductDetailItemBinding mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mItemOnAdditionalProductClickAndroidViewViewOnClickListener;

    public AdditionalItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for an array of 3 views, slots 0 to 2, which must cover the highest
        // slot the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdditionalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable of the item is watched, which is why
        // onFieldChange returns false for every input.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        this.additionalItemLayout.setTag(null);
        // Slot 1 holds the included product detail view; when it is absent, mboundView0 stays
        // null.
        this.mboundView0 = (bindings[1] != null) ? ProductDetailItemBinding.bind((View) bindings[1]) : null;
        setRootTag(root);
        // The first rebind runs with mItem still null, so the root starts with no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, because bit 0x2 alone passes the 0x3
                // mask that executeBindings tests before updating the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.item so callers can tell the variable was not taken;
     * a value of the wrong type for BR.item fails with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.selravik.kompis.shoppinglist.additional.AdditionalItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.selravik.kompis.shoppinglist.additional.AdditionalItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so an update made during a rebind is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.selravik.kompis.shoppinglist.additional.AdditionalItemViewModel item = mItem;
        OnClickListenerImpl itemOnAdditionalProductClickAndroidViewViewOnClickListener = null;
        // With a null item the local listener stays null, and the layout's click listener is
        // cleared below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // Creates the listener once and afterwards only repoints it at the current item.
                mItemOnAdditionalProductClickAndroidViewViewOnClickListener = (mItemOnAdditionalProductClickAndroidViewViewOnClickListener == null) ? new OnClickListenerImpl() : mItemOnAdditionalProductClickAndroidViewViewOnClickListener;
                itemOnAdditionalProductClickAndroidViewViewOnClickListener = mItemOnAdditionalProductClickAndroidViewViewOnClickListener.setValue(item);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.additionalItemLayout.setOnClickListener(itemOnAdditionalProductClickAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private AdditionalItemViewModel value;

        public OnClickListenerImpl setValue(AdditionalItemViewModel value) {
            this.value = value;
            // Returns null for a null model, so the view gets no listener instead of one that
            // would fail on click.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onAdditionalProductClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
