/*
 * Applies a ReassuranceViewModel to the reassurance layout by tracking pending changes as bits in
 * mDirtyFlags. Setting the view model or invalidating sets a bit and requests a rebind;
 * executeBindings then snapshots and clears the bits under a lock and hands the view model's
 * initializer to the options RecyclerView. Only one variable is bound and no observable fields are
 * watched, so nothing else triggers a rebind.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.mcommerce.BR;
import com.selravik.kompis.mcommerce.R;

public class ActivityCheckoutReassuranceBindingImpl extends ActivityCheckoutReassuranceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The scroll view has no binding expression, so it is registered by id here and lands in
        // slot 4 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reassurance_main_content, 4);
    }
    // views
    @Nullable
    private final com.selravik.kompis.base.databinding.AppcompatTitleViewBinding mboundView1;

    public ActivityCheckoutReassuranceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of view slots: root 0, toolbar 1, options list 2, included title view 3,
        // scroll view 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCheckoutReassuranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.selravik.kompis.base.ui.IkeaToolBar) bindings[1]
            );
        // Slot 3 is wrapped in its own title-view binding only when that view was found; otherwise
        // the field is null.
        this.mboundView1 = bindings[3] != null ? com.selravik.kompis.base.databinding.AppcompatTitleViewBinding.bind((android.view.View) bindings[3]) : null;
        // Clears the tags that mapBindings used to locate these views.
        this.reassuranceOptionsRecyclerView.setTag(null);
        this.rootlayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bit is replaced by the full-invalidate
                // bit, which the 0x3 mask in executeBindings still matches.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding does not know that variable.
        if (BR.reassurance == variableId) {
            setReassurance((com.selravik.kompis.mcommerce.checkout.viewmodel.ReassuranceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReassurance(@Nullable com.selravik.kompis.mcommerce.checkout.viewmodel.ReassuranceViewModel Reassurance) {
        this.mReassurance = Reassurance;
        synchronized(this) {
            // ORs the bit in so that a pending full invalidation is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reassurance);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because the constructor declares zero observable local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside the lock means a setter that runs during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.mcommerce.checkout.viewmodel.ReassuranceViewModel reassurance = mReassurance;
        com.selravik.kompis.base.databindings.RecyclerViewInitializer initializer = null;

        // Mask 0x3 matches either the view-model bit or the full-invalidate bit; a null view model
        // yields a null initializer.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read reassurance.getInitializer()
                    initializer = ((reassurance) != null) ? reassurance.getInitializer() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.selravik.kompis.base.databindings.RecyclerViewBindings.setInitializer(this.reassuranceOptionsRecyclerView, initializer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reassurance
        flag 1 (0x2L): null
    flag mapping end*/
}
