/*
 * Immutable holder of a request id, an EmailAuthResponse and an Exception, all fixed in the
 * constructor. Nothing here enforces that just one of result and exception is set.
 */
package com.selravik.kompis.base.sticky;

import com.selravik.kompis.base.user.ssomodel.EmailAuthResponse;

public class SsoLoginWithMailStickyResponse {

    private final long mRequestID;
    private final EmailAuthResponse mResult;
    private final Exception mException;


    public SsoLoginWithMailStickyResponse(final long requestID, final EmailAuthResponse ssoLoginWithMailResponse,
                                          final Exception exception) {
        this.mRequestID = requestID;
        this.mResult = ssoLoginWithMailResponse;
        this.mException = exception;
    }

    public long getRequestID() {
        return mRequestID;
    }

    public EmailAuthResponse getResult() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }

}
