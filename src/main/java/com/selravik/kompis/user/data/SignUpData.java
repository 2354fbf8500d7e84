/*
 * Mutable holder of the sign-up form's inputs plus the in-progress flag and request id, written to
 * a Parcel so it survives recreation. Parcel values are read by position, so the Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them. CREATOR is what
 * Android uses to rebuild instances.
 */
package com.selravik.kompis.user.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the sign-up form holds across recreation: the entered values and the running request.
 */
public class SignUpData implements Parcelable {
    private String mUserEmail;
    private String mFirstName;
    private String mLastName;
    private String mPassword;
    private String mMobileNumber;
    private String mCaptcha;
    /**
     * Written as one byte, 1 for true and 0 for false; any non-zero byte reads back as true.
     */
    private boolean mSignUpInProgress;
    /**
     * Zero until set; the no-argument constructor leaves strings null, the flag false and this
     * zero.
     */
    private long mSignUpRequestID;

    public SignUpData() {
    }

    /**
     * Reads in writeToParcel's order; a new field must be added at the same position in both
     * methods or every later value shifts.
     */
    protected SignUpData(final Parcel in) {
        mUserEmail = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mPassword = in.readString();
        mMobileNumber = in.readString();
        mCaptcha = in.readString();
        mSignUpInProgress = in.readByte() != 0;
        mSignUpRequestID = in.readLong();
    }

    public static final Creator<SignUpData> CREATOR = new Creator<SignUpData>() {
        @Override
        public SignUpData createFromParcel(final Parcel in) {
            // Delegates to the Parcel constructor, so reading stays in one place.
            return new SignUpData(in);
        }

        @Override
        public SignUpData[] newArray(final int size) {
            return new SignUpData[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mUserEmail);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mPassword);
        dest.writeString(mMobileNumber);
        dest.writeString(mCaptcha);
        dest.writeByte((byte) (mSignUpInProgress ? 1 : 0));
        dest.writeLong(mSignUpRequestID);
    }

    @Override
    public int describeContents() {
        // Zero means the contents carry no file descriptors.
        return 0;
    }

    public String getUserEmail() {
        return mUserEmail;
    }

    public void setUserEmail(final String userEmail) {
        mUserEmail = userEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(final String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(final String lastName) {
        mLastName = lastName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(final String password) {
        mPassword = password;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(final String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public String getCaptcha() {
        return mCaptcha;
    }

    public void setCaptcha(final String captcha) {
        mCaptcha = captcha;
    }

    public boolean isSignUpInProgress() {
        return mSignUpInProgress;
    }

    public void setSignUpInProgress(final boolean signUpInProgress) {
        mSignUpInProgress = signUpInProgress;
    }

    public long getSignUpRequestID() {
        return mSignUpRequestID;
    }

    public void setSignUpRequestID(final long signUpRequestID) {
        mSignUpRequestID = signUpRequestID;
    }
}
