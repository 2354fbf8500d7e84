/*
 * Holds a request id together with the callback that expects a CreateAccountResponse. Both values
 * are final and fixed in the constructor, and the id has the same type as the one carried by
 * CreateAccountStickyResponse.
 */
package com.selravik.kompis.base.sticky;

import com.selravik.kompis.base.user.ssomodel.CreateAccountResponse;
import com.selravik.kompis.base.util.ServiceCallback;

public class CreateAccountStickyRequest {

    private final ServiceCallback<CreateAccountResponse> mCallback;
    private final long mRequestID;

    public CreateAccountStickyRequest(final long requestID, final ServiceCallback<CreateAccountResponse> callback) {
        this.mRequestID = requestID;
        this.mCallback = callback;
    }

    public long getRequestID() {
        return mRequestID;
    }

    public ServiceCallback<CreateAccountResponse> getCallback() {
        return mCallback;
    }
}
