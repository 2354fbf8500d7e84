/*
 * Represents the sign-up button as the form's last field, built from a fixed entity with key
 * "signUpButton" that is not mandatory. A tap forwards to the SignUpHandler. validate always
 * passes and getOutputData is empty, so the button never blocks the form and adds nothing to its
 * data.
 */
package com.selravik.kompis.auth.supersignup.viewmodel;

import androidx.core.util.Pair;

import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;

import java.util.Collections;
import java.util.List;

/**
 * The sign-up button closing the form; a tap starts the sign-up.
 */
public final class SuperSignUpButtonViewModel extends SuperSignUpFieldViewModelBase {
    private final SuperSignUpViewModel.SignUpHandler mSignUpHandler;

    SuperSignUpButtonViewModel(final SuperSignUpViewModel.SignUpHandler signUpHandler) {
        // The button's hint is "", so getHint returns "".
        super(new SuperSignUpEntity("signUpButton", "", false, "", false, SuperSignUpEntity.TEXT,
                SuperSignUpEntity.SIGN_UP_BUTTON, SuperSignUpEntity.Account.REGULAR, null));
        mSignUpHandler = signUpHandler;
    }

    public void signUp() {
        mSignUpHandler.attemptSignUp();
    }

    @Override
    boolean validate() {
        return true;
    }

    @Override
    public String getHint() {
        return mSuperSignUpEntity.getHint();
    }

    @Override
    public List<Pair<String, Object>> getOutputData() {
        return Collections.emptyList();
    }
}
