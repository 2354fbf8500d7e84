/*
 * Gson holder of a session's user id. The getter returns null when the key is absent.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SessionContext implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("userId")
    private String mUserId;

    public String getUserId() {
        return mUserId;
    }
}
