/*
 * Shows a Data object's localized title, capitalized by UiUtil, in the hero banner's title
 * TextView, and holds references to the layout's container, list, shimmer placeholder and shimmer
 * rows. The public constructor maps the inflated view tree into a 13-slot array. The private
 * constructor passes four slots to the superclass, wraps the shimmer-row slots in their own
 * bindings, then calls invalidateAll. setData and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits under the object lock, and
 * writes the title when either bit is set.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Data;

public class BannerHeroBindingImpl extends BannerHeroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps three view ids to slots 10, 11 and 12 of the array that mapBindings fills; the
        // private constructor casts those slots to the container, the RecyclerView and the shimmer
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_hero_banner_container, 10);
        sViewsWithIds.put(R.id.rv_hero_banner, 11);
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
     * Bit 0x1 records a new data value and bit 0x2 a full invalidation; the initial -1 is
     * overwritten with 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BannerHeroBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 13 slots, 0 to 12, which covers
        // the highest index read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private BannerHeroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindingViews) {
        // The 0 is the number of observable local fields, which is why onFieldChange never has
        // anything to report; slot 1 is the title TextView.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindingViews[10]
                , (androidx.recyclerview.widget.RecyclerView) bindingViews[11]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindingViews[12]
                , (android.widget.TextView) bindingViews[1]
        );
        // views
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindingViews[0];
        // Clears the tags that mapBindings used to find these views.
        mboundView0.setTag(null);
        mboundView2 = (android.widget.LinearLayout) bindingViews[2];
        mboundView2.setTag(null);
        // Slots 4 to 9 are wrapped in their own bindings only when the view exists, so a missing
        // view leaves its field null instead of passing null to bind.
        @Nullable android.view.View tmpMBoundLocalView21 = (android.view.View) bindingViews[4];
        mboundView21 = tmpMBoundLocalView21 != null ? com.selravik.alfuttaim.store.databinding.ListRowPopularItemsLabelShimmerBinding.bind(tmpMBoundLocalView21) : null;
        mboundView3 = (android.widget.LinearLayout) bindingViews[3];
        mboundView3.setTag(null);
        @Nullable android.view.View tmpMBoundLocalView31 = (android.view.View) bindingViews[5];
        mboundView31 = tmpMBoundLocalView31 != null ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind(tmpMBoundLocalView31) : null;
        @Nullable android.view.View tmpMBoundLocalView32 = (android.view.View) bindingViews[6];
        mboundView32 = tmpMBoundLocalView32 != null ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind(tmpMBoundLocalView32) : null;
        @Nullable android.view.View tmpMBoundLocalView33 = (android.view.View) bindingViews[7];
        mboundView33 = tmpMBoundLocalView33 != null ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind(tmpMBoundLocalView33) : null;
        @Nullable android.view.View tmpMBoundLocalView34 = (android.view.View) bindingViews[8];
        mboundView34 = tmpMBoundLocalView34 != null ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind(tmpMBoundLocalView34) : null;
        @Nullable android.view.View tmpMBoundLocalView35 = (android.view.View) bindingViews[9];
        mboundView35 = tmpMBoundLocalView35 != null ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind(tmpMBoundLocalView35) : null;
        tvHeroBannerTitle.setTag(null);
        // Ties this binding to the root view, so a later lookup of the binding on that root finds
        // this instance.
        setRootTag(root);
        // Queues the first pass, so the title is written even if setData is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Both 0x2 and 0x1 pass the 0x3 mask in executeBindings, so this still forces the
                // title to be recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed; executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 28 is accepted and is cast to Data, so a non-Data value throws
        // ClassCastException; any other id returns false and changes nothing.
        if (28 == variableId) {
            setData((Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before setting bit 0x1, so the pass queued by requestRebind reads the new
     * object; notifyPropertyChanged(28) informs callbacks added to this binding.
     */
    public void setData(@Nullable Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * With zero local fields there are no observed objects whose changes could dirty a binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock that setData uses, so a setData that
        // arrives during this pass sets a fresh bit and queues another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataLocalizedTitle = null;
        String uiUtilCapitalizeFirstLetterDataLocalizedTitle = null;
        com.selravik.kompis.base.model.Data data = mData;

        // After the constructor the flags are 0x2 (0x2 & 0x3 = 2), and after setData they include
        // 0x1, so either path recomputes the title; with null data, null is passed to
        // capitalizeFirstLetter.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.getLocalizedTitle()
                    dataLocalizedTitle = data.getLocalizedTitle();
                }


                // read UiUtil.capitalizeFirstLetter(data.getLocalizedTitle())
                uiUtilCapitalizeFirstLetterDataLocalizedTitle = com.selravik.kompis.base.util.UiUtil.capitalizeFirstLetter(dataLocalizedTitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same mask guards the write, so the TextView is updated only in a pass that
            // recomputed its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeroBannerTitle, uiUtilCapitalizeFirstLetterDataLocalizedTitle);
        }
    }
}
