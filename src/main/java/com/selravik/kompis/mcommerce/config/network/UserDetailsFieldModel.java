/*
 * Holds the rules for one checkout user details field, read from the m-commerce config JSON: the
 * field name, a validation pattern, a hint and a maximum length.
 */
package com.selravik.kompis.mcommerce.config.network;

import com.google.gson.annotations.SerializedName;

/**
 * Rules of one user details input field of the checkout, as given in the m-commerce config.
 */
public class UserDetailsFieldModel {

    @SerializedName("fieldName")
    private final String mFieldName;

    @SerializedName("validationRegex")
    private final String mValidationRegex;

    @SerializedName("hint")
    private final String mHint;

    /**
     * Gson sets this by reflection even though it is final; when the key is absent it stays 0.
     */
    @SerializedName("maxLength")
    private final int mMaxLength;

    public UserDetailsFieldModel(String fieldName, String validationRegex, String hint, int maxLength) {
        mFieldName = fieldName;
        mValidationRegex = validationRegex;
        mHint = hint;
        mMaxLength = maxLength;
    }

    public String getFieldName() {
        return mFieldName;
    }

    public String getValidationRegex() {
        return mValidationRegex;
    }

    public String getHint() {
        return mHint;
    }

    public int getMaxLength() {
        return mMaxLength;
    }
}
