/*
 * Gson model of an error returned by the sign-up service: a numeric code, a message and the key of
 * the field it concerns. Missing strings read back as empty strings. Only code 10010 counts as a
 * validation error.
 */
package com.selravik.kompis.auth.supersignup.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.JavaUtil;

public class SuperSignUpError {
    private static final int VALIDATION_ERROR_CODE = 10010;

    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("key")
    private String mKey;

    @NonNull
    public String getErrorMessage() {
        return JavaUtil.safeValue(this.mErrorMessage, "");
    }

    @NonNull
    public String getKey() {
        return JavaUtil.safeValue(this.mKey, "");
    }

    /**
     * A missing errorCode leaves the int at 0, which is not treated as a validation error.
     */
    public boolean isValidationError() {
        return mErrorCode == VALIDATION_ERROR_CODE;
    }

    @Override
    public String toString() {
        return "SuperSignUpError{" +
                "mErrorCode=" + mErrorCode +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                ", mKey='" + mKey + '\'' +
                '}';
    }
}
