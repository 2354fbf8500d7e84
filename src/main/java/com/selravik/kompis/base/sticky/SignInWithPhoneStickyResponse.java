/*
 * Immutable holder of a request id, a PhoneAuthResponse and an Exception, all fixed in the
 * constructor. Nothing here enforces that just one of result and exception is set.
 */
package com.selravik.kompis.base.sticky;

import com.selravik.kompis.base.user.ssomodel.PhoneAuthResponse;

public class SignInWithPhoneStickyResponse {

    private final long mRequestID;
    private final PhoneAuthResponse mResult;
    private final Exception mException;


    public SignInWithPhoneStickyResponse(final long requestID, final PhoneAuthResponse phoneAuthResponse,
                                         final Exception exception) {
        this.mRequestID = requestID;
        this.mResult = phoneAuthResponse;
        this.mException = exception;
    }

    public long getRequestID() {
        return mRequestID;
    }

    public PhoneAuthResponse getResult() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }

}
