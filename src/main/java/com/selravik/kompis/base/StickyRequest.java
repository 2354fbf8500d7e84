/*
 * Pairs a request id with the callback that expects an AuthResponse; it has the same shape as
 * SignUpStickyRequest and is immutable once constructed.
 */
package com.selravik.kompis.base;

import com.selravik.kompis.base.user.model.AuthResponse;
import com.selravik.kompis.base.util.ServiceCallback;

public class StickyRequest {
    private final long mRequestID;
    private final ServiceCallback<AuthResponse> mCallback;
    public StickyRequest(long requestID, ServiceCallback<AuthResponse> callback){
        mRequestID = requestID;
        mCallback = callback;
    }

    public long getRequestID() {
        return mRequestID;
    }

    public ServiceCallback<AuthResponse> getCallback() {
        return mCallback;
    }
}
