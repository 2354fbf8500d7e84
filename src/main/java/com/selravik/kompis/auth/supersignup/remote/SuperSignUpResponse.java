package com.selravik.kompis.auth.supersignup.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.JavaUtil;

import java.util.Collections;
import java.util.List;

/**
 * Answer to the sign-up form: successful when it lists no field errors.
 */
public class SuperSignUpResponse {
    @SerializedName("errors")
    private List<SuperSignUpError> mErrors;

    @NonNull
    public List<SuperSignUpError> getErrors() {
        return JavaUtil.safeValue(mErrors, Collections.emptyList());
    }

    public boolean isSuccessful() {
        return getErrors().isEmpty();
    }
}
