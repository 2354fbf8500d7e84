/*
 * One error of a sign-up or captcha answer, read by Gson as a code and a message. Either getter
 * may return null when its key is absent.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Error implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("errorCode")
    private String mErrorCode;

    @Expose
    @SerializedName("errorMessage")
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
