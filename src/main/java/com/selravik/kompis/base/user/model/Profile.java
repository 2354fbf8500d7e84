/*
 * Gson model of the signed-in profile: the session context with the user id, and the customer with
 * the names. Both getters return raw fields that may be null.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("sessionContext")
    private SessionContext mSessionContext;

    @Expose
    @SerializedName("customer")
    private Customer mCustomer;

    public SessionContext getSessionContext() {
        return mSessionContext;
    }

    public Customer getCustomer() {
        return mCustomer;
    }
}
