/*
 * Gson model whose only content is the customer detail, one step on the path from Profile or User
 * to the names. The getter may return null.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customer implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("customerDetail")
    private CustomerDetail mCustomerDetail;

    public CustomerDetail getCustomerDetail() {
        return mCustomerDetail;
    }
}
