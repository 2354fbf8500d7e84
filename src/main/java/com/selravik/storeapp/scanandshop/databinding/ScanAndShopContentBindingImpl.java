/*
 * Keeps the scan and shop screen in step with a ContentViewModel. setViewModel observes the model
 * and requests a rebind, and the model's property changes come back through onFieldChange, which
 * sets the same dirty bit. Each pass of executeBindings rewrites the empty hint, the item count
 * and the scan button from the current model. The item list is not bound here.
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
 * Binds ContentViewModel to the layout scan_and_shop_content; the views follow its property changes.
 */
public class ScanAndShopContentBindingImpl extends ScanAndShopContentBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scan_and_shop_list, 1);
        sViewsWithIds.put(R.id.scan_and_shop_empty, 2);
        sViewsWithIds.put(R.id.scan_and_shop_item_count, 3);
        sViewsWithIds.put(R.id.scan_button, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * 0x1 means the model was set or changed, and 0x2 means a full rebind was requested. All bits
     * start set until the constructor's invalidateAll narrows them to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ScanAndShopContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root LinearLayout at 0, then the list, the empty hint, the item count
        // and the scan button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ScanAndShopContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the model, at index 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; with no model set, it disables the button and hides the hint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, and any nonzero value makes hasPendingBindings true.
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
        // Only BR.viewModel is handled; any other ID returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.selravik.storeapp.scanandshop.ScanAndShopFragment.ContentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.selravik.storeapp.scanandshop.ScanAndShopFragment.ContentViewModel ViewModel) {
        // Switches the change observation to the new model before storing it, so later changes on
        // the old model no longer cause a rebind.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the model; returning true asks the base class for a rebind.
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
            // Cleared before the model is read, so a change during the pass schedules another one.
            mDirtyFlags = 0;
        }
        final com.selravik.storeapp.scanandshop.ScanAndShopFragment.ContentViewModel v = mViewModel;
        // A null model does not skip the pass: it hides the hint, clears the count, disables the
        // button and removes its listener.
        final boolean hasModel = v != null;
        this.scanAndShopEmpty.setVisibility(hasModel && v.isShowScanAnItem() ? View.VISIBLE : View.GONE);
        this.scanAndShopItemCount.setText(hasModel ? v.getItemCountText() : null);
        this.scanButton.setEnabled(hasModel && v.isScannerEnabled());
        // A new method reference to the current model is made on each pass; null removes any
        // earlier click listener.
        this.scanButton.setOnClickListener(hasModel ? v::onScanClick : null);
    }
}
