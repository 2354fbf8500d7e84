package com.selravik.kompis.base.sticky;

import com.selravik.kompis.base.user.ssomodel.OtpVerifyResponse;
import com.selravik.kompis.base.util.ServiceCallback;

/**
 * Pairs an OTP verification callback with a request ID. Both fields are final and never change
 * after construction.
 */
public class OtpVerificationStickyRequest {

    private final ServiceCallback<OtpVerifyResponse> mCallback;
    private final long mRequestID;

    public OtpVerificationStickyRequest(final long requestID, final ServiceCallback<OtpVerifyResponse> callback) {
        this.mRequestID = requestID;
        this.mCallback = callback;
    }

    public long getRequestID() {
        return mRequestID;
    }

    public ServiceCallback<OtpVerifyResponse> getCallback() {
        return mCallback;
    }
}
