/*
 * Gson model of the sign-up field list returned by the server. The top-level "signupfields" array
 * maps onto SignUpRemoteModel, whose properties match those of SuperSignUpEntity. The list getter
 * returns an empty list when the array is absent.
 */
package com.selravik.kompis.auth.supersignup.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.JavaUtil;

import java.util.Collections;
import java.util.List;

public class SignUpRemote {

    @SuppressWarnings("WeakerAccess")
    public class SignUpRemoteModel {
        @SerializedName("key")
        private String mKey;
        @SerializedName("hint")
        private String mHint;
        /**
         * Primitive fields become false or 0 when the JSON omits their key, while the String
         * fields stay null.
         */
        @SerializedName("mandatory")
        private boolean mMandatory;
        @SerializedName("errorText")
        private String mErrorText;
        @SerializedName("requiresReenter")
        private boolean mRequiresReenter;
        /**
         * The JSON key is "UIType", spelled differently from the camel-case keys around it, and
         * must match the server's spelling exactly.
         */
        @SerializedName("UIType")
        private int mUiType;
        @SerializedName("accountType")
        private int mAccountType;
        @SerializedName("inputType")
        private int mInputType;
        @SerializedName("data")
        private String mData;

        public String getHint() {
            return mHint;
        }

        public String getKey() {
            return mKey;
        }

        public boolean isMandatory() {
            return mMandatory;
        }

        public String getErrorText() {
            return mErrorText;
        }

        public boolean isRequiresReenter() {
            return mRequiresReenter;
        }

        public int getInputType() {
            return mInputType;
        }

        public int getAccountType() {
            return mAccountType;
        }

        public int getUiType() {
            return mUiType;
        }

        /**
         * Unlike SuperSignUpEntity.getData, this returns null when "data" is absent.
         */
        public String getData() {
            return mData;
        }
    }

    /**
     * Left null by Gson when the response has no "signupfields" key.
     */
    @SerializedName("signupfields")
    private List<SignUpRemoteModel> mSignUpRemoteModels;

    @NonNull
    public List<SignUpRemoteModel> getSignUpRemoteModels() {
        // A null list is replaced by Collections.emptyList(), which callers can iterate but cannot
        // add to.
        return JavaUtil.safeValue(this.mSignUpRemoteModels, Collections.emptyList());
    }
}
