/*
 * Base class for picker fields. The chosen value lives in mDisplayValue, which subclasses in this
 * package set, and a tap hands this field to the PickerHandler. An optional field is always valid.
 * A mandatory one is valid only with a non-empty display value. Its output is one pair of the
 * field key and the display value.
 */
package com.selravik.kompis.auth.supersignup.viewmodel;

import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.databinding.Bindable;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;

import java.util.Collections;
import java.util.List;

/**
 * Base of the picker fields: the chosen value is shown as text, and a tap asks the screen for the
 * picker.
 */
public abstract class SuperSignUpPickerViewModelBase extends SuperSignUpFieldViewModelBase {
    /**
     * Starts as "" so that validation and output never see null before a value is picked.
     */
    String mDisplayValue = "";
    private final PickerHandler mPickerHandler;

    SuperSignUpPickerViewModelBase(final SuperSignUpEntity superSignUpEntity, final PickerHandler pickerHandler) {
        super(superSignUpEntity);
        mPickerHandler = pickerHandler;
    }

    @Bindable
    public String getDisplayValue() {
        return mDisplayValue;
    }

    public void showPicker() {
        // With no handler, a tap does nothing.
        if (mPickerHandler != null) {
            mPickerHandler.showPicker(this);
        }
    }

    @Override
    boolean validate() {
        if (!isMandatory()) {
            return true;
        }
        boolean valid = !TextUtils.isEmpty(mDisplayValue);
        // Clears the error on success and sets the entity's error text on failure; notifying
        // BR.error makes the layout show or hide it.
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
        return Collections.singletonList(new Pair<>(mSuperSignUpEntity.getKey(), mDisplayValue));
    }
}
