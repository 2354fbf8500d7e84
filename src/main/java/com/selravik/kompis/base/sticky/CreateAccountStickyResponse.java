/*
 * Immutable holder of a request id, a CreateAccountResponse and an Exception, all set once in the
 * constructor. Nothing here ensures that only one of result or exception is non-null, so readers
 * should check both.
 */
package com.selravik.kompis.base.sticky;

import com.selravik.kompis.base.user.ssomodel.CreateAccountResponse;

public class CreateAccountStickyResponse {

    private final long requestID;
    private final CreateAccountResponse registerWithPhoneResponse;
    private final Exception exception;

    public CreateAccountStickyResponse(final long requestID,
                                CreateAccountResponse registerWithPhoneResponse, Exception exception) {
        this.requestID = requestID;
        this.registerWithPhoneResponse = registerWithPhoneResponse;
        this.exception = exception;
    }

    public long getRequestID() {
        return requestID;
    }

    public CreateAccountResponse getRegisterWithPhoneResponse() {
        return registerWithPhoneResponse;
    }

    public Exception getException() {
        return exception;
    }
}
