/*
 * Two cookie strings read from a JSON body, one under cookies and one under cookiesForCheckout.
 * Either may be null when the answer leaves it out.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The session cookies the login and sign-up answers carry in their body.
 */
public class ResponseHeaders implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("cookies")
    private String mCookies;

    @Expose
    @SerializedName("cookiesForCheckout")
    private String mCookiesForCheckout;

    public String getCookies() {
        return mCookies;
    }

    public String getCookiesForCheckout() {
        return mCookiesForCheckout;
    }
}
