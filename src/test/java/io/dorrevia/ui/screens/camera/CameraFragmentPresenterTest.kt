/*
 * Checks the visual search flow of CameraFragmentPresenter end to end against a local
 * BackendServer that setUp starts and tearDown stops for every test. Each test builds a presenter
 * with an API key and the server's "vision/" URL and attaches it to the recording Screen. It then
 * hands the presenter a synthetic picture through a content URI that Robolectric's content
 * resolver serves from memory. The presenter reports back only through Screen's callbacks, so the
 * tests poll Screen's fields with waitFor: first for the offered crop window, then, after
 * cropping, for offers or an error.
 */
package io.dorrevia.ui.screens.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import backend.app.BackendServer
import com.selravik.vision.ScannerResult
import io.dorrevia.sdk.camera.Barcode
import io.dorrevia.ui.DorreviaSearcherConfig
import io.dorrevia.ui.models.OfferUiModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The visual search screen's search: a picked picture, its chosen part, the offers matched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraFragmentPresenterTest {
    private lateinit var backend: BackendServer
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * Screen.
     */
    private val screen = Screen()

    @Before
    fun setUp() {
        backend = BackendServer.start(0)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Only the key changes between tests. The service URL is the local server's base plus
     * "vision/", and the numeric argument 5 equals the number of offers the first test expects.
     */
    private fun presenter(apiKey: String) = CameraFragmentPresenter().apply {
        onSearchConfig(DorreviaSearcherConfig(false, apiKey, backend.baseUrl + "vision/", "", "en", 5, ""))
        onAttach(screen, FrameLayout(context))
    }

    /** A picture of [width]×[height]; with [block], a red block on white, else all red. */
    private fun pickPicture(presenter: CameraFragmentPresenter, width: Int, height: Int, block: Rect? = null) {
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // With a block the background is white and only the block is red. Rect's right and bottom
        // are exclusive through until, so Rect(16, 16, 48, 32) paints 32 by 16 pixels.
        picture.eraseColor(if (block == null) Color.RED else Color.WHITE)
        block?.let { for (x in it.left until it.right) for (y in it.top until it.bottom) picture.setPixel(x, y, Color.RED) }
        // JPEG at quality 90 is lossy, so the decoded colours are close to the painted ones but
        // not exactly equal.
        val jpeg = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/media/7")
        // Any read of this URI through the content resolver now yields these JPEG bytes, as if the
        // picture came from the gallery.
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(jpeg))
        presenter.onGalleryImage(uri)
        // The window is set by either resetViewCropper or showCroppingObjects, whichever the
        // presenter calls after looking at the picture.
        waitFor { screen.window != null }
    }

    /**
     * Polls for up to 10 s. Idling the main looper runs work the presenter posted to it, and the
     * 20 ms sleep gives background threads time to answer. A final check fails the test with
     * "timed out".
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun theObjectInAPickedPictureIsOfferedAndItsPartFindsOffers() {
        // The SDK sends the app's configured key.
        val presenter = presenter(context.getString(com.selravik.kompis.visualsearch.R.string.dorrevia_api_key_prod))
        pickPicture(presenter, 64, 48, Rect(16, 16, 48, 32))

        // The service finds the red block, so its window is offered.
        assertEquals(Rect(16, 16, 48, 32), screen.window)
        // Crops to exactly the window offered, so the search runs on the block's area.
        presenter.onImageCrop(screen.window!!)
        waitFor { screen.offers != null }

        assertEquals(5, screen.offers!!.size)
        // Every offer needs a non-null SKU of exactly eight digits; a null SKU fails through !!.
        assertTrue(screen.offers!!.all { it.sku!!.matches(Regex("\\d{8}")) })
    }

    @Test
    fun aPictureWithoutObjectsOffersTheMiddleAndARefusedKeyIsShownAsError() {
        val presenter = presenter("not-a-key")
        pickPicture(presenter, 40, 30)
        // With no object found, the window is the picture inset by a tenth on each side: 40 × 0.1
        // = 4 and 30 × 0.1 = 3, giving Rect(4, 3, 36, 27).
        assertEquals(Rect(4, 3, 36, 27), screen.window)
        presenter.onImageCrop(screen.window!!)
        waitFor { screen.error != null }
        // The server's refusal of "not-a-key" reaches the screen as this message.
        assertEquals("A valid Bearer token is required", screen.error)
    }

    /** Records what the presenter shows. */
    private inner class Screen : CameraContract.ViewListener {
        var window: Rect? = null
        var offers: List<OfferUiModel>? = null
        var error: String? = null
        override fun getFragmentContext() = context
        override fun resetViewCropper(defaultRect: Rect) { window = defaultRect }
        /**
         * Only the first detected object is kept, rounded to whole pixels by RectF.round.
         */
        override fun showCroppingObjects(objects: List<RectF>) { window = Rect().also { objects[0].round(it) } }
        override fun sendResult(offers: List<OfferUiModel>) { this.offers = offers }
        override fun showError(message: String?) { error = message }
        /**
         * The remaining callbacks play no part in these tests and do nothing.
         */
        override fun barcodeResult(barcode: Barcode, result: ScannerResult) {}
        override fun cameraMode() {}
        override fun barcodeMode() {}
        override fun galleryMode() {}
        override fun openGallery() {}
        override fun stopCamera() {}
        override fun takePicture() {}
        override fun showImageCameraPreview() {}
        override fun hideImageCameraPreview() {}
        override fun setPreviewBitmap(bitmap: Bitmap) {}
        override fun setPreviewUri(imageUri: Uri) {}
        override fun showTakePicView() {}
        override fun hideTakePicView() {}
        override fun showValidateView() {}
        override fun hideValidateView() {}
        override fun showFlashButton() {}
        override fun hideFlashButton() {}
        override fun flashMode(isFlashOn: Boolean) {}
        override fun showViewCropper() {}
        override fun hideViewCropper() {}
        override fun resetViewCropper() {}
        override fun showLoading() {}
        override fun hideLoading() {}
        /**
         * Going offline sets a marker text. A test waiting on error then stops waiting instead of
         * timing out, and fails its message check.
         */
        override fun noNetworkConnection() { error = "offline" }
        override fun clearResult() {}
        override fun close() {}
    }
}
