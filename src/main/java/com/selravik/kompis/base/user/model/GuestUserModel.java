package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A guest session: its user id and the cookies that open the cart and the checkout.
 */
public class GuestUserModel {

    @Expose
    @SerializedName("sessionContext")
    private SessionContext mSessionContext;

    @Expose
    @SerializedName("Set-Cookie")
    private String mSetCookie;

    @Expose
    @SerializedName("Set-Cookie-Checkout")
    private String mSetCookieForCheckout;

    public SessionContext getSessionContext() {
        return mSessionContext;
    }

    public String getSetCookie() {
        return mSetCookie;
    }

    public String getSetCookieForCheckout() {
        return mSetCookieForCheckout;
    }
}
