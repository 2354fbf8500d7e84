/*
 * Gson model of the login answer. All fields carry @Expose, so a Gson set to require that
 * annotation maps all of them. The getters return the raw fields, so any of them may be null when
 * its key is absent, and mAuthSuccessful defaults to false. The failure reason sits two levels
 * down, in AuthenticationResult and then AuthReason.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of the customer login: whether it succeeded and why not, the profile, the session
 * cookies and the member cards.
 */
public class AuthResponse {

    @Expose
    @SerializedName("authSuccessful")
    private boolean mAuthSuccessful;

    /**
     * Read the reason through getAuthenticationResult().getAuthReason().getReasonCode(), checking
     * each step for null.
     */
    @Expose
    @SerializedName("authenticationResult")
    private AuthenticationResult mAuthenticationResult;

    @Expose
    @SerializedName("profile")
    private Profile mProfile;

    @Expose
    @SerializedName("responseHeaders")
    private ResponseHeaders mResponseHeaders;

    @Expose
    @SerializedName("familyCard")
    private FamilyCard mFamilyCard;

    @Expose
    @SerializedName("encFamilyCardID")
    private String mEncFamilyCardID;

    public boolean isAuthSuccessful() {
        return mAuthSuccessful;
    }

    public AuthenticationResult getAuthenticationResult() {
        return mAuthenticationResult;
    }

    public Profile getProfile() {
        return mProfile;
    }

    public ResponseHeaders getResponseHeaders() {
        return mResponseHeaders;
    }

    public FamilyCard getFamilyCard() {
        return mFamilyCard;
    }

    public String getEncFamilyCardID() {
        return mEncFamilyCardID;
    }

    public static class AuthenticationResult {

        @Expose
        @SerializedName("authReason")
        private AuthReason mAuthReason;

        public AuthReason getAuthReason() {
            return mAuthReason;
        }
    }

    public static class AuthReason {

        @Expose
        @SerializedName("reasonCode")
        private String mReasonCode;

        public String getReasonCode() {
            return mReasonCode;
        }
    }
}
