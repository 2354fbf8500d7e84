/*
 * Holds one text sign-up field, with an optional second entry that must match the first, for
 * two-way data binding. validate() checks the field and publishes its error text through BR.error.
 * getOutputData() gives the entity key paired with the first value. The hint and the re-enter flag
 * are read straight from the wrapped SuperSignUpEntity.
 */
package com.selravik.kompis.auth.supersignup.viewmodel;

import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.databinding.Bindable;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;
import com.selravik.kompis.base.util.JavaUtil;

import java.util.Collections;
import java.util.List;

public final class SuperSignUpTextFieldViewModel extends SuperSignUpFieldViewModelBase {
    /**
     * Both values start empty, but the setters accept whatever the binding passes, including null;
     * the getters return them through JavaUtil.safeValue with an empty default.
     */
    private String mPrimaryValue = "";
    private String mSecondaryValue = "";

    SuperSignUpTextFieldViewModel(final SuperSignUpEntity superSignUpEntity) {
        super(superSignUpEntity);
    }

    @Override
    boolean validate() {
        // A field that is not mandatory always passes and keeps its current error text untouched.
        if (!isMandatory()) {
            return true;
        }

        // TextUtils.isEmpty counts null as empty, so a null value fails here. For example, with
        // re-entry required, "abc" and "abd" fail, and "abc" and "abc" pass.
        boolean valid = !TextUtils.isEmpty(mPrimaryValue);
        if (valid && isRequiresReenter()) {
            // mPrimaryValue is not empty here
            valid = mPrimaryValue.equals(mSecondaryValue);
        }

        // Valid clears the error to "", and invalid shows the entity's error text. The notify call
        // makes the bound view refresh either way.
        mErrorText = valid ? "" : mSuperSignUpEntity.getErrorText();
        notifyPropertyChanged(BR.error);
        return valid;
    }

    @Override
    public String getHint() {
        return mSuperSignUpEntity.getHint();
    }

    @Override
    public List<Pair<String, Object>> getOutputData() {
        // Sends the raw stored value, not the safeValue-wrapped one that the getter returns.
        return Collections.singletonList(new Pair<>(mSuperSignUpEntity.getKey(), mPrimaryValue));
    }

    @Bindable
    public String getPrimaryValue() {
        return JavaUtil.safeValue(mPrimaryValue, "");
    }

    public void setPrimaryValue(final String value) {
        mPrimaryValue = value;
    }

    @Bindable
    public String getSecondaryValue() {
        return JavaUtil.safeValue(mSecondaryValue, "");
    }

    public void setSecondaryValue(final String value) {
        mSecondaryValue = value;
    }

    @Bindable
    public boolean isRequiresReenter() {
        return mSuperSignUpEntity.isRequiresReenter();
    }
}
