/*
 * Holds the sign-up form's values for Gson to write as JSON. It has setters but no getters, so its
 * fields are read only by serialization.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The fields of the sign-up form.
 */
public class UserDetails {

    /**
     * Written under "emailId", and mMobileNumber goes out as "mobilePhone", so the JSON carries
     * these keys rather than the field names.
     */
    @Expose
    @SerializedName("emailId")
    private String mEmailid;

    @Expose
    @SerializedName("password")
    private String mPassword;

    @Expose
    @SerializedName("firstName")
    private String mFirstName;

    @Expose
    @SerializedName("lastName")
    private String mLastName;

    @Expose
    @SerializedName("mobilePhone")
    private String mMobileNumber;

    /**
     * A primitive, so it is false rather than null until setPrivacyPolicyChecked(true) is called,
     * and Gson always writes it.
     */
    @Expose
    @SerializedName("privacyPolicyChecked")
    private boolean mPrivacyPolicyChecked;

    public void setEmailid(String emailid) {
        mEmailid = emailid;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public void setPrivacyPolicyChecked(boolean privacyPolicyChecked) {
        mPrivacyPolicyChecked = privacyPolicyChecked;
    }
}
