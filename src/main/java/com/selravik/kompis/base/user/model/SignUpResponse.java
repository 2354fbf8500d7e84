/*
 * Gson model of the sign-up answer: a session context and cookies, or errors. The first two may be
 * null. getErrors creates and keeps an empty list, so it never returns null.
 */
package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-up answer: the new session, or the errors that refused it.
 */
public class SignUpResponse {

    @Expose
    @SerializedName("sessionContext")
    private SessionContext mSessionContext;

    @Expose
    @SerializedName("responseHeaders")
    private ResponseHeaders mResponseHeaders;

    @Expose
    @SerializedName("errors")
    private List<Error> mErrors;

    public SessionContext getSessionContext() {
        return mSessionContext;
    }

    public ResponseHeaders getResponseHeaders() {
        return mResponseHeaders;
    }

    public List<Error> getErrors() {
        // The list is stored once created, so callers may add to it and later calls see those
        // entries.
        if (mErrors == null) {
            mErrors = new ArrayList<>();
        }
        return mErrors;
    }
}
