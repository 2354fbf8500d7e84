/*
 * Receives Firebase Cloud Messaging events and forwards them to two push providers. A new
 * registration token goes to both Adobe and CleverTap. An incoming message is offered to Adobe
 * first; only if Adobe does not claim it does CleverTap build a notification.
 */
package com.selravik.kompis;

import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.messaging.MessagingService;
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selravik.kompis.base.CleverTapManager;

import timber.log.Timber;

/**
 * @brief Service to handle Firebase push notifications.
 */
public class IkeaMessagingService extends FirebaseMessagingService {
  @Override
  public void onNewToken(final String registrationId) {
    super.onNewToken(registrationId);

    // Both providers get the same token so each can target this device.
    MobileCore.setPushIdentifier(registrationId);
    CleverTapManager.getInstance().pushFcmRegistrationId(registrationId, true);
  }

  @Override
  public void onMessageReceived(final RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    Timber.d("Push notification received");

    // Adobe
    boolean adobeHandled = MessagingService.handleRemoteMessage(this, remoteMessage);
    // Returning here keeps CleverTap from also displaying a message Adobe has already handled.
    if (adobeHandled) {
      Timber.d("Message received from AEP: %s", remoteMessage.toString());
      return;
    }

    // CleverTap
    try {
      Timber.d("Message received from Clevertap: %s", remoteMessage.toString());
      // Any exception while building the notification is swallowed so a malformed message does not
      // break message handling.
      final CTFcmMessageHandler ctFcmMessageHandler = new CTFcmMessageHandler();
      ctFcmMessageHandler.createNotification(getApplicationContext(), remoteMessage);
    } catch (Exception e) {
      // ignored
    }
  }
}
