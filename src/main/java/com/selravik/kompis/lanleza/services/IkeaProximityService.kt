package com.selravik.kompis.lanleza.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Keeps the store's proximity events (region enter, dwell and exit) coming in the foreground
 * after the app signed in to the SDK.
 */
class IkeaProximityService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, MapNotifications.build(this, MapNotifications.PROXIMITY))
        IkeaProximityListener.getInstance()()
        return START_STICKY
    }

    companion object {
        private const val NOTIFICATION_ID = 8102
    }
}
