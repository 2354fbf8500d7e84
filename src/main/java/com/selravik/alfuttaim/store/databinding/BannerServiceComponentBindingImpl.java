/*
 * Binds the service-component banner layout to a Data model, writing only the capitalized
 * localized title into the title TextView. The constructor maps the view tree into 5 slots and
 * passes the container, RecyclerView, shimmer layout and title to the superclass. setData sets
 * dirty bit 0x1 and invalidateAll sets 0x2, both under synchronized(this), then request a rebind.
 * executeBindings takes and clears the mask and rewrites the title when either bit is set.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;

public class BannerServiceComponentBindingImpl extends BannerServiceComponentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no expression take slots 2 to 4, since slot 0 is the root and
        // slot 1 is the title.
        sViewsWithIds.put(R.id.cl_service_component_container, 2);
        sViewsWithIds.put(R.id.rv_service_component, 3);
        sViewsWithIds.put(R.id.shimmer_view_slider_container, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * -1 keeps hasPendingBindings true until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public BannerServiceComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BannerServiceComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
                , (android.widget.TextView) bindings[1]
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tag on the expression-bound title, then tagging the root, lets bind find
        // this binding from the root later.
        this.tvServiceComponentTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the mask to exactly 0x2 still passes the 0x3 test, so the title is
                // recomputed from the current mData.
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
        // Accepts only variable id 28, the same id used in notifyPropertyChanged. Any other id
        // returns false.
        if (28 == variableId) {
            setData((com.selravik.kompis.base.model.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.selravik.kompis.base.model.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps any pending 0x2 bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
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
            // Reading and zeroing under the lock means changes made during this pass set new bits
            // and schedule another pass.
            mDirtyFlags = 0;
        }
        // field variables
        java.lang.String dataTitle = null;
        com.selravik.kompis.base.model.Data data = mData;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves dataTitle null, and null is still passed to
                // capitalizeFirstLetter.
                if (data != null) {
                    // read data.localizedTitle
                    dataTitle = data.getLocalizedTitle();
                }

                // read UiUtil.capitalizeFirstLetter(data.localizedTitle)
                dataTitle = com.selravik.kompis.base.util.UiUtil.capitalizeFirstLetter(dataTitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvServiceComponentTitle, dataTitle);
        }
    }
}
