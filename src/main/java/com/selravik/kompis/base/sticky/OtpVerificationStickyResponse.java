package com.selravik.kompis.base.sticky;

import com.selravik.kompis.base.user.ssomodel.OtpVerifyResponse;

/**
 * Outcome of an OTP verification for one request ID. The result and the exception are set
 * independently, so either may be null.
 */
public class OtpVerificationStickyResponse {

    private final long mRequestID;
    private final OtpVerifyResponse mResult;
    private final Exception mException;


    public OtpVerificationStickyResponse(final long requestID, final OtpVerifyResponse otpVerifyResponse,
                                         final Exception exception) {
        this.mRequestID = requestID;
        this.mResult = otpVerifyResponse;
        this.mException = exception;
    }

    public long getRequestID() {
        return mRequestID;
    }

    public OtpVerifyResponse getResult() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }

}
