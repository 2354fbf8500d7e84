package com.selravik.kompis

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.canhub.cropper.BitmapUtils
import com.canhub.cropper.CropImageView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.killswitch.KillSwitchManager
import com.selravik.kompis.base.util.BlockingMessageActivity
import com.selravik.kompis.fragments.HomeFragment
import com.selravik.kompis.welcomescreen.WelcomeActivity
import com.selravik.vision.scan.CropActivity
import com.selravik.vision.scan.ReceiveImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The program's start: application, splash (a new user's country from the device's location), welcome screen on its
 * home tab, a picture shared into the app, and what stops or steers it.
 */
@RunWith(AppStart.Host::class)
@Config(shadows = [AppStart.DeviceGeocoder::class])
class StartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backends() = AppStart.startBackends()
    }

    @After
    fun close() = AppStart.close()

    private fun selectedTab(activity: WelcomeActivity): Any? {
        val tabs = activity.findViewById<TabLayout>(io.dorrevia.ui.R.id.bottom_navigation)!!
        return tabs.getTabAt(tabs.selectedTabPosition)?.tag
    }

    @Test
    fun startOpensTheHomeTabFilledFromTheStandIn() {
        AppStart.returningUser()
        val front = AppStart.launch(Intent())
        val screen = AppStart.screen(front)
        assertTrue(screen, front is WelcomeActivity)
        assertEquals(WelcomeActivity.TAB_HOME, selectedTab(front as WelcomeActivity))
        assertTrue(front.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
        // the first store as favourite, the carousel's hero banner and the top categories
        listOf("Acme Dubai Creek", "Make room for living", "Bookcases & shelving").forEach {
            assertTrue(screen, screen.contains(it))
        }
    }

    @Test
    fun aNewUserGoesOnWithTheCountryTheDeviceIsIn() {
        AppStart.deviceIn("OM")
        val front = AppStart.launch(Intent())
        val screen = AppStart.screen(front)
        assertTrue(screen, front is WelcomeActivity)
        assertEquals("om", AppConfigManager.getInstance().countryCode)
        assertTrue(screen, screen.contains("Muscat Grand"))
    }

    @Test
    fun aMinimumVersionAboveTheInstalledOneStopsAtTheUpdateDialog() {
        AppStart.returningUser()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(mapOf<String, Any>("min_version" to 1000L))
        AppWithBackend.awaitMain("minimum version") { remoteConfig.getLong("min_version") == 1000L }
        try {
            val front = AppStart.launch(Intent())
            assertTrue(AppStart.screen(front), front is SplashActivity)
            assertNotNull((front as FragmentActivity).supportFragmentManager.findFragmentByTag("immediate_update_dialog"))
        } finally {
            val restored = remoteConfig.setDefaultsAsync(com.selravik.alfuttaim.store.R.xml.remote_config_defaults)
            AppWithBackend.awaitMain("defaults") { restored.isComplete }
        }
    }

    @Test
    fun offlineTheSplashAsksForTheNetwork() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(null)
        val front = AppStart.launch(Intent())
        assertTrue(AppStart.screen(front), front is SplashActivity)
        assertNotNull((front as FragmentActivity).supportFragmentManager.findFragmentByTag("NO_NETWORK_POP_UP"))
    }

    @Test
    fun anInstalledVersionBelowTheCountrysMinimumIsBlocked() {
        AppStart.returningUser()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.4"
        KillSwitchManager.init(app)
        val front = AppStart.launch(Intent())
        assertTrue(AppStart.screen(front), front is BlockingMessageActivity)
    }

    @Test
    fun aClickedPushMessageLinkOpensItsTab() {
        AppStart.returningUser()
        val app = ApplicationProvider.getApplicationContext<IkeaApplication>()
        app.onNotificationClickedPayloadReceived(hashMapOf("wzrk_dl" to "afgikea://cart"))
        val front = AppStart.follow()!!
        assertTrue(AppStart.screen(front), front is WelcomeActivity)
        assertEquals(WelcomeActivity.TAB_SHOPPING_CART, selectedTab(front as WelcomeActivity))
    }

    @Test
    fun aPushMessageBecomesANotificationCarryingItsLink() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val data = Bundle().apply {
            putString("wzrk_pn", "true")
            putString("wzrk_acct_id", "TEST-000-000-0000")
            putString("wzrk_pid", "1")
            putString("nt", "Storage week")
            putString("nm", "Boxes from AED 5")
            putString("wzrk_dl", "afgikea://cart")
        }
        Robolectric.setupService(IkeaMessagingService::class.java).onMessageReceived(RemoteMessage(data))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        AppWithBackend.awaitMain("notification") { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Storage week", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Boxes from AED 5", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("afgikea://cart", shadowOf(shown.contentIntent).savedIntent.extras!!.getString("wzrk_dl"))
    }

    @Test
    fun aPictureSharedToTheAppIsCroppedAndItsProductsListed() {
        AppStart.returningUser()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The largest picture the device draws, which the cropper asks its graphics (EGL) for: the host has none.
        BitmapUtils::class.java.getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
        // The stand-in lists the catalog by how near each product's colour is to the picture's.
        for ((colour, product) in listOf(Color.YELLOW to "LUMMA", Color.BLUE to "ÖSTERBY")) {
            val picture = File(app.cacheDir, "shared-$colour.jpg")
            picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture))
            val receiver = Robolectric.buildActivity(ReceiveImageActivity::class.java, share).setup().get()
            val asked = shadowOf(receiver).nextStartedActivityForResult
            val crop = Robolectric.buildActivity(CropActivity::class.java, asked.intent).setup().get()
            val cropView = crop.findViewById<CropImageView>(com.selravik.vision.R.id.crop_image_view)
            AppWithBackend.awaitMain("the picture") { cropView.imageUri != null }
            crop.findViewById<View>(com.selravik.vision.R.id.crop_image_button).performClick()
            AppWithBackend.awaitMain("the crop") { crop.isFinishing }
            shadowOf(app).clearNextStartedActivities() // the crop screen, started above
            shadowOf(receiver).receiveResult(asked.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
            // The welcome screen lists the visual search's products, the nearest in colour first.
            val front = AppStart.follow(receiver)!!
            val screen = AppStart.screen(front)
            assertTrue(screen, front is WelcomeActivity)
            assertEquals(screen, product, screen.lines().map { it.trim() }.first { it in listOf("LUMMA", "KORPLA", "VIMLA", "HALVBY", "ÖSTERBY", "FINNDAL") })
        }
    }
}
