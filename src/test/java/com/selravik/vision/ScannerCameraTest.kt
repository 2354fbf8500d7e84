package com.selravik.vision

import android.content.Intent
import androidx.databinding.DataBindingUtil
import com.google.android.gms.vision.CameraSource
import com.selravik.alfuttaim.store.databinding.FragmentHomeBinding
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.fragments.HomeFragment
import com.selravik.kompis.welcomescreen.WelcomeActivity
import com.selravik.vision.scan.VisionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.annotation.Config

/** The scanner (app J20) from the home tab's scan button: the phone's back camera opens and runs its preview. */
@Config(shadows = [AppStart.DeviceGeocoder::class, AppStart.DeviceFusedLocation::class])
class ScannerCameraTest : FromTheStart() {

    @Test
    fun theScanButtonOpensTheScannerOnTheBackCamerasPreview() {
        // Scan and shop off: the scan button opens the barcode scanner (on, it opens the scan-and-shop list:
        // ScanAndShopTest). The user allows the camera when asked.
        AppStart.returningUser()
        AppStart.remoteConfig(mapOf("scanAndShop" to """{"enabled":false}"""))
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        DataBindingUtil.getBinding<FragmentHomeBinding>(welcome.supportFragmentManager.fragments.first { it is HomeFragment }.view!!)!!
            .scanProduct.performClick()
        val scanner = AppStart.follow(welcome) as VisionActivity
        val camera = VisionActivity::class.java.getDeclaredField("mCameraSource").apply { isAccessible = true }.get(scanner) as CameraSource
        assertEquals(CameraSource.CAMERA_FACING_BACK, camera.cameraFacing)
        // the camera runs its preview (at the size it chose) on the scanner's surface
        assertNotNull(camera.previewSize)
    }
}
