/*
 * Implements the sizing binding. It locates the title and container views once at construction,
 * tracks changed inputs in a dirty-flag word, and on each binding pass empties the container and
 * repopulates it from the bound item. Setting the item marks flag 0 and requests a rebind, while
 * invalidateAll marks both flags. executeBindings consumes the flags under the instance lock and
 * then does the view work, so each pass starts from an empty container.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class LayoutProductSizingBindingImpl extends LayoutProductSizingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings puts the views with these IDs into fixed array slots, and slot 0 is the
        // root, so the array holds three entries.
        sViewsWithIds.put(R.id.tv_sizing_title, 1);
        sViewsWithIds.put(R.id.ll_sizing, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutProductSizingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutProductSizingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The title is in slot 1 and the container in slot 2, but the super constructor takes the
        // container first, hence the indices appear in the order 2, 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view's tag after the root's own layout tag has been
        // cleared.
        setRootTag(root);
        // Marks everything dirty, so the first pass runs even if no item is ever set; in that case
        // it leaves the container empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 sets both the item bit and the bit that forces a full rebind.
            mDirtyFlags = 0x3L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.retailItemCommunication == variableId) {
            // A matching ID with an object of another type throws ClassCastException. Any other ID
            // leaves the state unchanged and returns false.
            setRetailItemCommunication((com.selravik.kompis.base.products.model.RetailItemCommunication) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRetailItemCommunication(@Nullable com.selravik.kompis.base.products.model.RetailItemCommunication RetailItemCommunication) {
        this.mRetailItemCommunication = RetailItemCommunication;
        synchronized(this) {
            // Sets only flag 0; the views change later, when the scheduled pass runs
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.retailItemCommunication);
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
            // Taking a snapshot and clearing under the lock means that a setter call made during
            // this pass sets fresh flags and triggers another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.base.products.model.RetailItemCommunication retailItemCommunication = mRetailItemCommunication;
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for either flag. For example, after setRetailItemCommunication(null) the flags
            // are 0x1, and 0x1 & 0x3 is nonzero, so the container is emptied, the adapter is
            // skipped and no rows remain.
            this.llSizing.removeAllViews();
            if (retailItemCommunication != null) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductSizingInfo(this.llSizing, retailItemCommunication);
            }
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x3.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retailItemCommunication
        flag 1 (0x2L): null
    flag mapping end*/
}
