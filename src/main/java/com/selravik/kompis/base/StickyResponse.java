/*
 * Carries an AuthResponse result and an exception under a request id, mirroring
 * SignUpStickyResponse; comparing ids lets a holder of the matching StickyRequest pair the two.
 */
package com.selravik.kompis.base;

import com.selravik.kompis.base.user.model.AuthResponse;

public class StickyResponse {
    private final long mRequestID;
    private final AuthResponse mResult;
    private final Exception mException;
    public StickyResponse(long requestID, AuthResponse result, Exception e){
        mRequestID = requestID;
        mResult = result;
        mException = e;
    }

    public long getRequestID() {
        return mRequestID;
    }

    public AuthResponse getResult() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }
}
