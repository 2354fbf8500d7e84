/*
 * Holds a request id together with the callback waiting for a sign-up response; both fields are
 * final and set only in the constructor, so an instance never changes after creation.
 */
package com.selravik.kompis.base;

import com.selravik.kompis.base.user.model.SignUpResponse;
import com.selravik.kompis.base.util.ServiceCallback;

public class SignUpStickyRequest {
    private final long mRequestID;
    private final ServiceCallback<SignUpResponse> mSignUpCallback;
    public SignUpStickyRequest(long requestID, ServiceCallback<SignUpResponse> callback){
        mRequestID = requestID;
        mSignUpCallback = callback;
    }

    public long getRequestID() {
        return mRequestID;
    }

    public ServiceCallback<SignUpResponse> getCallback() {
        return mSignUpCallback;
    }
}
