/*
 * Turns server notification content into a system notification. It picks the enter or exit model,
 * makes sure the notification channel exists, maps the model into a NotificationMessage, and lets
 * the inherited createNotification post it. An analytics event with the title is recorded only
 * when posting reports success and the title is non-empty.
 */
package com.selravik.kompis.awareness.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selravik.kompis.analytics.AppAnalytics;
import com.selravik.kompis.base.notification.NotificationMessage;
import com.selravik.kompis.base.notification.NotificationUtilBase;

import io.dorrevia.ui.R;

import timber.log.Timber;

final class GeofenceNotificationUtil extends NotificationUtilBase {

    /**
     * The channel is identified by this id, so changing it creates a new channel, and any user
     * settings tied to the old id stay with the old one.
     */
    private static final String GEOFENCE_NOTIFICATION_CHANNEL_ID = "geofence_notification_channel_id";

    private GeofenceNotificationUtil() {
    }

    static void showGeofenceNotification(@NonNull final Context context,
                                         @NonNull final NotificationHolderModel notificationHolderModel,
                                         final boolean isEnterStore) {
        GeofenceNotificationModel notificationModel;
        if (isEnterStore) {
            notificationModel = notificationHolderModel.getEnterStoreNotification();
        } else {
            notificationModel = notificationHolderModel.getExitStoreNotification();
        }

        // The holder may carry content for only one of the two events, so a missing model means no
        // notification is shown.
        if (notificationModel == null) {
            Timber.d("No notification model available, isEnterStore: %b", isEnterStore);
            return;
        }

        NotificationManager notificationManager = (NotificationManager)
                context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, so the method returns without posting.
        if (notificationManager == null) {
            Timber.e("Unable to show notification, system service not available: %s", Context.NOTIFICATION_SERVICE);
            return;
        }

        // Runs on every notification. Creating a channel with an existing id does not duplicate it
        // and only updates its name and description.
        initGeofenceNotificationChannel(context, notificationManager, GEOFENCE_NOTIFICATION_CHANNEL_ID);

        final NotificationMessage msg = new NotificationMessage.Builder(
                notificationModel.getTitle(),   // title
                notificationModel.getTeaser(),   // teaser
                notificationModel.getBody())   // body
                .setImage(notificationModel.getImageUrl())
                .setActionTarget(notificationModel.getActionTarget())
                .setActionTitle(notificationModel.getActionTitle())
                .build();

        final String title = msg.title;
        // Analytics are tracked only when createNotification returns true.
        if (createNotification(context, msg, GEOFENCE_NOTIFICATION_CHANNEL_ID,
                notificationManager, 1, "open_geofence")) {

            if (!TextUtils.isEmpty(title)) {
                AppAnalytics.trackGeofenceNotificationShow(title);
            }
        }
    }

    private static void initGeofenceNotificationChannel(@NonNull final Context context,
                                                        @NonNull final NotificationManager notificationManager,
                                                        @NonNull final String channelId) {
        final String channelName = context.getString(R.string.geofence_channel_name);
        final String channelDescription = context.getString(R.string.geofence_channel_description);

        Timber.d("Create notification channel, id: %s, channel: %s", channelId, channelName);

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(channelDescription);
        // Badges are turned off for notifications on this channel.
        notificationChannel.setShowBadge(false);

        notificationManager.createNotificationChannel(notificationChannel);
    }
}
