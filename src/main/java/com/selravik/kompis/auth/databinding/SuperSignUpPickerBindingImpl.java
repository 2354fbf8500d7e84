/*
 * Fills the picker field from its model and forwards taps on it to the model. setModel observes
 * the model as slot 0 and marks 0x1, model change reports mark 0x2 through onFieldChange, and
 * invalidateAll marks 0x4. executeBindings takes and clears the mask under the lock, then acts on
 * the bits that were set. The edit text only shows the model's display value: no text watcher is
 * installed, so nothing typed flows back to the model.
 */
package com.selravik.kompis.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.R;

public class SuperSignUpPickerBindingImpl extends SuperSignUpPickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.picker_layout, 1);
        sViewsWithIds.put(R.id.picker_value, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Every bit stays set until the constructor's invalidateAll replaces the mask with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SuperSignUpPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SuperSignUpPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.model == variableId) {
            setModel((com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpPickerViewModelBase) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpPickerViewModelBase Model) {
        // Moves the change observer from the old model to this one, or removes it when Model is
        // null.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpPickerViewModelBase model = mModel;
        // Example: the model reports a change and onFieldChange sets 0x2. Since 0x2 & 0x7 is
        // nonzero, the hint, error and display value are refreshed; since 0x2 & 0x4 is zero, the
        // click listener is kept.
        if ((dirtyFlags & 0x7L) != 0 && model != null) {
            this.pickerLayout.setHint(model.getHint());
            // An empty error string clears the layout's error instead of showing an empty one.
            this.pickerLayout.setError(model.getError().isEmpty() ? null : model.getError());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickerValue, model.getDisplayValue());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The lambda reads mModel on each tap, so a later setModel needs no new listener.
            this.pickerValue.setOnClickListener(v -> {
                if (mModel != null) {
                    mModel.showPicker();
                }
            });
        }
    }
}
