/*
 * Shows a slider row's title and decides whether its view-all text appears, both from one
 * SliderResponseData. setSliderResponseData stores the data, sets bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock and,
 * for either bit, rewrites both views from the current data. The RecyclerView is mapped but left
 * for other code to fill.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.BR;
import com.selravik.alfuttaim.store.R;

public class ListRowMultipleSliderBindingImpl extends ListRowMultipleSliderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Three views are mapped by id into slots 1 to 3 of the four-slot array; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.rv_popular_items, 1);
        sViewsWithIds.put(R.id.tv_popular_items, 2);
        sViewsWithIds.put(R.id.tv_view_all_popular_items, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListRowMultipleSliderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListRowMultipleSliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only sliderResponseData is accepted; any other id returns false and stores nothing.
        if (BR.sliderResponseData == variableId) {
            setSliderResponseData((com.selravik.kompis.base.model.SliderResponseData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSliderResponseData(@Nullable com.selravik.kompis.base.model.SliderResponseData SliderResponseData) {
        this.mSliderResponseData = SliderResponseData;
        synchronized(this) {
            // Bit 0x1 falls inside mask 0x3, so any new data, null included, redoes both the title
            // and the view-all visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sliderResponseData);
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
        // 0x3 covers a data change and a full rebind; with one variable, any non-empty flag set
        // passes.
        if ((dirtyFlags & 0x3L) != 0) {
            com.selravik.kompis.base.model.SliderResponseData sliderResponseData = mSliderResponseData;
            // With null data, the helper receives null instead of a title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPopularItems, com.selravik.kompis.base.util.UiUtil.capitalizeFirstLetter(sliderResponseData != null ? sliderResponseData.getLocalizedTitle() : null));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.selravik.kompis.base.model.SliderResponseData sliderResponseData = mSliderResponseData;
            // Example: data with has_gena_page true gives VISIBLE, and false or null data gives
            // GONE, which also removes the view's space from the layout.
            this.tvViewAllPopularItems.setVisibility(sliderResponseData != null && sliderResponseData.has_gena_page ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
