/*
 * Implements the sign-up button binding with a dirty bit mask. setModel registers the model as
 * observed field 0, stores it and marks bit 0x1. onFieldChange marks 0x2 when that model reports a
 * change, and invalidateAll sets 0x4. executeBindings takes and clears the mask under the lock,
 * and only a 0x4 refresh attaches the click listener. The listener reads mModel at click time
 * instead of capturing it, so replacing or clearing the model later needs no new listener.
 */
package com.selravik.kompis.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.R;

public class SuperSignUpButtonBindingImpl extends SuperSignUpButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sign_up_button, 1);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SuperSignUpButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SuperSignUpButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field, slot 0, for observing the model passed to setModel.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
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
            setModel((com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpButtonViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpButtonViewModel Model) {
        // Moves the observer from the previous model to this one, or drops it when Model is null,
        // so changes from an old model no longer mark this binding dirty.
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
        // Only slot 0 is registered, so any other id does not belong to this binding and returns
        // false without marking anything.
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
        com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpButtonViewModel model = mModel;
        if ((dirtyFlags & 0x7L) != 0 && model != null) {
        }
        // Example: a setModel call alone leaves dirty at 0x1, so 0x1 & 0x4 is zero and the
        // listener attached earlier stays in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.signUpButton.setOnClickListener(v -> {
                // A null model turns the click into a no-op.
                if (mModel != null) {
                    mModel.signUp();
                }
            });
        }
    }
}
