/*
 * Binds the pill-slider banner layout to a Data model. The constructor maps the inflated view tree
 * into a 13-slot array, passes the container, RecyclerView, shimmer layout and title TextView to
 * the superclass, and binds up to six nested row layouts. setData and invalidateAll only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears that mask and, if
 * either bit is set, writes the model's localized title with its first letter capitalized into the
 * title view. Every read or write of the mask happens inside synchronized(this), so these methods
 * can be called from different threads.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;

public class BannerPillSliderBindingImpl extends BannerPillSliderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed array slots 10 to 12, after
        // the slots 0 to 9 that the constructor reads for the other bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_pill_slider_container, 10);
        sViewsWithIds.put(R.id.rv_pill_slider, 11);
        sViewsWithIds.put(R.id.shimmer_view_slider_container, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowPopularItemsLabelShimmerBinding mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView31;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView32;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView33;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView34;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView35;

    /**
     * Starts at -1 (all bits set), so hasPendingBindings is true even before the first
     * invalidateAll. Bit 0x1 means the data variable changed and bit 0x2 means a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public BannerPillSliderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, covering indices 0 to 12 as read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BannerPillSliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[12]
                , (android.widget.TextView) bindings[1]
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Slots 4 to 9 may hold null. In that case the matching nested binding field stays null
        // instead of calling bind on a missing view.
        this.mboundView21 = (bindings[4] != null) ? com.selravik.alfuttaim.store.databinding.ListRowPopularItemsLabelShimmerBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (bindings[5] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView32 = (bindings[6] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView33 = (bindings[7] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView34 = (bindings[8] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[8]) : null;
        this.mboundView35 = (bindings[9] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[9]) : null;
        // Clearing the tags on bound views and then tagging the root lets a later bind call on
        // this root find this binding.
        this.tvPillSliderTitle.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the title is written (from a null model) even if setData is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x2 rather than OR-ing into it. This still passes the 0x3
                // test in executeBindings, so the title is rebuilt from whatever mData holds.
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
        // 28 is the variable id this binding accepts for its Data, and the same id is sent to
        // notifyPropertyChanged. Any other id leaves state unchanged and returns false.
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
            // OR keeps a pending 0x2 invalidation while adding the data-changed bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setData during this pass sets a fresh
            // bit, and that bit causes another pass.
            mDirtyFlags = 0;
        }
        // field variables
        java.lang.String dataTitle = null;
        com.selravik.kompis.base.model.Data data = mData;

        if ((dirtyFlags & 0x3L) != 0) {

                // When data is null, dataTitle stays null and null is still handed to
                // capitalizeFirstLetter.
                if (data != null) {
                    // read data.localizedTitle
                    dataTitle = data.getLocalizedTitle();
                }

                // read UiUtil.capitalizeFirstLetter(data.localizedTitle)
                dataTitle = com.selravik.kompis.base.util.UiUtil.capitalizeFirstLetter(dataTitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPillSliderTitle, dataTitle);
        }
    }
}
