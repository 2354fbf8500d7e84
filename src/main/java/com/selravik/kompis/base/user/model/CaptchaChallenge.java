/*
 * A captcha to show the user, read by Gson: its id, its image address and any errors. getErrors
 * creates and keeps an empty list when none came, so it never returns null.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CaptchaChallenge implements Serializable {

    @Expose
    @SerializedName("captchaId")
    private String mCaptchaId;

    @Expose
    @SerializedName("captchaURL")
    private String mCaptchaURL;

    @Expose
    @SerializedName("errors")
    private List<Error> mErrors;

    public String getCaptchaId() {
        return mCaptchaId;
    }

    public String getCaptchaURL() {
        return mCaptchaURL;
    }

    public List<Error> getErrors() {
        if (mErrors == null) {
            mErrors = new ArrayList<>();
        }
        return mErrors;
    }
}
