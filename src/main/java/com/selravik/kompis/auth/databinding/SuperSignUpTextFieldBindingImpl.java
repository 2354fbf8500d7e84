/*
 * Connects one sign-up text field's layout to a SuperSignUpTextFieldViewModel in both directions.
 * Model values are pushed into the views in executeBindings, and two inverse listeners write
 * edited text back into the model. setModel, a property change of the model and invalidateAll each
 * set a dirty bit and request a rebind. executeBindings reads and clears those bits under the same
 * lock before it acts.
 */
package com.selravik.kompis.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.R;

public class SuperSignUpTextFieldBindingImpl extends SuperSignUpTextFieldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each inner view id to its slot in the array that mapBindings fills. Slot 0 is the root
     * LinearLayout and slots 1 to 4 are the two layouts and their inputs, matching the casts in
     * the constructor.
     */
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.primary_layout, 1);
        sViewsWithIds.put(R.id.primary_value, 2);
        sViewsWithIds.put(R.id.secondary_layout, 3);
        sViewsWithIds.put(R.id.secondary_value, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Runs when the user edits the primary input and stores its current text in the model; with no
     * model set, nothing is stored.
     */
    private final androidx.databinding.InverseBindingListener primaryValueTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(primaryValue);
            if (mModel != null) {
                mModel.setPrimaryValue(value);
            }
        }
    };
    private final androidx.databinding.InverseBindingListener secondaryValueTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondaryValue);
            if (mModel != null) {
                mModel.setSecondaryValue(value);
            }
        }
    };
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SuperSignUpTextFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SuperSignUpTextFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots; slot 0 holds the model registered in setModel.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 marks a full bind, which also installs the text watchers. setModel adds 0x1, and
            // a model property change adds 0x2.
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
            setModel((com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpTextFieldViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpTextFieldViewModel Model) {
        // Observes the new model in slot 0 in place of any earlier one, so its later property
        // changes reach onFieldChange.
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
        // Slot 0 is the only observed slot, so any property change of the model marks the whole
        // field for rebinding.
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
        // Because the flags are copied and cleared under the lock, a change that arrives during
        // the rest of this pass sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpTextFieldViewModel model = mModel;
        // Example: after construction and setModel the flags are 0x4 | 0x1 = 0x5, so both blocks
        // run; a later model change gives 0x2, so only this block runs. With no model the values
        // are skipped, and since the flags are already cleared they wait for the next setModel.
        if ((dirtyFlags & 0x7L) != 0 && model != null) {
            this.primaryLayout.setHint(model.getHint());
            this.primaryLayout.setError(model.getError().isEmpty() ? null : model.getError());
            com.selravik.kompis.auth.supersignup.bindings.SuperSignUpInputViewBindings.setInput(this.primaryValue, model.getInputType());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryValue, model.getPrimaryValue());
            // The confirmation field takes space only when the model asks for the value twice.
            this.secondaryLayout.setVisibility(model.isRequiresReenter() ? View.VISIBLE : View.GONE);
            com.selravik.kompis.auth.supersignup.bindings.SuperSignUpInputViewBindings.setInput(this.secondaryLayout, model.getHint());
            com.selravik.kompis.auth.supersignup.bindings.SuperSignUpInputViewBindings.setInput(this.secondaryValue, model.getInputType());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryValue, model.getSecondaryValue());
        }
        // Watchers are installed only on a full bind, not on every model change.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.primaryValue, null, null, null, primaryValueTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondaryValue, null, null, null, secondaryValueTextAttrChanged);
        }
    }
}
