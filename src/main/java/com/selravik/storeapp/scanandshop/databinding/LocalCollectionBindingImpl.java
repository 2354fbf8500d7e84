/*
 * Fills a local collection's name and description from a LocalRangeItemsHolder. Instead of bit
 * flags it tracks a single dirty boolean: setData stores the holder and invalidates, and the next
 * pass writes both texts. The holder is never observed, so changes inside it show only after
 * setData or invalidateAll is called again.
 */
package com.selravik.storeapp.scanandshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.storeapp.scanandshop.BR;
import com.selravik.storeapp.scanandshop.R;

/**
 * Binds the name and description of a local collection; its products are listed by the adapter.
 */
public class LocalCollectionBindingImpl extends LocalCollectionBinding {

    /**
     * Three view IDs in slots 1 to 3; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.local_collection_name, 1);
        sViewsWithIds.put(R.id.local_collection_description, 2);
        sViewsWithIds.put(R.id.local_collection_products, 3);
    }

    /**
     * True until the first pass runs; every read and write happens under this object's lock.
     */
    private boolean mDirty = true;

    public LocalCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, then the name, the description and the product list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LocalCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: the holder is read but never registered for change callbacks.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first pass, so both texts are written even if setData is never called.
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
        // Any other ID returns false, which means this binding does not handle that variable.
        if (BR.data == variableId) {
            setData((LocalRangeItemsHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable LocalRangeItemsHolder data) {
        // Stores the holder without observing it and schedules a full rebind.
        this.mData = data;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before mData is read, so a setData that races with this pass
            // leaves it set and causes another pass.
            mDirty = false;
        }
        final LocalRangeItemsHolder data = mData;
        // With a null holder both texts are set to null, which a TextView shows as empty.
        this.localCollectionName.setText(data != null ? data.getProductName() : null);
        this.localCollectionDescription.setText(data != null ? data.getProductDescription() : null);
    }
}
