package com.selravik.kompis.auth.supersignup.viewmodel;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;

/**
 * View model for check all box.
 * This is used to check all checkboxes.
 */
public final class SuperSignUpCheckAll extends SuperSignUpCheckBoxViewModel {

    /**
     * Constructor.
     *
     * @param superSignUpEntity element to parse.
     * @param signUpHandler     sign up view model for controlling sign up adapter's behaviour.
     */
    SuperSignUpCheckAll(final SuperSignUpEntity superSignUpEntity, final SuperSignUpViewModel.SignUpAdapterHandler signUpHandler) {
        super(superSignUpEntity, signUpHandler);
    }

    /**
     * Used when the individual boxes change. It does not notify the handler, so check-all does not
     * push its state back onto the boxes.
     */
    void updateChecked(final boolean isChecked) {
        if (mValue == isChecked) {
            return;
        }
        mValue = isChecked;
        notifyPropertyChanged(BR.checked);
    }

    /**
     * Updates the check value and notifies if it has changed.
     *
     * @param isChecked checked state.
     */
    @Override
    public void setChecked(final boolean isChecked) {
        if (mValue == isChecked) {
            return;
        }
        mValue = isChecked;
        notifyPropertyChanged(BR.checked);
        // Only a real change is passed on to the other boxes. Each of them then calls
        // toggleCheckAll, which updates this box only through updateChecked.
        if (mSignUpHandler != null) {
            mSignUpHandler.setCheckBoxes(isChecked);
        }
    }
}
