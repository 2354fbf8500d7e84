/*
 * Keeps the header's store name and info text in step with a StoreItemViewModel. Setting the
 * model, or a property change from it, sets a dirty bit under the object's lock and requests a
 * rebind. executeBindings then clears the bits and writes both texts and the info text's
 * visibility from the current model. The constructor maps three views, with the root LinearLayout
 * at slot 0. It marks everything invalid so the first pass runs.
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
 * Binds StoreItemViewModel to the layout shopping_list_header; the views follow its property changes.
 */
public class ShoppingListHeaderBindingImpl extends ShoppingListHeaderBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.store_name, 1);
        sViewsWithIds.put(R.id.store_info_text, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a new or changed model and 0x2 a full invalidation; hasPendingBindings reports
     * any non-zero value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ShoppingListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ShoppingListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        if (BR.storeItem == variableId) {
            setStoreItem((com.selravik.kompis.shoppinglist.StoreItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setStoreItem(@Nullable com.selravik.kompis.shoppinglist.StoreItemViewModel StoreItem) {
        // Moves the change listener from the previous model to this one at local field 0; with
        // null it only removes the old listener.
        updateRegistration(0, StoreItem);
        this.mStoreItem = StoreItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.storeItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered StoreItemViewModel, is watched, so any property
        // change it reports sets the model bit. Returning true tells the base class to schedule a
        // rebind.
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
            // Flags are cleared before the model is read, so a change that arrives during the pass
            // sets them again and gets its own pass.
            mDirtyFlags = 0;
        }
        final com.selravik.kompis.shoppinglist.StoreItemViewModel v = mStoreItem;
        this.storeName.setText(v != null ? v.getStoreName() : null);
        this.storeInfoText.setText(v != null ? v.getInfoText() : null);
        // With no model the info text is hidden as well as cleared.
        this.storeInfoText.setVisibility(v != null && v.isAlertVisible() ? View.VISIBLE : View.GONE);
    }
}
