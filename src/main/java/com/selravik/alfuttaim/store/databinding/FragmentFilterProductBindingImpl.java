/*
 * Keeps the filter panel's views in step with a FilterProductViewModel by observing three LiveData
 * values and rebinding only what changed. setViewModel, the LiveData callbacks and invalidateAll
 * each set a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears the
 * flags and recomputes only the values whose masks hit: the clear-all button's alpha and enabled
 * state, the product-count text, and the swap between the count text and the ball image. Clicks on
 * btnClearAll and clView reach _internalCallbackOnClick through two OnClickListener instances,
 * distinguished by source id.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.alfuttaim.store.R;

/**
 * Implementing Listener lets one method, _internalCallbackOnClick, serve both view listeners,
 * keyed by the id each listener was built with.
 */
public class FragmentFilterProductBindingImpl extends FragmentFilterProductBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no bound expressions to their slots 5, 6 and 7 in the
        // bindings array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nsv_filter, 5);
        sViewsWithIds.put(R.id.ll_filter, 6);
        sViewsWithIds.put(R.id.view_bottom_divider, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    /**
     * Bit layout: 0x1 isFilterApplied, 0x2 total product count, 0x4 ball animation, 0x8 view
     * model, 0x10 full invalidation. The -1 start marks everything pending until the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public FragmentFilterProductBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, slots 0 to 7; slots 0 to 4 are views carrying bound
        // attributes and 5 to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFilterProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots, used as ids 0 to 2 by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.view.View) bindings[7]
            );
        // Clears the tags once the views have been located, so the views hold no lookup tags after
        // construction.
        this.btnClearAll.setTag(null);
        this.btnView.setTag(null);
        this.clView.setTag(null);
        this.ivBall.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 2);
        // Ensures the first binding pass sets every view and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone passes every mask in
                // executeBindings: 0x10 & 0x19, 0x10 & 0x1a and 0x10 & 0x1c are all nonzero.
                mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set between passes, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 169 is the only variable id this binding accepts; any other id returns false so the
        // caller knows it was not set.
        if (169 == variableId) {
            setViewModel((com.selravik.kompis.plp.FilterProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.selravik.kompis.plp.FilterProductViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 passes masks 0x19, 0x1a and 0x1c, so a new view model recomputes all three
            // groups and re-registers all three LiveData. It does not pass 0x10, so the listeners
            // are not reattached.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true asks the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsFilterApplied((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTotalProductCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelShowBouncingBallAnimation((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsFilterApplied(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsFilterApplied, int fieldId) {
        // For LiveData only fieldId 0 is treated as a change; anything else returns false and
        // marks nothing dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalProductCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTotalProductCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowBouncingBallAnimation(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowBouncingBallAnimation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and is handled by a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean safeUnboxViewModelIsFilterApplied = false;
        int ViewModelShowBouncingBallAnimationViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFilterApplied = null;
        float btnClearAllAndroidAttrAlphaFloat0Point4F = 0;
        // Read once into a local so every read below sees the same view model even if setViewModel
        // runs concurrently.
        com.selravik.kompis.plp.FilterProductViewModel viewModel = mViewModel;
        java.lang.String ViewModelTotalProductCountBtnViewAndroidStringViewTotalProductCount = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTotalProductCount = null;
        java.lang.Integer viewModelTotalProductCountGetValue = null;
        java.lang.Boolean viewModelIsFilterAppliedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowBouncingBallAnimation = null;
        java.lang.Boolean viewModelShowBouncingBallAnimationGetValue = null;
        boolean safeUnboxViewModelShowBouncingBallAnimation = false;
        int ViewModelShowBouncingBallAnimationViewGONEViewVISIBLE1 = 0;

        // 0x1f is all five bits; when nothing is dirty the computation is skipped entirely.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is isFilterApplied, view model or full invalidation. For example, a count
            // change alone sets 0x2, and 0x2 & 0x19 is 0, so this block is skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isFilterApplied
                            viewModelIsFilterApplied = viewModel.isFilterApplied();
                        }
                        // Moves the observer in slot 0 onto the current LiveData, which may differ
                        // after a new view model; a null LiveData leaves the slot without an
                        // observer.
                        updateLiveDataRegistration(0, viewModelIsFilterApplied);


                        if (viewModelIsFilterApplied != null) {
                            // read viewModel.isFilterApplied.getValue()
                            viewModelIsFilterAppliedGetValue = viewModelIsFilterApplied.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFilterApplied.getValue())
                        safeUnboxViewModelIsFilterApplied = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFilterAppliedGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(safeUnboxViewModelIsFilterApplied) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFilterApplied.getValue()) ? 1.0 : 0.4
                        btnClearAllAndroidAttrAlphaFloat0Point4F = safeUnboxViewModelIsFilterApplied ? 
                        1.0F : 
                        0.4F;
            }

            // 0x1a is count, view model or full invalidation. For example, a count change sets
            // 0x2, and 0x2 & 0x1a is 0x2, so only this group recomputes.
            if ((dirtyFlags & 0x1aL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.getTotalProductCount
                            viewModelTotalProductCount = viewModel.getTotalProductCount();
                        }
                        updateLiveDataRegistration(1, viewModelTotalProductCount);


                        if (viewModelTotalProductCount != null) {
                            // read viewModel.getTotalProductCount.getValue()
                            viewModelTotalProductCountGetValue = viewModelTotalProductCount.getValue();
                        }


                    // read String.format(btnView.getResources().getString(R.string.view_total_product_count), viewModel.getTotalProductCount.getValue())
                    ViewModelTotalProductCountBtnViewAndroidStringViewTotalProductCount = java.lang.String.format(btnView.getResources().getString(R.string.view_total_product_count), viewModelTotalProductCountGetValue);
            }
            // 0x1c is ball animation, view model or full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.getShowBouncingBallAnimation
                            viewModelShowBouncingBallAnimation = viewModel.getShowBouncingBallAnimation();
                        }
                        updateLiveDataRegistration(2, viewModelShowBouncingBallAnimation);


                        if (viewModelShowBouncingBallAnimation != null) {
                            // read viewModel.getShowBouncingBallAnimation.getValue()
                            viewModelShowBouncingBallAnimationGetValue = viewModelShowBouncingBallAnimation.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getShowBouncingBallAnimation.getValue())
                        safeUnboxViewModelShowBouncingBallAnimation = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowBouncingBallAnimationGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(safeUnboxViewModelShowBouncingBallAnimation) {
                            dirtyFlags |= 0x140L;
                    }
                    else {
                            dirtyFlags |= 0xa0L;
                    }
                }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getShowBouncingBallAnimation.getValue()) ? View.GONE : View.VISIBLE
                        ViewModelShowBouncingBallAnimationViewGONEViewVISIBLE = safeUnboxViewModelShowBouncingBallAnimation? 
                        android.view.View.GONE : 
                        android.view.View.VISIBLE;
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getShowBouncingBallAnimation.getValue()) ? View.VISIBLE : View.GONE
                        ViewModelShowBouncingBallAnimationViewGONEViewVISIBLE1 = safeUnboxViewModelShowBouncingBallAnimation? 
                        android.view.View.VISIBLE : 
                        android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // View.setAlpha exists only from API 11, so older builds skip it and keep only the
            // enabled state.
            if (getBuildSdkInt() >= 11) {
                        btnClearAll.setAlpha(btnClearAllAndroidAttrAlphaFloat0Point4F);
            }
            // The button is clickable only while a filter is applied, matching its full alpha.
            btnClearAll.setEnabled(safeUnboxViewModelIsFilterApplied);
        }
        // Only full invalidation passes 0x10, so the listeners are set on the first pass and after
        // invalidateAll, not on every data change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnClearAll.setOnClickListener(mCallback23);
            this.clView.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The binding adapter is used instead of setText directly; it sets text on btnView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnView, ViewModelTotalProductCountBtnViewAndroidStringViewTotalProductCount);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.btnView.setVisibility(ViewModelShowBouncingBallAnimationViewGONEViewVISIBLE);
            this.ivBall.setVisibility(ViewModelShowBouncingBallAnimationViewGONEViewVISIBLE1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.selravik.kompis.plp.FilterProductViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Source 2 is mCallback24, attached to clView.
                    viewModel.viewAllFilters();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.selravik.kompis.plp.FilterProductViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Source 1 is mCallback23, attached to btnClearAll.
                    viewModel.clearAllFilters();
                }
                break;
            }
        }
    }
}
