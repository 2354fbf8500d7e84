/*
 * Stand-in for the Adobe Mobile SDK's push handling (messaging). Adobe push messages come only from
 * Adobe's service, which does not exist here, so no message is Adobe's and none is handled.
 */
package com.adobe.marketing.mobile.messaging;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public final class MessagingService {
    public static boolean handleRemoteMessage(Context context, RemoteMessage message) {
        return false;
    }
}
