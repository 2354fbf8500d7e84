/*
 * Keeps the captcha views and the captcha model in step in both directions. From model to view,
 * setModel marks 0x1 and a change reported by the observed model marks 0x2; executeBindings then
 * copies the image, hint, error and value into the views. From view to model, a text watcher
 * installed once calls captchaValueTextAttrChanged, which writes the typed text into the model,
 * and a click on the reload view asks the model to reload. The dirty mask is guarded by the
 * object's lock and is cleared each time bindings run.
 */
package com.selravik.kompis.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.R;

public class SuperSignUpCaptchaBindingImpl extends SuperSignUpCaptchaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.captcha_image, 1);
        sViewsWithIds.put(R.id.reload_captcha, 2);
        sViewsWithIds.put(R.id.captcha_layout, 3);
        sViewsWithIds.put(R.id.captcha_value, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Fires on every text change in captchaValue; with no model, the typed text stays only in the
     * view.
     */
    private final androidx.databinding.InverseBindingListener captchaValueTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(captchaValue);
            if (mModel != null) {
                mModel.setValue(value);
            }
        }
    };
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SuperSignUpCaptchaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four tagged views at 1 to 4, as put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SuperSignUpCaptchaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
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
            setModel((com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpCaptchaViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpCaptchaViewModel Model) {
        // Registering the model means its later changes reach onFieldChange as slot 0 and set 0x2.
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
        com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpCaptchaViewModel model = mModel;
        // The 0x7 mask covers a new model, a change in the current model and a full refresh. With
        // a null model, the views keep their last values.
        if ((dirtyFlags & 0x7L) != 0 && model != null) {
            com.selravik.kompis.auth.supersignup.bindings.SuperSignUpInputViewBindings.setCaptchaImage(this.captchaImage, model.getCaptchaImage());
            this.captchaLayout.setHint(model.getHint());
            // An empty error string clears the error on the layout instead of showing a blank one.
            this.captchaLayout.setError(model.getError().isEmpty() ? null : model.getError());
            // The adapter leaves the text alone when it already equals the model value, so text
            // that comes back from the watcher is not written again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captchaValue, model.getValue());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.reloadCaptcha.setOnClickListener(v -> {
                if (mModel != null) {
                    mModel.reloadCaptcha();
                }
            });
            // Installed only on a full refresh. The three null arguments leave the before, on and
            // after text callbacks unset, so only the inverse listener runs.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.captchaValue, null, null, null, captchaValueTextAttrChanged);
        }
    }
}
