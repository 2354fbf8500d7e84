/*
 * Concrete binding for the banner browse layout: it maps the layout's views once in the
 * constructor, then keeps a bit set of dirty flags that records which inputs changed. Setting the
 * title marks its flag and schedules a rebind; the library later calls executeBindings, which
 * takes and clears the flags under the object's lock and writes the transformed title into the
 * title TextView. The slider data and view model setters only store their values, so here they
 * never cause a view update. Several included rows are wrapped in their own bindings when their
 * views exist.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.SliderResponseData;
import com.selravik.kompis.searchbrowse.SearchBrowseViewModel;

@SuppressWarnings("unused")
public class BannerBrowseComponentBindingImpl extends BannerBrowseComponentBinding {

    /**
     * sIncludes declares no includes; the nested bindings below are built by hand from their slots
     * instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills: these five views take slots
        // 10 to 14, and slots 0 to 9 are filled by mapBindings from the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_browse_category_container, 10);
        sViewsWithIds.put(R.id.tv_view_all_popular_items, 11);
        sViewsWithIds.put(R.id.hsv_browse_products, 12);
        sViewsWithIds.put(R.id.rv_browse_component, 13);
        sViewsWithIds.put(R.id.shimmer_view_browse_component_container, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Nullable because its slot can be empty, in which case the field is left null and nothing is
     * bound.
     */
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

    public BannerBrowseComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, one slot for each index from 0 to 14 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private BannerBrowseComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange can
        // always return false; slot 1 is the title TextView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.HorizontalScrollView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Built only when mapBindings found a view in slot 4; slots 5 to 9 follow the same rule.
        this.mboundView21 = (bindings[4] != null) ? com.selravik.alfuttaim.store.databinding.ListRowPopularItemsLabelShimmerBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (bindings[5] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView32 = (bindings[6] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView33 = (bindings[7] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView34 = (bindings[8] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[8]) : null;
        this.mboundView35 = (bindings[9] != null) ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[9]) : null;
        this.tvBrowseCategoryTitle.setTag(null);
        // Links the root view to this binding so the library can return this binding for that view
        // later.
        setRootTag(root);
        // Forces the first pass: executeBindings then sees bit 0x8 and writes the title even if
        // setTitle was never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which is enough because 0x8 alone already makes
                // executeBindings refresh the title.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, for example right after construction or after
            // setTitle, until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids: 139 sliderResponseData, 159 title, 169 viewModel
        boolean variableSet = true;
        if (139 == variableId) {
            setSliderResponseData((com.selravik.kompis.base.model.SliderResponseData) variable);
        }
        else if (159 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (169 == variableId) {
            setViewModel((com.selravik.kompis.searchbrowse.SearchBrowseViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller can tell this layout has no such variable;
            // for a known id, a value of the wrong type throws a ClassCastException at the cast.
            variableSet = false;
        }
        return variableSet;
    }

        @Override
        public void setSliderResponseData(@Nullable SliderResponseData SliderResponseData) {
            // Only stores the value; no flag is set and no rebind is requested.
            this.mSliderResponseData = SliderResponseData;
        }

        @Override
        public void setTitle(@Nullable String Title) {
            this.mTitle = Title;
        synchronized(this) {
            // Bit 0x2 is the title's flag, and notifyPropertyChanged uses the title's variable id,
            // 159, so listeners on this binding hear of the change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(159);
        // Schedules executeBindings instead of updating the view right away, so several changes
        // close together can be applied in one pass.
        super.requestRebind();
        }

        @Override
        public void setViewModel(@Nullable SearchBrowseViewModel ViewModel) {
            this.mViewModel = ViewModel;
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setTitle that runs during this
            // pass sets a fresh bit and gets a later pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setTitle("lamps") the flags are 0x2, the mask 0xa matches, and the title
        // TextView receives UiUtil.capitalizeFirstLetter("lamps"); with neither bit set, both
        // steps are skipped and the text is left as it was.
        java.lang.String title = mTitle;
        java.lang.String uiUtilCapitalizeFirstLetterTitle = null;

        // 0xa covers the title flag and the invalidate-all flag
        if ((dirtyFlags & 0xaL) != 0) {
                uiUtilCapitalizeFirstLetterTitle = com.selravik.kompis.base.util.UiUtil.capitalizeFirstLetter(title);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBrowseCategoryTitle, uiUtilCapitalizeFirstLetterTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
