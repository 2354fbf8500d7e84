/*
 * Connects a check box and its title to a SuperSignUpCheckBoxViewModel in both directions.
 * setModel observes the model as slot 0 and marks 0x1, and the model's own change reports mark 0x2
 * through onFieldChange. executeBindings then copies the checked state, the title and the validity
 * error into the views. User taps flow back through checkBoxCheckedChanged, which is attached once
 * on a full refresh. Each direction writes only when the two states differ, which stops the
 * listener and the rebind from calling each other without end.
 */
package com.selravik.kompis.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.R;

public class SuperSignUpCheckBoxBindingImpl extends SuperSignUpCheckBoxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_box, 1);
        sViewsWithIds.put(R.id.check_box_title, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Example: the model is unchecked and the user taps, so checked is true and differs from the
     * model, and setChecked(true) runs. If the model already reads true, the call is skipped.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener checkBoxCheckedChanged = (button, checked) -> {
        if (mModel != null && mModel.isChecked() != checked) {
            mModel.setChecked(checked);
        }
    };
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SuperSignUpCheckBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SuperSignUpCheckBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
            setModel((com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpCheckBoxViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpCheckBoxViewModel Model) {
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
        com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpCheckBoxViewModel model = mModel;
        if ((dirtyFlags & 0x7L) != 0 && model != null) {
            // Comparing first keeps setChecked, and so the checked-change listener, from firing
            // when the view already matches the model.
            if (this.checkBox.isChecked() != model.isChecked()) {
                this.checkBox.setChecked(model.isChecked());
            }
            com.selravik.kompis.auth.supersignup.bindings.SuperSignUpInputViewBindings.setTitle(this.checkBoxTitle, model.getTitle());
            // A valid model clears the error; an invalid one shows the model's hint as the error
            // text on the title.
            this.checkBoxTitle.setError(model.isValid() ? null : model.getHint());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is set after the checked state above, so on the first run, writing the
            // model's state does not reach the listener.
            this.checkBox.setOnCheckedChangeListener(checkBoxCheckedChanged);
        }
    }
}
