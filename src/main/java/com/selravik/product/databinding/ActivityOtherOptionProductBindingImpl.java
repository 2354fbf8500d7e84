/*
 * Implements the other-options binding by recording which inputs changed as bits in mDirtyFlags
 * and pushing only the affected values to the views. Setters, LiveData change callbacks and
 * invalidateAll set bits and request a rebind. executeBindings later snapshots and clears the
 * mask, reads the view model's LiveData values and re-registers observers on them. It then applies
 * visibility, both list adapters, the product image and the done click. The included toolbar
 * binding is invalidated, given the lifecycle owner and executed alongside this one. A click on
 * the done text goes through mCallback1 to the view model's clickOnDoneButton.
 */
package com.selravik.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ActivityOtherOptionProductBindingImpl extends ActivityOtherOptionProductBinding implements com.selravik.product.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are ten binding slots in total. Slot 1, the RelativeLayout mboundView1, contains
        // the included toolbar layout, whose binding lands in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"cross_icon_toolbar_with_grey_border"},
            new int[] {7},
            new int[] {R.layout.cross_icon_toolbar_with_grey_border});
        // These views have ids but no expressions, so they get fixed slots 8 and 9 and the
        // constructor can pick them out of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlRoot, 8);
        sViewsWithIds.put(R.id.btnDone, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;
    // variables
    private long mDirtyFlags = -1L;
    /**
     * This one listener serves the done text; the id 1 it was created with comes back as sourceId
     * in _internalCallbackOnClick.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    public ActivityOtherOptionProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 10-element array indexed by the slot
        // numbers used in the cast list below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityOtherOptionProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable local fields, matching onFieldChange cases 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.selravik.product.databinding.CrossIconToolbarWithGreyBorderBinding) bindings[7]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these bound views.
        this.ivBall.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.rootlayout.setTag(null);
        this.rvCategory.setTag(null);
        this.rvCategoryDetail.setTag(null);
        // Registers this binding as the container of the toolbar binding.
        setContainedBinding(this.toolbarOtherOption);
        this.viewPager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.selravik.product.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x80 alone is contained in every group mask
                // checked in executeBindings, so other pending bits add nothing.
                mDirtyFlags = 0x80L;
        }
        // The toolbar is invalidated separately because this mask does not drive its bindings.
        toolbarOtherOption.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings count as pending if either this binding or the included toolbar still has
            // dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarOtherOption.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true only for the two variable ids handled here; any other id changes nothing
        // and yields false.
        if (BR.categoryItemClickListener == variableId) {
            setCategoryItemClickListener((com.selravik.product.CategoryOptionClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.selravik.product.model.OtherOptionsProductVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryItemClickListener(@Nullable com.selravik.product.CategoryOptionClickListener CategoryItemClickListener) {
        this.mCategoryItemClickListener = CategoryItemClickListener;
        synchronized(this) {
            // 0x20 appears only in masks 0xe2 and 0xe8. A new listener therefore rebinds both
            // RecyclerView adapters but leaves the image and the visibilities alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.categoryItemClickListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.selravik.product.model.OtherOptionsProductVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 appears in every group mask, so a new view model rereads all four LiveData
            // sources and re-registers their observers.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar is given the same lifecycle owner as this binding.
        toolbarOtherOption.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings (0
        // retail item, 1 GPR list, 3 category list, 4 bouncing ball), or 2 for the toolbar.
        // Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRetailItemCommunication((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelGprCommSelectionList((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeToolbarOtherOption((com.selravik.product.databinding.CrossIconToolbarWithGreyBorderBinding) object, fieldId);
            case 3 :
                return onChangeViewModelCategoryOptionList((androidx.lifecycle.LiveData) object, fieldId);
            case 4 :
                return onChangeViewModelShowBouncingBallAnimation((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRetailItemCommunication(androidx.lifecycle.LiveData<com.selravik.kompis.base.products.model.RetailItemCommunication> ViewModelRetailItemCommunication, int fieldId) {
        // Only BR._all counts as a change. Any other fieldId leaves the flags untouched and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGprCommSelectionList(androidx.lifecycle.LiveData<java.util.ArrayList<com.selravik.kompis.base.products.model.GPRCommSelectionCriteria>> ViewModelGprCommSelectionList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarOtherOption(com.selravik.product.databinding.CrossIconToolbarWithGreyBorderBinding ToolbarOtherOption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCategoryOptionList(androidx.lifecycle.LiveData<java.util.ArrayList<com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue>> ViewModelCategoryOptionList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowBouncingBallAnimation(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowBouncingBallAnimation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits in mDirtyFlags: 0x1 retail item LiveData, 0x2 GPR selection list, 0x4 toolbar, 0x8
     * category option list, 0x10 bouncing-ball LiveData, 0x20 click listener, 0x40 view model,
     * 0x80 full invalidation.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is snapshotted and cleared under the lock. A change that arrives while the
            // views are being updated then sets fresh bits and causes another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.base.products.model.RetailItemCommunication viewModelRetailItemCommunicationGetValue = null;
        java.util.ArrayList<com.selravik.kompis.base.products.model.GPRCommSelectionCriteria> viewModelGprCommSelectionListGetValue = null;
        // Both fields are copied to locals once, so the whole pass uses one listener and one view
        // model even if a setter runs meanwhile.
        com.selravik.product.CategoryOptionClickListener categoryItemClickListener = mCategoryItemClickListener;
        int viewModelShowBouncingBallAnimationJavaLangObjectNull = 0;
        java.lang.Boolean viewModelShowBouncingBallAnimationGetValue = null;
        java.util.ArrayList<com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue> viewModelCategoryOptionListGetValue = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<com.selravik.kompis.base.products.model.GPRCommSelectionCriteria>> viewModelGprCommSelectionList = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowBouncingBallAnimation = null;
        java.lang.String viewModelCategorySelectionId = null;
        int viewModelShowBouncingBallAnimationBooleanINT = 0;
        androidx.lifecycle.LiveData<com.selravik.kompis.base.products.model.RetailItemCommunication> viewModelRetailItemCommunication = null;
        com.selravik.product.model.OtherOptionsProductVM viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.ArrayList<com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue>> viewModelCategoryOptionList = null;
        boolean viewModelShowBouncingBallAnimationBoolean = false;

        // 0xfb covers every input bit except the toolbar's 0x4, so a toolbar-only change skips all
        // view-model reads.
        if ((dirtyFlags & 0xfbL) != 0) {


            // 0xc1 is full invalidation, a new view model, or a retail-item LiveData change.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel != null ? viewModel.getRetailItemCommunication() : null
                    viewModelRetailItemCommunication = ((viewModel) != null) ? viewModel.getRetailItemCommunication() : null;
                    // Registering on slot 0 replaces any earlier observer there. When viewModel is
                    // null, the registration is dropped and the value stays null.
                    updateLiveDataRegistration(0, viewModelRetailItemCommunication);


                    if (viewModelRetailItemCommunication != null) {
                        // read viewModel.getRetailItemCommunication().getValue()
                        viewModelRetailItemCommunicationGetValue = viewModelRetailItemCommunication.getValue();
                    }
            }
            // 0xe8 includes the listener bit 0x20 as well as the list bit 0x8, because the detail
            // adapter below takes the listener, the list and the selection id.
            if ((dirtyFlags & 0xe8L) != 0) {


                    // The selection id is read here but not observed. Changing it alone triggers
                    // no rebind; it is picked up only when some other bit in 0xe8 is set.
                    if (viewModel != null) {
                        // read viewModel.getCategorySelectionId()
                        viewModelCategorySelectionId = viewModel.getCategorySelectionId();
                        // read viewModel.getCategoryOptionList()
                        viewModelCategoryOptionList = viewModel.getCategoryOptionList();
                    }
                    updateLiveDataRegistration(3, viewModelCategoryOptionList);


                    if (viewModelCategoryOptionList != null) {
                        // read viewModel.getCategoryOptionList().getValue()
                        viewModelCategoryOptionListGetValue = viewModelCategoryOptionList.getValue();
                    }
            }
            // 0xe2 combines the GPR list bit 0x2 with the listener bit, since the category adapter
            // below needs both.
            if ((dirtyFlags & 0xe2L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getGprCommSelectionList()
                        viewModelGprCommSelectionList = viewModel.getGprCommSelectionList();
                    }
                    updateLiveDataRegistration(1, viewModelGprCommSelectionList);


                    if (viewModelGprCommSelectionList != null) {
                        // read viewModel.getGprCommSelectionList().getValue()
                        viewModelGprCommSelectionListGetValue = viewModelGprCommSelectionList.getValue();
                    }
            }
            // 0xd0 is full invalidation, a new view model, or a bouncing-ball LiveData change.
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getShowBouncingBallAnimation()
                        viewModelShowBouncingBallAnimation = viewModel.getShowBouncingBallAnimation();
                    }
                    updateLiveDataRegistration(4, viewModelShowBouncingBallAnimation);


                    // safeUnbox turns a null value, including the case where the LiveData or view
                    // model is null, into false. The default state therefore shows the done text
                    // and hides the ball.
                    if (viewModelShowBouncingBallAnimation != null) {
                        // read viewModel.getShowBouncingBallAnimation().getValue()
                        viewModelShowBouncingBallAnimationGetValue = viewModelShowBouncingBallAnimation.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getShowBouncingBallAnimation().getValue() : null)
                    viewModelShowBouncingBallAnimationBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowBouncingBallAnimationGetValue);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelShowBouncingBallAnimationBoolean) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getShowBouncingBallAnimation().getValue() : null) ? View.GONE : View.VISIBLE
                    viewModelShowBouncingBallAnimationBooleanINT = ((viewModelShowBouncingBallAnimationBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getShowBouncingBallAnimation().getValue() : null) ? View.VISIBLE : View.GONE
                    viewModelShowBouncingBallAnimationJavaLangObjectNull = ((viewModelShowBouncingBallAnimationBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The two views take opposite visibilities. For example, true gives ivBall VISIBLE and the
        // done text GONE, and false gives the reverse.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.ivBall.setVisibility(viewModelShowBouncingBallAnimationJavaLangObjectNull);
            this.mboundView5.setVisibility(viewModelShowBouncingBallAnimationBooleanINT);
        }
        // Only a full invalidation sets the click listener, since mCallback1 is fixed for the
        // lifetime of the binding.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView5.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xe2L) != 0) {

            // A null list or listener is passed through unchanged; setMustBuyProductAdapter
            // decides how to handle it.
            com.selravik.product.binding.ProductDetailBindingAdapterKt.setMustBuyProductAdapter(this.rvCategory, viewModelGprCommSelectionListGetValue, categoryItemClickListener);
        }
        if ((dirtyFlags & 0xe8L) != 0) {

            com.selravik.product.binding.ProductDetailBindingAdapterKt.setOtherOptionProductAdapter(this.rvCategoryDetail, viewModelCategoryOptionListGetValue, categoryItemClickListener, viewModelCategorySelectionId);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The image view named viewPager receives the current retail item, or null when there
            // is none.
            com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductImage(this.viewPager, viewModelRetailItemCommunicationGetValue);
        }
        // Runs the toolbar's pending bindings within the same pass.
        executeBindingsOn(toolbarOtherOption);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.selravik.product.model.OtherOptionsProductVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // mViewModel is read once; with no view model, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.clickOnDoneButton();
        }
    }
}
