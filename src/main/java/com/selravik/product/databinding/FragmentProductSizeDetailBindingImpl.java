/*
 * Binds a product size screen whose root layout embeds a toolbar layout, and shows sizing and
 * dimension sections driven by a ProductSizeAndDetailVM. Calling setViewModel, or a change in one
 * of the model's three observables, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object lock and rebuilds only the
 * sections whose bits are set. The embedded toolbar binding is invalidated, checked, given the
 * lifecycle owner and executed together with this one.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class FragmentProductSizeDetailBindingImpl extends FragmentProductSizeDetailBinding {

    /**
     * The root view (slot 0) embeds product_detail_pages_toolbar, whose binding lands in slot 1 of
     * the seven-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"product_detail_pages_toolbar"},
            new int[] {1},
            new int[] {R.layout.product_detail_pages_toolbar});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView sizeTitle;
    @NonNull
    private final android.widget.TextView assemblyCode;
    @NonNull
    private final android.widget.LinearLayout sizing;
    @NonNull
    private final android.widget.TextView dimensionTitle;
    @NonNull
    private final android.widget.LinearLayout dimensions;

    public FragmentProductSizeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentProductSizeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.selravik.product.databinding.ProductDetailPagesToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sizeTitle = (android.widget.TextView) bindings[2];
        this.sizeTitle.setTag(null);
        this.assemblyCode = (android.widget.TextView) bindings[3];
        this.assemblyCode.setTag(null);
        this.sizing = (android.widget.LinearLayout) bindings[4];
        this.sizing.setTag(null);
        this.dimensionTitle = (android.widget.TextView) bindings[5];
        this.dimensionTitle.setTag(null);
        this.dimensions = (android.widget.LinearLayout) bindings[6];
        this.dimensions.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills both sections even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1f sets all five flags, including 0x10, which only this method and the field's
            // initial value set. The toolbar is invalidated too, so it is refreshed in the same
            // pass.
            mDirtyFlags = 0x1fL;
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
            setViewModel((com.selravik.product.model.ProductSizeAndDetailVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selravik.product.model.ProductSizeAndDetailVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting the same or a null model still marks flag 0x1, so both sections are rebuilt
            // on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observable's local id to its dirty bit: 0 (sizing availability) to 0x2, 1
        // (dimension availability) to 0x4 and 2 (mode) to 0x8. An unknown id returns false and
        // changes no flag.
        switch (localFieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 1:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 2:
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during the rest of
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.product.model.ProductSizeAndDetailVM viewModel = mViewModel;
        androidx.databinding.ObservableBoolean sizingAvailableHolder = viewModel != null ? viewModel.getMIsProductSizingInfoAvailable() : null;
        // updateRegistration moves the listener for each local id to the holder the model returns
        // now, so replacing the model or its observables redirects notifications. A missing model
        // or holder yields false or 0.
        updateRegistration(0, sizingAvailableHolder);
        boolean sizingAvailable = sizingAvailableHolder != null ? sizingAvailableHolder.get() : false;
        androidx.databinding.ObservableBoolean dimensionAvailableHolder = viewModel != null ? viewModel.getMIsDimenstionDataAvailable() : null;
        updateRegistration(1, dimensionAvailableHolder);
        boolean dimensionAvailable = dimensionAvailableHolder != null ? dimensionAvailableHolder.get() : false;
        androidx.databinding.ObservableInt modeHolder = viewModel != null ? viewModel.getMIsDetailSizeViewShown() : null;
        updateRegistration(2, modeHolder);
        int mode = modeHolder != null ? modeHolder.get() : 0;
        // 0x1b covers the model, sizing availability, mode and the full-invalidation bit, but not
        // dimension availability. For example, a change only to dimension availability sets 0x4;
        // 0x4 & 0x1b is 0, so this block is skipped, while 0x4 & 0x1d is 4, so the dimension block
        // runs.
        if ((dirtyFlags & 0x1bL) != 0) {
            if (viewModel != null) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.isSizeTitleShown(this.sizeTitle, viewModel);
            }
            // The container is emptied each time this block runs, so repeated passes do not stack
            // duplicate rows. It stays empty when sizing is unavailable or mode is 2.
            this.sizing.removeAllViews();
            if (sizingAvailable && mode != 2) {
                // sizingAvailable can be true only when viewModel is non-null, so the model is
                // present here. The assembly code is written only on this path.
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductSizingInfo(this.sizing, viewModel.mRetailItemCommunication);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setAssemblyCode(this.assemblyCode, viewModel.mRetailItemCommunication, viewModel);
            }
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            if (viewModel != null) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.isDimensionTitleShown(this.dimensionTitle, viewModel);
            }
            this.dimensions.removeAllViews();
            // Dimensions are hidden only for mode 1 and sizing only for mode 2. Mode 0, which is
            // also the value used when no model is set, lets both sections show when their data is
            // available.
            if (dimensionAvailable && mode != 1) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductDimensionDetail(this.dimensions, viewModel.mRetailItemCommunication);
            }
        }
        executeBindingsOn(toolbar);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this value with
     * 0x1f.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): sizingAvailable
        flag 2 (0x4L): dimensionAvailable
        flag 3 (0x8L): mode
        flag 4 (0x10L): null
    flag mapping end*/
}
