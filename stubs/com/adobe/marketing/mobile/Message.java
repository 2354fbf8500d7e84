/* Stand-in for the Adobe Mobile SDK's (messaging) in-app Message: tracking an interaction logs it. */
package com.adobe.marketing.mobile;

import android.util.Log;

public class Message {
    private final String mId;

    public Message(String id) {
        mId = id;
    }

    public void track(String interaction, MessagingEdgeEventType eventType) {
        Log.d(MobileCore.TAG, "message " + mId + " " + eventType + ": " + interaction);
    }
}
