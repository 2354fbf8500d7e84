/*
 * Carries the sign-up result and an exception under a request id; the constructor stores whatever
 * it is given, so either value may be null and readers must check both.
 */
package com.selravik.kompis.base;

import com.selravik.kompis.base.user.model.SignUpResponse;

public class SignUpStickyResponse {
    private final long mRequestID;
    private final SignUpResponse mSignUpResponse;
    private final Exception mException;
    public SignUpStickyResponse(long requestID, SignUpResponse signUp, Exception e){
        mRequestID = requestID;
        mSignUpResponse = signUp;
        mException = e;
    }

    public long getRequestID() {
        return mRequestID;
    }

    public SignUpResponse getResult() {
        return mSignUpResponse;
    }

    public Exception getException() {
        return mException;
    }
}
