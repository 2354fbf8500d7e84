/*
 * Binds the product-slider banner layout to a SliderResponseData. The constructor maps the view
 * tree into 14 slots, passes the container, RecyclerView, shimmer layout and two TextViews to the
 * superclass, and binds up to six nested row layouts. setSliderResponseData and invalidateAll set
 * bits in the synchronized mDirtyFlags and request a rebind. executeBindings then takes and clears
 * the mask. When bit 0x1 or 0x2 is set, it writes the capitalized localized title and shows the
 * "view all" text only if has_gena_page is true.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;

public class BannerProductSliderBindingImpl extends BannerProductSliderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no binding expression take slots 11 to 13, above the slots 0
        // to 10 that the constructor reads.
        sViewsWithIds.put(R.id.cl_product_slider, 11);
        sViewsWithIds.put(R.id.rv_popular_items, 12);
        sViewsWithIds.put(R.id.shimmer_view_slider_container, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowPopularItemsLabelShimmerBinding mboundView31;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView41;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView42;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView43;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView44;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView45;

    /**
     * -1 marks every bit pending until the constructor's invalidateAll sets 0x2. Bit 0x1 means the
     * data variable changed.
     */
    private long mDirtyFlags = -1L;

    public BannerProductSliderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, matching indices 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private BannerProductSliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[13]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Slots 3 and 4 hold the two LinearLayouts and slots 5 to 10 hold nested rows. A null slot
        // leaves the matching nested binding null.
        this.mboundView31 = (bindings[5] != null) ? com.selravik.alfuttaim.store.databinding.ListRowPopularItemsLabelShimmerBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (bindings[6] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView42 = (bindings[7] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView43 = (bindings[8] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[8]) : null;
        this.mboundView44 = (bindings[9] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[9]) : null;
        this.mboundView45 = (bindings[10] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[10]) : null;
        // Both TextViews carry binding expressions, so their tags are cleared here before the root
        // is tagged.
        this.tvPopularItems.setTag(null);
        this.tvViewAllPopularItems.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with 0x2, which satisfies the 0x3 checks, so both the title
                // and the visibility are recomputed on the next pass.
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
        // 139 is the only variable id accepted, and it is also the id passed to
        // notifyPropertyChanged. Any other id returns false.
        if (139 == variableId) {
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
            // OR preserves a pending full invalidation while flagging the data change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(139);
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
            // Snapshot and reset happen under the lock. A setter call that races with this pass
            // then re-dirties the mask and causes another pass.
            mDirtyFlags = 0;
        }
        // field variables
        int viewVISIBLEViewGONE = 0;
        java.lang.String dataTitle = null;
        // Defaults to false, so a null model hides the "view all" text.
        boolean dataHas_gena_page = false;
        com.selravik.kompis.base.model.SliderResponseData data = mSliderResponseData;

        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.has_gena_page
                    dataHas_gena_page = data.has_gena_page;
                    // read data.localizedTitle
                    dataTitle = data.getLocalizedTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataHas_gena_page) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Worked case: has_gena_page true gives View.VISIBLE. has_gena_page false, or a
                // null model, gives View.GONE, which also removes the view from layout.
                if((dirtyFlags & 0x3L) != 0) {
                    // read data.has_gena_page ? View.VISIBLE : View.GONE
                    viewVISIBLEViewGONE = (dataHas_gena_page) ? View.VISIBLE : View.GONE;
                }

                // read UiUtil.capitalizeFirstLetter(data.localizedTitle)
                dataTitle = com.selravik.kompis.base.util.UiUtil.capitalizeFirstLetter(dataTitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPopularItems, dataTitle);
            // Title and visibility are applied together, under the same dirty check used to
            // compute them.
            this.tvViewAllPopularItems.setVisibility(viewVISIBLEViewGONE);
        }
    }
}
