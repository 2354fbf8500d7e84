/*
 * Builds the low-importance ongoing notification that the map's foreground services show. Both
 * services share one channel, and the text is chosen by a string resource id.
 */
package com.selravik.kompis.lanleza.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.selravik.kompis.lanleza.R

/** The ongoing notifications of the map's foreground services. */
internal object MapNotifications {
    /**
     * String resource ids to pass as build's text argument.
     */
    val POSITIONING = R.string.map_notification_positioning
    val PROXIMITY = R.string.map_notification_proximity
    /**
     * Both notifications share this one channel id.
     */
    private const val CHANNEL_ID = "store_map"

    /**
     * Creates the channel on every call; creating an existing channel again does not reset the
     * importance the user set.
     */
    fun build(context: Context, text: Int): Notification {
        // Notification channels exist only from Android 8 (API 26); earlier versions build the
        // notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.map_notification_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // The title reuses the channel's name string. setOngoing keeps the user from swiping it
        // away while the service runs.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_map_pin)
            .setContentTitle(context.getString(R.string.map_notification_channel))
            .setContentText(context.getString(text))
            .setOngoing(true)
            .build()
    }
}
