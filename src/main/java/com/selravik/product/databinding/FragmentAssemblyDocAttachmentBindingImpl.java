/*
 * Concrete binding for the assembly-document attachment screen. The constructor maps the view tree
 * into four slots (root, included toolbar, download info text and documents container), registers
 * the toolbar as a child binding and marks everything dirty. Setting the view model or the click
 * listener raises its dirty bit and schedules a rebind. executeBindings then clears the documents
 * container and rebuilds it from the view model's retail item through a binding adapter, passing
 * the listener for taps, and finally rebinds the toolbar. Invalidation and pending checks are
 * forwarded to the toolbar, so the two act as one binding.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class FragmentAssemblyDocAttachmentBindingImpl extends FragmentAssemblyDocAttachmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table describes the root in slot 0: its one included layout,
        // product_detail_pages_toolbar, is bound into slot 1. The size of 4 matches the slot count
        // given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"product_detail_pages_toolbar"},
            new int[] {1},
            new int[] {R.layout.product_detail_pages_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_download_info, 2);
        sViewsWithIds.put(R.id.ll_documents, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAssemblyDocAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAssemblyDocAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (com.selravik.product.databinding.ProductDetailPagesToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child of this binding, so the toolbar's own rebind requests
        // are routed through this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 sets all three bits: viewModel 0x1, clickListener 0x2 and the full-invalidation
            // bit 0x4.
            mDirtyFlags = 0x7L;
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
        // Unknown ids return false, so the caller can tell that the variable does not belong to
        // this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.selravik.product.model.AssemblyDocAttachVM) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.selravik.product.ProductAssemblyDocClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selravik.product.model.AssemblyDocAttachVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps the bits already pending. For example, with 0x2 pending from the listener,
            // setting the view model leaves 0x3 for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable com.selravik.product.ProductAssemblyDocClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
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
        com.selravik.product.model.AssemblyDocAttachVM viewModel = mViewModel;
        com.selravik.product.ProductAssemblyDocClickListener clickListener = mClickListener;
        // Any of the three bits triggers the rebuild, but it runs only when both values are
        // non-null. For example, setViewModel alone leaves the container as it was, and a later
        // setClickListener completes it.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null && clickListener != null) {
                // Clearing the container first makes a second pass replace the rows instead of
                // appending duplicates.
                this.llDocuments.removeAllViews();
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setAssemblyAndDocInformaiton(this.llDocuments, viewModel.mRetailItemCommunication, viewModel, clickListener);
            }
        }
        // Runs the toolbar's pending bindings after this screen's own, in the same pass.
        executeBindingsOn(toolbar);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
