/*
 * Implements the store list row. A StoreRef and a RetailItemCommunication fill the name, address,
 * stock-status and radio-button views, and taps on the radio button and the detail button go to a
 * StoreDetailCallBack together with the row position. Each setter stores its value, sets one bit
 * in mDirtyFlags and asks for a rebind. executeBindings later takes and clears the bits under the
 * lock and updates only the views whose inputs changed. Click handling reads the fields at tap
 * time, so changes to the callback or the position need no view update.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ListRowStoresBindingImpl extends ListRowStoresBinding implements com.selravik.product.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_button, 1);
        sViewsWithIds.put(R.id.tv_store_name, 2);
        sViewsWithIds.put(R.id.tv_store_address, 3);
        sViewsWithIds.put(R.id.tv_stock_status, 4);
        // Six slots in all: slot 0 is the root ConstraintLayout, and 1 to 5 are these children.
        sViewsWithIds.put(R.id.store_detail_button, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ListRowStoresBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListRowStoresBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is radio button, detail button, stock status, address, name, so the
        // slots go in as 1, 5, 4, 3, 2.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId in _internalCallbackOnClick: 1 for the radio
        // button and 2 for the detail button.
        mCallback1 = new com.selravik.product.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.selravik.product.generated.callback.OnClickListener(this, 2);
        // Must run after both callbacks exist, since the first executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1f sets all five flags, including 0x10, which only this method sets and which
            // makes executeBindings attach the click listeners.
            mDirtyFlags = 0x1fL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id; an id this row does not declare returns false and leaves the state
        // untouched.
        if (BR.storeRef == variableId) {
            setStoreRef((com.selravik.kompis.base.model.stores.StoreRef) variable);
        }
        else if (BR.storeDetailCallBack == variableId) {
            setStoreDetailCallBack((com.selravik.product.stores.StoreDetailCallBack) variable);
        }
        else if (BR.position == variableId) {
            // Casts to Integer and unboxes into setPosition, so a null value here throws
            // NullPointerException, and any other type throws ClassCastException.
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.retailItemCommunication == variableId) {
            setRetailItemCommunication((com.selravik.kompis.base.products.model.RetailItemCommunication) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStoreRef(@Nullable com.selravik.kompis.base.model.stores.StoreRef StoreRef) {
        this.mStoreRef = StoreRef;
        synchronized(this) {
            // The lock keeps this update from interleaving with executeBindings reading and
            // clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.storeRef);
        super.requestRebind();
    }

    @Override
    public void setStoreDetailCallBack(@Nullable com.selravik.product.stores.StoreDetailCallBack StoreDetailCallBack) {
        this.mStoreDetailCallBack = StoreDetailCallBack;
        synchronized(this) {
            // Flag 0x2 is in no mask in executeBindings, so a new callback redraws nothing; it is
            // read only when a tap arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.storeDetailCallBack);
        super.requestRebind();
    }

    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Flag 0x4 also matches no mask, so a new position changes no view and is used only by
            // click handling.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setRetailItemCommunication(@Nullable com.selravik.kompis.base.products.model.RetailItemCommunication RetailItemCommunication) {
        this.mRetailItemCommunication = RetailItemCommunication;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
            // Taking the bits and zeroing them under one lock means a setter that runs during this
            // pass sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.base.model.stores.StoreRef storeRef = mStoreRef;
        com.selravik.product.stores.StoreDetailCallBack storeDetailCallBack = mStoreDetailCallBack;
        int position = mPosition;
        com.selravik.kompis.base.products.model.RetailItemCommunication retailItemCommunication = mRetailItemCommunication;
        // 0x11 means storeRef or the full pass. For example, after setStoreRef the flags are 0x1,
        // and 0x1 & 0x11 = 0x1, so the name, checked state and address refresh.
        if ((dirtyFlags & 0x11L) != 0) {
            // When storeRef is null these views keep whatever they last showed.
            if (storeRef != null) {
                this.tvStoreName.setText(storeRef.getStoreName());
                this.radioButton.setChecked(storeRef.isStoreSelected());
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setStoreAddress(this.tvStoreAddress, storeRef);
            }
        }
        // 0x19 adds retailItemCommunication. setRetailItemCommunication alone gives 0x8, which
        // misses 0x11 but hits 0x19, so only the stock status and row background are redrawn, and
        // still only with a non-null storeRef.
        if ((dirtyFlags & 0x19L) != 0) {
            if (storeRef != null) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setStoreStockStatus(this.tvStockStatus, storeRef, retailItemCommunication);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setRadioButtonBackground(this.mboundView0, this.radioButton, storeRef, retailItemCommunication);
            }
        }
        // Only invalidateAll sets 0x10, so the listeners are attached on the first pass and after
        // each full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            this.radioButton.setOnClickListener(mCallback1);
            this.storeDetailButton.setOnClickListener(mCallback2);
        }
    }

    /**
     * Reached through the click listeners with the id given at construction. A tap is dropped when
     * either the callback or the store is null, and the position sent is whatever mPosition holds
     * at tap time.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.selravik.kompis.base.model.stores.StoreRef storeRef = mStoreRef;
        com.selravik.product.stores.StoreDetailCallBack storeDetailCallBack = mStoreDetailCallBack;
        int position = mPosition;
        com.selravik.kompis.base.products.model.RetailItemCommunication retailItemCommunication = mRetailItemCommunication;
        switch(sourceId) {
            case 1: {
                if (storeDetailCallBack != null && storeRef != null) {
                    storeDetailCallBack.onSelectPreferredStore(position, storeRef);
                }
                break;
            }
            case 2: {
                if (storeDetailCallBack != null && storeRef != null) {
                    storeDetailCallBack.onClickStoreDetail(position, storeRef);
                }
                break;
            }
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x1f.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): storeRef
        flag 1 (0x2L): storeDetailCallBack
        flag 2 (0x4L): position
        flag 3 (0x8L): retailItemCommunication
        flag 4 (0x10L): null
    flag mapping end*/
}
