/*
 * Concrete binding for the product information screen. The constructor maps the root, the included
 * toolbar binding and the info list container into three slots, registers the toolbar as a child
 * and marks everything dirty. Each bind pass reads the view model's product info LiveData and
 * keeps it registered as observed field 0, so later emissions come back through onFieldChange. The
 * pass then redraws the container with the list's current value through a binding adapter and
 * rebinds the toolbar.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class FragmentProductInfoBindingImpl extends FragmentProductInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"product_detail_pages_toolbar"},
            new int[] {1},
            new int[] {R.layout.product_detail_pages_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_product_info_list, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentProductInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentProductInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which the product info LiveData uses at index 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (com.selravik.product.databinding.ProductDetailPagesToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0xf sets all four bits: viewModel 0x1, fragmentTransitionListener 0x2,
            // productInfoList 0x4 and the full-invalidation bit 0x8.
            mDirtyFlags = 0xfL;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.selravik.product.model.ProductInfoVM) variable);
        }
        else if (BR.fragmentTransitionListener == variableId) {
            setFragmentTransitionListener((com.selravik.product.ProductDetailClickListener.FragmentTransitionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selravik.product.model.ProductInfoVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setFragmentTransitionListener(@Nullable com.selravik.product.ProductDetailClickListener.FragmentTransitionListener FragmentTransitionListener) {
        this.mFragmentTransitionListener = FragmentTransitionListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragmentTransitionListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's bindings follow the same owner. Without an owner, the info
        // list LiveData is not observed, and only the value present at bind time is shown.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the product info LiveData. An emission sets bit 0x4, and returning true asks
        // for a rebind, so the new data reaches the container on the next pass.
        switch (localFieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        com.selravik.product.model.ProductInfoVM viewModel = mViewModel;
        com.selravik.product.ProductDetailClickListener.FragmentTransitionListener fragmentTransitionListener = mFragmentTransitionListener;
        // A null view model gives a null holder, and a holder without a value gives a null list;
        // both reach the binding adapter as null.
        androidx.lifecycle.LiveData<java.util.ArrayList<com.selravik.kompis.base.products.model.RetailItemTechnicalInformation>> productInfoListHolder = viewModel != null ? viewModel.getProductInfoList() : null;
        // Runs on every pass, so replacing the view model moves observation to the new LiveData
        // and drops the old one.
        updateLiveDataRegistration(0, productInfoListHolder);
        java.util.ArrayList<com.selravik.kompis.base.products.model.RetailItemTechnicalInformation> productInfoList = productInfoListHolder != null ? productInfoListHolder.getValue() : null;
        // 0xd covers viewModel, productInfoList and full invalidation. For example, setting only
        // the transition listener leaves 0x2, and 0x2 & 0xd is 0, so the list is not redrawn.
        if ((dirtyFlags & 0xdL) != 0) {
            com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductInfoList(this.llProductInfoList, productInfoList);
        }
        // The toolbar's bindings run after this screen's, in the same pass.
        executeBindingsOn(toolbar);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): fragmentTransitionListener
        flag 2 (0x4L): productInfoList
        flag 3 (0x8L): null
    flag mapping end*/
}
