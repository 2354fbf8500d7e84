package com.selravik.kompis.awareness

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration as WorkConfiguration
import androidx.work.impl.WorkManagerImpl
import backend.app.BackendServer
import com.google.android.gms.awareness.fence.FenceState
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.config.model.Config as AppConfig
import com.selravik.kompis.base.config.service.ConfigService
import com.selravik.kompis.base.network.NetworkCallback
import com.selravik.kompis.base.store.StoreManager
import com.selravik.kompis.base.user.service.UserService
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreFencesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun bootFencesTheStoresAndEnteringOneMakesItTheFavouriteAndShowsItsMessage() {
        AppConfigManager.init(app)
        StoreManager.init(app)
        UserService.init(app)
        Analytics.getInstance().initialize(app)
        val config = CompletableFuture<AppConfig>()
        ConfigService.getInstance().getConfiguration(object : NetworkCallback<AppConfig> {
            override fun onSuccess(data: AppConfig, responseCode: Int) { config.complete(data) }
            override fun onRequestFailure(responseCode: Int) { config.completeExceptionally(IOException("$responseCode")) }
            override fun onFailure(throwable: Throwable) { config.completeExceptionally(throwable) }
        })
        val uae = config.get(10, TimeUnit.SECONDS).countries.first { it.countryCode == "ae" }
        AppConfigManager.getInstance().updateSelectedConfig(uae, null, "English", "en", "dd/MM/yyyy")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // WorkManager as its test helper sets it up: one of this application, in the app's process.
        val work = WorkConfiguration.Builder().setDefaultProcessName(app.packageName).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work))

        BootCompleteReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The worker fetches the stores and gives each a fence whose intent starts StoreAwarenessService.
        val service = Intent(app, StoreAwarenessService::class.java)
        val noCreate = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_NO_CREATE
        val fenceOf = { storeNo: String ->
            StoreManager.getInstance().cachedStores?.firstOrNull { it.storeNo == storeNo }
                ?.let { PendingIntent.getService(app, it.hashCode(), service, noCreate) }
        }
        await { fenceOf("401") != null }
        val stores = StoreManager.getInstance().cachedStores!!
        AppConfigManager.getInstance().saveFavStore(stores.first { it.storeNo == "402" })

        // The device enters the fence of store 401.
        fenceOf("401")!!.send(app, 0, Intent().putExtra("fence_key", "401")
            .putExtra("current_state", FenceState.TRUE).putExtra("previous_state", FenceState.FALSE))
        Robolectric.buildIntentService(StoreAwarenessService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        await { notifications.allNotifications.isNotEmpty() && AppConfigManager.getInstance().favStore.storeNo == "401" }
        assertEquals("Welcome to Dubai Creek",
            notifications.allNotifications.single().extras.getString("android.title"))

        // Leaving sends no message (exit messages are off), and a fence of no known store is ignored.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        for ((key, state) in listOf("401" to FenceState.FALSE, "999" to FenceState.TRUE)) {
            val awareness = Robolectric.buildIntentService(StoreAwarenessService::class.java, Intent(service)
                .putExtra("fence_key", key).putExtra("current_state", state)
                .putExtra("previous_state", FenceState.TRUE)).create().startCommand(0, 1).get()
            await { shadowOf(awareness).isStoppedBySelf }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.allNotifications.size)
        assertEquals("401", AppConfigManager.getInstance().favStore.storeNo)
    }

    private fun await(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.startForApp()
        }
    }
}
