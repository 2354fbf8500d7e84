package com.selravik.kompis.awareness

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.store.StoreManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class StoreFencesTest : FromTheStart() {

    @Test
    fun bootFencesTheStoresAndEnteringOneMakesItTheFavouriteAndShowsItsMessage() {
        // A returning user who allows location; the phone boots.
        AppStart.returningUser()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        AppStart.follow()

        // The user goes into a store and stays there (the fences' dwell time): its welcome message, and it is the favourite.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun visit(storeNo: String): List<String?> {
            val store = StoreManager.getInstance().cachedStores!!.first { it.storeNo == storeNo }.storeLocation
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
                .apply { latitude = store.lat.toDouble(); longitude = store.long.toDouble(); time = System.currentTimeMillis() })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            AppStart.follow()
            // The store messages, beside the store map's ongoing notification (the indoor SDK's proximity service).
            return notifications.allNotifications.filter { it.flags and Notification.FLAG_ONGOING_EVENT == 0 }.map { it.extras.getString("android.title") }
        }
        assertEquals(listOf("Welcome to Dubai Creek"), visit("401"))
        assertEquals(listOf("Welcome to Abu Dhabi Marina"), visit("402"))
        assertEquals("402", AppConfigManager.getInstance().favStore.storeNo)
    }
}
