package com.selravik.kompis.lanleza.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Runs in the foreground while the SDK positions the user, so positioning goes on when the map is
 * left; stopped when positioning goes idle.
 */
class PositioningService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, MapNotifications.build(this, MapNotifications.POSITIONING))
        return START_NOT_STICKY
    }

    companion object {
        private const val NOTIFICATION_ID = 8101
    }
}
