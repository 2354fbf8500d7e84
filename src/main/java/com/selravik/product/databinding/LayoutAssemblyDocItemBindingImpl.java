/*
 * Binds one row holding an assembly document link to an AssemblyDocAttachVM and a
 * ProductAssemblyDocClickListener. The setters and the observed loading flag each set a bit in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and updates
 * only what they cover. The link is enabled only while loading is false. Taps reach the listener
 * through mCallback1 and _internalCallbackOnClick, which read the current listener at tap time.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class LayoutAssemblyDocItemBindingImpl extends LayoutAssemblyDocItemBinding implements com.selravik.product.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the bindings array is the root, and the link is slot 1, which the private
        // constructor passes on as assemblyDocLink.
        sViewsWithIds.put(R.id.assembly_doc_link, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutAssemblyDocItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutAssemblyDocItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot: slot 0 holds the model's loading ObservableBoolean once
        // executeBindings registers it.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new com.selravik.product.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0xf sets all four mapped bits, including 0x8, which is the only bit that makes
            // executeBindings attach the click callback.
            mDirtyFlags = 0xfL;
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
        if (BR.assemblyVM == variableId) {
            setAssemblyVM((com.selravik.product.model.AssemblyDocAttachVM) variable);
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
    public void setAssemblyVM(@Nullable com.selravik.product.model.AssemblyDocAttachVM AssemblyVM) {
        this.mAssemblyVM = AssemblyVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.assemblyVM);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        com.selravik.product.model.AssemblyDocAttachVM assemblyVM = mAssemblyVM;
        com.selravik.product.ProductAssemblyDocClickListener clickListener = mClickListener;
        androidx.databinding.ObservableBoolean loadingHolder = assemblyVM != null ? assemblyVM.isLoading() : null;
        // The registration is refreshed on every pass so that slot 0 follows the current model's
        // holder. A null model gives loading false and an enabled link.
        updateRegistration(0, loadingHolder);
        boolean loading = loadingHolder != null ? loadingHolder.get() : false;
        // 0xd is bits 0x1, 0x4 and 0x8. A new model gives 0x1 & 0xd = 0x1 and updates the link,
        // while a listener change alone gives 0x2 & 0xd = 0 and changes nothing.
        if ((dirtyFlags & 0xdL) != 0) {
            this.assemblyDocLink.setEnabled(!loading);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.assemblyDocLink.setOnClickListener(mCallback1);
        }
    }

    /**
     * Source id 1 is mCallback1 on the link. A null listener makes the tap do nothing, and any
     * other id is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.selravik.product.model.AssemblyDocAttachVM assemblyVM = mAssemblyVM;
        com.selravik.product.ProductAssemblyDocClickListener clickListener = mClickListener;
        switch(sourceId) {
            case 1: {
                if (clickListener != null) {
                    clickListener.onAssemblyDocClickListener((android.widget.TextView) callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0xf. Later
     * reads and writes hold this object's lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assemblyVM
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): loading
        flag 3 (0x8L): null
    flag mapping end*/
}
