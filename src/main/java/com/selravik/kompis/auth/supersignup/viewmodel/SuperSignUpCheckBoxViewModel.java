package com.selravik.kompis.auth.supersignup.viewmodel;

import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.databinding.Bindable;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;
import com.selravik.kompis.base.util.IkeaUrlSpan;
import com.selravik.kompis.base.util.StringUtil;

import java.util.Collections;
import java.util.List;

/**
 * View model for any checkbox.
 */
public class SuperSignUpCheckBoxViewModel extends SuperSignUpFieldViewModelBase {
    /**
     * Package-private so that SuperSignUpCheckAll can read and set them.
     */
    boolean mValue;
    SuperSignUpViewModel.SignUpAdapterHandler mSignUpHandler;
    private boolean mValid = true;

    /**
     * Constructor.
     *
     * @param superSignUpEntity element to parse.
     * @param signUpHandler     sign up view model for controlling sign up adapter's behaviour.
     */
    SuperSignUpCheckBoxViewModel(@Nullable final SuperSignUpEntity superSignUpEntity, @Nullable final SuperSignUpViewModel.SignUpAdapterHandler signUpHandler) {
        super(superSignUpEntity);
        mSignUpHandler = signUpHandler;
    }

    void setSignUpHandler(@Nullable final SuperSignUpViewModel.SignUpAdapterHandler signUpHandler) {
        mSignUpHandler = signUpHandler;
    }

    /**
     * Validates the current value of checkbox.
     *
     * @return true if checked or not mandatory.
     */
    @Override
    boolean validate() {
        // A mandatory checkbox is valid only when checked. The valid flag is always re-notified so
        // the UI can clear or show its state.
        if (!isMandatory()) {
            mValid = true;
        } else {
            mValid = mValue;
        }
        notifyPropertyChanged(BR.valid);
        return mValid;
    }

    /**
     * Getter for valid value.
     *
     * @return true if valid.
     */
    @Bindable
    public boolean isValid() {
        return mValid;
    }

    /**
     * Getter for UI title value.
     * This field uses data as URL string, so the title given from the entity is formatted.
     *
     * @return string with the hint to show.
     */
    public SpannableString getTitle() {
        SpannableString title = new SpannableString(mSuperSignUpEntity.getHint());
        String url = mSuperSignUpEntity.getData();

        if (StringUtil.isEmpty(url)) {
            return title;
        }

        // When the entity's data holds a URL, the whole hint text becomes one link.
        title.setSpan(new IkeaUrlSpan(url), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return title;
    }

    /**
     * Getter for UI hint value.
     *
     * @return string with the hint to show.
     */
    @Override
    public String getHint() {
        return mSuperSignUpEntity.getHint();
    }

    /**
     * Returns the data specific for this view model in the correct format.
     * Passes parsed data key and value for correct sign up request builder needs.
     *
     * @return list of values in the correct format and with right keys.
     */
    @Override
    public List<Pair<String, Object>> getOutputData() {
        // Sent as a Boolean under the entity's key.
        return Collections.singletonList(new Pair<>(mSuperSignUpEntity.getKey(), mValue));
    }

    /**
     * Getter for checkbox value.
     *
     * @return checked state.
     */
    @Bindable
    public boolean isChecked() {
        return mValue;
    }

    /**
     * Updates the check value and notifies about it.
     *
     * @param isChecked checked state.
     */
    public void setChecked(final boolean isChecked) {
        // Always notifies, then lets the handler recompute the check-all state.
        mValue = isChecked;
        notifyPropertyChanged(BR.checked);
        if (mSignUpHandler != null) {
            mSignUpHandler.toggleCheckAll();
        }
    }
}
