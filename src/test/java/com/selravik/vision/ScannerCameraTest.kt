package com.selravik.vision

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.vision.CameraSource
import com.selravik.alfuttaim.store.databinding.FragmentHomeBinding
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.fragments.HomeFragment
import com.selravik.kompis.welcomescreen.WelcomeActivity
import com.selravik.vision.scan.CropActivity
import com.selravik.vision.scan.ReceiveImageActivity
import com.selravik.vision.scan.VisionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The scanner (app J20) from the home tab's scan button: the phone's back camera opens and runs its preview. A photo
 * another app opens with the app goes to the crop screen.
 */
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

    @Test
    fun aPictureAnotherAppOpensInTheAppIsCroppedForItsSearch() {
        // Another app opens a photo with the app (a VIEW of its file): the crop screen shows it, to frame it for the search.
        AppStart.returningUser()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val photo = File(app.cacheDir, "viewed.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        app.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(photo), "image/jpeg")
            .setClass(app, ReceiveImageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val crop = AppStart.follow()!!
        assertTrue(AppStart.screen(crop), crop is CropActivity)
        // Cropped: the result carries the framed region as fractions of the picture.
        crop.findViewById<View>(com.selravik.vision.R.id.crop_image_button).performClick()
        AppStart.follow(crop)
        val box = listOf("x0", "x1", "y0", "y1").map { shadowOf(crop).resultIntent.getFloatExtra("bbox.rect_$it", -1f) }
        assertTrue("$box", box.all { it in 0f..1f } && box[0] < box[1] && box[2] < box[3])
    }
}
