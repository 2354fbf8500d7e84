/*
 * Gson model holding only the contact method list, the last step before the names. The getter
 * returns null when the key is absent.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("contactMethodList")
    private ContactMethodList mContactMethodList;

    public ContactMethodList getContactMethodList() {
        return mContactMethodList;
    }
}
