/*
 * Holds a request id together with the callback that expects a PhoneAuthResponse. Both values are
 * final and fixed in the constructor, and the id has the same type as the one carried by
 * SignInWithPhoneStickyResponse.
 */
package com.selravik.kompis.base.sticky;

import com.selravik.kompis.base.user.ssomodel.PhoneAuthResponse;
import com.selravik.kompis.base.util.ServiceCallback;

public class SignInWithPhoneStickyRequest {

    private final ServiceCallback<PhoneAuthResponse> mCallback;
    private final long mRequestID;

    public SignInWithPhoneStickyRequest(final long requestID, final ServiceCallback<PhoneAuthResponse> callback) {
        this.mRequestID = requestID;
        this.mCallback = callback;
    }

    public long getRequestID() {
        return mRequestID;
    }

    public ServiceCallback<PhoneAuthResponse> getCallback() {
        return mCallback;
    }
}
