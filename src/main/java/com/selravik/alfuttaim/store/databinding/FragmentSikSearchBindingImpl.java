/*
 * Drives the search screen's views from a search view model and a toolbar view model. A bit in
 * mDirtyFlags is set, and a rebind requested, when either model is set, when one of three LiveData
 * flags from the search model changes, or on invalidateAll. executeBindings then swaps the bits
 * out under the lock and redoes only the groups whose mask overlaps them. The first group shows
 * the instant-search list, the recent searches or the popular ones. The second shows the
 * visual-search and scan buttons. The third wires the back and Clear clicks.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.BR;
import com.selravik.alfuttaim.store.R;

public class FragmentSikSearchBindingImpl extends FragmentSikSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_btn, 1);
        sViewsWithIds.put(R.id.chip_group, 2);
        sViewsWithIds.put(R.id.chip_popular_items, 3);
        sViewsWithIds.put(R.id.rv_instant_search, 4);
        sViewsWithIds.put(R.id.scan_product, 5);
        sViewsWithIds.put(R.id.search_card_view, 6);
        sViewsWithIds.put(R.id.search_products_text_view, 7);
        sViewsWithIds.put(R.id.search_view_info, 8);
        sViewsWithIds.put(R.id.tv_clear, 9);
        sViewsWithIds.put(R.id.tv_popular_search, 10);
        sViewsWithIds.put(R.id.tv_recently_searched, 11);
        sViewsWithIds.put(R.id.view_search_browse, 12);
        sViewsWithIds.put(R.id.visual_search, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bits 0x1, 0x2 and 0x4 are LiveData fields 0 to 2, 0x8 is the toolbar model, 0x10 is the
     * search model and 0x20 is a full invalidate. The all-ones start value becomes 0x20 in the
     * constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSikSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSikSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three is the number of local fields, matching the LiveData values registered in
        // executeBindings under ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.chip.ChipGroup) bindings[2]
            , (com.google.android.material.chip.ChipGroup) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.selravik.kompis.base.view.ClearableEditText) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is the first bit above the five used by fields and variables, and every mask in
            // executeBindings includes it, so a full invalidate reruns all three groups.
            mDirtyFlags = 0x20L;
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
        // An id other than these two returns false, and a value of the wrong type for a known id
        // fails the cast with a ClassCastException.
        if (BR.toolbarViewModel == variableId) {
            setToolbarViewModel((com.selravik.kompis.fragments.ToolbarViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.selravik.kompis.siksearch.SikSearchViewmodel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setToolbarViewModel(@Nullable com.selravik.kompis.fragments.ToolbarViewModel ToolbarViewModel) {
        // The field is written before the bit is set, so the pass this triggers reads the new
        // model. notifyPropertyChanged tells listeners on this binding, and requestRebind
        // schedules executeBindings.
        this.mToolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.selravik.kompis.siksearch.SikSearchViewmodel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 falls within 0x37 and 0x30 but not 0x28, so a new search model re-registers the
            // flags, recomputes visibilities and rewires clicks, while the toolbar buttons are
            // left alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields 0-2 are the view model's shouldInstantSearchShow, isPopularSearchLoaded and isPopularSeachContainData.
        if (localFieldId >= 0 && localFieldId <= 2 && fieldId == BR._all) {
            synchronized(this) {
                    // Maps the field index to its bit; for example, field 1 gives 1L << 1 = 0x2.
                    // Returning true makes the library request a rebind, and a notification for
                    // any single property id other than _all is ignored.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The back button and "Clear" go to the view model (its navigateBack and clearRecentSearch).
        final com.selravik.kompis.siksearch.SikSearchViewmodel viewModel = mViewModel;
        com.selravik.kompis.fragments.ToolbarViewModel toolbarViewModel = mToolbarViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShouldInstantSearchShow = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPopularSearchLoaded = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPopularSeachContainData = null;
        boolean instantSearchShown = false;
        boolean popularSearchShown = false;
        java.util.List<java.lang.String> recentSearch = null;

        // 0x37: while something is typed the suggestions show, in place of the recent searches (when there are any;
        // "Clear" rebinds all) and the popular ones (once loaded with some).
        if ((dirtyFlags & 0x37L) != 0) {

                if (viewModel != null) {
                    viewModelShouldInstantSearchShow = viewModel.getShouldInstantSearchShow();
                    viewModelIsPopularSearchLoaded = viewModel.isPopularSearchLoaded();
                    viewModelIsPopularSeachContainData = viewModel.isPopularSeachContainData();
                }
                // Each call replaces the observer held for that field id, and a null value drops
                // it, so a missing view model leaves nothing observed. LiveData changes arrive
                // only while a lifecycle owner is set on this binding.
                updateLiveDataRegistration(0, viewModelShouldInstantSearchShow);
                updateLiveDataRegistration(1, viewModelIsPopularSearchLoaded);
                updateLiveDataRegistration(2, viewModelIsPopularSeachContainData);
                // safeUnbox turns a null LiveData or null value into false, so the instant list
                // stays hidden until the flag is actually true.
                instantSearchShown = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldInstantSearchShow != null ? viewModelShouldInstantSearchShow.getValue() : null);
                // For example, instant false, loaded true and has-data false gives false, so both
                // popular views go GONE.
                popularSearchShown = !instantSearchShown
                        && androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPopularSearchLoaded != null ? viewModelIsPopularSearchLoaded.getValue() : null)
                        && androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPopularSeachContainData != null ? viewModelIsPopularSeachContainData.getValue() : null);
                // The list is read directly rather than observed, so it is refreshed only on a
                // pass that sees one of the 0x37 bits.
                recentSearch = com.selravik.kompis.base.IkeaAppManager.getRecentSearch();
        }
        if ((dirtyFlags & 0x37L) != 0) {

            // Instant false with a two-item list gives VISIBLE for the label, Clear and the chips
            // together; an empty or null list, or instant true, gives GONE for all three.
            int recentSearchVisibility = !instantSearchShown && recentSearch != null && recentSearch.size() > 0 ? View.VISIBLE : View.GONE;
            this.rvInstantSearch.setVisibility(instantSearchShown ? View.VISIBLE : View.GONE);
            this.tvRecentlySearched.setVisibility(recentSearchVisibility);
            this.tvClear.setVisibility(recentSearchVisibility);
            this.chipGroup.setVisibility(recentSearchVisibility);
            this.tvPopularSearch.setVisibility(popularSearchShown ? View.VISIBLE : View.GONE);
            this.chipPopularItems.setVisibility(popularSearchShown ? View.VISIBLE : View.GONE);
        }
        // 0x28: visual search and scanning show as the app's config has them on.
        if ((dirtyFlags & 0x28L) != 0 && toolbarViewModel != null) {

            // With a null toolbar model this block is skipped and both buttons keep their current
            // visibility.
            this.visualSearch.setVisibility(toolbarViewModel.isVisualSearchEnabled() ? View.VISIBLE : View.GONE);
            this.scanProduct.setVisibility(toolbarViewModel.isBarcodeScanEnable() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
            // The lambdas capture the final local, so each click calls the model that was present
            // on this pass.
            this.backBtn.setOnClickListener(v -> viewModel.navigateBack());
            this.tvClear.setOnClickListener(v -> viewModel.clearRecentSearch());
        }
    }
}
