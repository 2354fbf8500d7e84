/*
 * Holds a request id together with the callback that expects an EmailAuthResponse. Both values are
 * final and fixed in the constructor, and the id has the same type as the one carried by
 * SsoLoginWithMailStickyResponse.
 */
package com.selravik.kompis.base.sticky;

import com.selravik.kompis.base.user.ssomodel.EmailAuthResponse;
import com.selravik.kompis.base.util.ServiceCallback;

public class SsoLoginWithMailStickyRequest {

    private final ServiceCallback<EmailAuthResponse> mCallback;
    private final long mRequestID;

    public SsoLoginWithMailStickyRequest(final long requestID, final ServiceCallback<EmailAuthResponse> callback) {
        this.mRequestID = requestID;
        this.mCallback = callback;
    }

    public long getRequestID() {
        return mRequestID;
    }

    public ServiceCallback<EmailAuthResponse> getCallback() {
        return mCallback;
    }
}
