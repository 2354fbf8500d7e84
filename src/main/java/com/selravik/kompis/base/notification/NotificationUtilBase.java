/*
 * Builds and posts a notification in one static call for subclasses: check the title, choose the
 * tap intent, assemble the builder, optionally add an action and large icon, then notify under the
 * tag and id.
 */
package com.selravik.kompis.base.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.util.ImageLoader;

import timber.log.Timber;

/**
 * Posts a local notification from a NotificationMessage: the title, the teaser (the body when
 * expanded), the picture, and a tap that opens the message's link (or the app without one).
 */
public abstract class NotificationUtilBase {

    /**
     * @return whether a notification was posted; a message without a title is not
     */
    protected static boolean createNotification(Context context, NotificationMessage message, String channelId,
                                                NotificationManager notificationManager, int id, String tag) {
        if (TextUtils.isEmpty(message.title)) {
            Timber.w("A notification without a title is not shown");
            return false;
        }
        // Without a link the app's launch intent is used; getLaunchIntentForPackage may return
        // null, and then the notification has no tap action.
        Intent intent = TextUtils.isEmpty(message.actionTarget)
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(message.actionTarget));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(message.title)
                .setContentText(message.teaser)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(TextUtils.isEmpty(message.body) ? message.teaser : message.body))
                .setAutoCancel(true);
        if (intent != null) {
            // Pinning the package keeps the intent, even a web link, inside this app.
            intent.setPackage(context.getPackageName());
            // The notification id doubles as the request code, so messages with different ids get
            // separate PendingIntents, while FLAG_UPDATE_CURRENT refreshes one with the same id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            if (!TextUtils.isEmpty(message.actionTitle)) {
                // The action reuses the content intent, so the button and a tap on the body go to
                // the same place.
                builder.addAction(0, message.actionTitle, pendingIntent);
            }
        }
        if (!TextUtils.isEmpty(message.image)) {
            // The picture is fetched before notify, so the posted notification already carries it.
            builder.setLargeIcon(ImageLoader.getImageSynchronously(context, message.image));
        }
        // Tag and id together identify the notification, so posting again with both replaces the
        // earlier one.
        notificationManager.notify(tag, id, builder.build());
        return true;
    }
}
