/*
 * Binds the visual search result screen to a VisualSearchResultViewModel. It shows the error text
 * and sets its visibility, and it shows or hides the shimmer container. Views come from a
 * seven-slot array that mapBindings fills. Two LiveData values on the view model are watched
 * through local field slots 0 and 1. Setting the view model, or an emission from either LiveData,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the lock and writes only the views whose inputs are marked.
 */
package com.selravik.kompis.visualsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.visualsearch.BR;
import com.selravik.kompis.visualsearch.R;

public class FragmentVisualSearchResultBindingImpl extends FragmentVisualSearchResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The divider and the product list carry IDs but no binding expressions, so they are
        // placed by ID at slots 5 and 6 of the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_divider, 5);
        sViewsWithIds.put(R.id.rv_products, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    @NonNull
    private final android.widget.LinearLayout boundView3;
    @Nullable
    private final com.selravik.kompis.visualsearch.databinding.ListRowProductShimmerBinding boundView31;

    public FragmentVisualSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an array of 7 entries, one per tagged
        // or listed view. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVisualSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: slot 0 is the shimmer LiveData and slot
        // 1 is the error text LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (android.view.View) bindings[5]
            );
        // Clearing the tags removes the binding markers left on these views by the layout, so the
        // tags are free for other use after mapping.
        this.errorTextView.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView3 = (android.widget.LinearLayout) bindings[3];
        this.boundView3.setTag(null);
        // Slot 4 holds the root of the included shimmer row layout. It is wrapped with
        // ListRowProductShimmerBinding.bind when present and left null otherwise.
        Object childBinding_0 = bindings[4];
        this.boundView31 = childBinding_0 != null ? com.selravik.kompis.visualsearch.databinding.ListRowProductShimmerBinding.bind((android.view.View) childBinding_0) : null;
        this.shimmerViewContainer.setTag(null);
        setRootTag(root);
        // Setting the invalidate-all bit makes the first executeBindings pass read and write every
        // bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit. It belongs to both the 0x19 and 0x1a masks, so
                // one pass re-reads both the shimmer value and the error value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while any bit is set, that is, from a rebind request until
            // executeBindings clears mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown variable id returns false, so the caller can tell that the variable does not
        // belong to this layout.
        if (BR.appRemoteConfig == variableId) {
            setAppRemoteConfig((com.selravik.kompis.base.util.AppRemoteConfig) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.selravik.kompis.visualsearch.presentation.viewmodal.VisualSearchResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAppRemoteConfig(@Nullable com.selravik.kompis.base.util.AppRemoteConfig AppRemoteConfig) {
        // Unlike setViewModel, this setter sets no dirty bit and requests no rebind.
        this.mAppRemoteConfig = AppRemoteConfig;
    }
    public void setViewModel(@Nullable com.selravik.kompis.visualsearch.presentation.viewmodal.VisualSearchResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 marks the view model itself as replaced. Both the 0x19 and 0x1a masks include
            // it, so a new view model causes both LiveData values to be re-read and re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. Any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldShimmerShow((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShouldShimmerShow(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShimmerShow, int fieldId) {
        // LiveData changes arrive as BR._all. On such a change this sets the shimmer bit, and the
        // true result tells the caller that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorText(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorText, int fieldId) {
        // As with the shimmer LiveData, a whole-value change sets bit 0x2, so the next pass
        // re-reads the error text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in the same lock. A change that arrives during this
        // pass therefore sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean safeUnboxViewModelShouldShimmerShow = false;
        java.lang.String viewModelErrorText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorText1 = null;
        java.lang.Boolean viewModelShouldShimmerShowGetValue = null;
        boolean viewModelEmptyStringBoolean = false;
        int viewModelEmptyStringBooleanErrorTextViewGONEErrorTextViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShouldShimmerShow = null;
        int viewModelShouldShimmerShowBooleanViewGONEShimmerViewContainerVISIBLE = 0;
        com.selravik.kompis.visualsearch.presentation.viewmodal.VisualSearchResultViewModel viewModel = mViewModel;

        // 0x1b is 0x1 | 0x2 | 0x8 | 0x10, so this branch runs when any watched input, the view
        // model, or invalidate-all is marked.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 covers the shimmer LiveData (0x1), the view model (0x8) and invalidate-all
            // (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldShimmerShow
                        viewModelShouldShimmerShow = viewModel.getShouldShimmerShow();
                    }
                    // Registering slot 0 moves observation to the current view model's LiveData,
                    // or drops it when there is none, so later emissions reach onFieldChange case
                    // 0.
                    updateLiveDataRegistration(0, viewModelShouldShimmerShow);


                    if (viewModelShouldShimmerShow != null) {
                        // read viewModel.shouldShimmerShow.getValue()
                        viewModelShouldShimmerShowGetValue = viewModelShouldShimmerShow.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldShimmerShow.getValue())
                    safeUnboxViewModelShouldShimmerShow = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShimmerShowGetValue);
                // The unboxing above reads a null Boolean as false. A missing view model, a
                // missing LiveData or an unset value therefore all give GONE for the shimmer.
                if((dirtyFlags & 0x19L) != 0) {
                    if(safeUnboxViewModelShouldShimmerShow) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldShimmerShow.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShouldShimmerShowBooleanViewGONEShimmerViewContainerVISIBLE = ((safeUnboxViewModelShouldShimmerShow) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1a covers the error text LiveData (0x2), the view model and invalidate-all.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.errorText
                        viewModelErrorText1 = viewModel.getErrorText();
                    }
                    // Slot 1 tracks the error LiveData, so its emissions reach onFieldChange case
                    // 1.
                    updateLiveDataRegistration(1, viewModelErrorText1);


                    if (viewModelErrorText1 != null) {
                        // read viewModel.errorText.getValue()
                        viewModelErrorText = viewModelErrorText1.getValue();
                    }


                    // Only an empty string hides the error view. A null value leaves the flag
                    // false, so the view becomes VISIBLE with null text. Any non-empty message
                    // shows VISIBLE.
                    if (viewModelErrorText != null) {
                        // read viewModel.errorText.getValue().isEmpty()
                        viewModelEmptyStringBoolean = viewModelErrorText.isEmpty();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelEmptyStringBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.errorText.getValue().isEmpty() ? View.GONE : View.VISIBLE
                    viewModelEmptyStringBooleanErrorTextViewGONEErrorTextViewVISIBLE = ((viewModelEmptyStringBoolean) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Each view group is written only when its own inputs are marked. An emission from the
        // shimmer LiveData alone (0x1) therefore leaves the error text untouched.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorTextView, viewModelErrorText);
            this.errorTextView.setVisibility(viewModelEmptyStringBooleanErrorTextViewGONEErrorTextViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // This applies the VISIBLE or GONE value computed in the 0x19 branch.
            this.shimmerViewContainer.setVisibility(viewModelShouldShimmerShowBooleanViewGONEShimmerViewContainerVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.shouldShimmerShow
        0x2L: viewModel.errorText
        0x8L: viewModel
        0x10L: invalidate all
        0x20L / 0x40L: viewModel.errorText.getValue().isEmpty() false / true
        0x80L / 0x100L: viewModel.shouldShimmerShow.getValue() false / true
    flag mapping end*/
}
