/*
 * Drives a camera screen through a view listener. It adds a CameraView to the given container and
 * runs it with a capture or barcode feature depending on the mode. A taken or gallery picture
 * becomes a JPEG whose detected regions are drawn over the preview. The crop the user picks, in
 * view pixels, is mapped back to fractions of the picture and sent for matching, and results and
 * errors go back to the listener. Searching needs onSearchConfig, the camera needs onAttach, it
 * runs only while resumed and in picture or barcode mode, and onDetach releases everything.
 */
package io.dorrevia.ui.screens.camera

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.selravik.vision.ScannerResult
import io.dorrevia.sdk.ApiHelper
import io.dorrevia.sdk.camera.Barcode
import io.dorrevia.sdk.camera.CameraView
import io.dorrevia.sdk.camera.core.CompressionFormatEnum
import io.dorrevia.sdk.camera.feature.CameraFeature
import io.dorrevia.sdk.camera.feature.barcode.BarcodeFeature
import io.dorrevia.sdk.camera.feature.image.CaptureImageFeature
import io.dorrevia.sdk.camera.feature.image.ScreenshotCaptureImageFeature
import io.dorrevia.sdk.camera.feature.image.optimize
import io.dorrevia.ui.DorreviaSearcherConfig
import io.dorrevia.ui.models.OfferUiModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import timber.log.Timber

/**
 * Runs the visual search camera screen: the camera in picture or barcode mode, a picture taken or
 * picked from the gallery, the objects found in it, and the offers matched to the chosen part.
 */
class CameraFragmentPresenter {

    /**
     * NONE holds until a mode call; only IMAGE and BARCODE let startCamera run the camera, and
     * GALLERY keeps it stopped while a picture is picked.
     */
    private enum class Mode { NONE, IMAGE, BARCODE, GALLERY }

    /** A picture being searched: the JPEG sent to the service and its size. */
    private class Picture(val jpeg: ByteArray, val width: Int, val height: Int)

    /**
     * Every UI call goes through this view and is skipped while it is null, before onAttach or
     * after onDetach; startCamera also needs it to be a LifecycleOwner.
     */
    private var listener: CameraContract.ViewListener? = null
    /**
     * Kept for its size, which fit uses to map between picture fractions and view pixels.
     */
    private var container: ViewGroup? = null
    private var cameraView: CameraView? = null
    private var apiHelper: ApiHelper? = null
    private var captureFeature: CaptureImageFeature? = null
    private var barcodeFeature: BarcodeFeature? = null
    private var mode = Mode.NONE
    /**
     * Set by onResume and cleared by onPause; startCamera does nothing while it is false, so a
     * mode call made while paused starts the camera only at the next onResume.
     */
    private var resumed = false
    /**
     * Set once a barcode is reported so later reads are ignored; only onBarcodeMode clears it.
     */
    private var barcodeReported = false
    /**
     * The picture on screen, non-null from a decoded picture until a mode call clears it;
     * onBackPressed, onImageCrop and the coordinate mappings depend on it.
     */
    private var picture: Picture? = null
    /**
     * Holds the gallery read, detection and matching requests; onDetach clears it, which disposes
     * them so their callbacks no longer run.
     */
    private val disposables = CompositeDisposable()
    /**
     * Capture and barcode callbacks are posted here so onPicture and onBarcodeRead run on the main
     * thread, where they touch views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun onSearchConfig(config: DorreviaSearcherConfig) {
        // Until this runs, onPicture skips detection and onImageCrop returns without searching.
        apiHelper = ApiHelper(config.toSdkConfig())
    }

    fun onAttach(view: CameraContract.ViewListener, container: ViewGroup) {
        listener = view
        this.container = container
        val camera = CameraView(container.context)
        container.addView(camera, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        cameraView = camera
        // The capture takes the preview view's image as JPEG at UPLOAD_QUALITY; the camera itself
        // is started only by startCamera.
        captureFeature = ScreenshotCaptureImageFeature.createInstance(camera.previewView, CompressionFormatEnum.Jpeg, UPLOAD_QUALITY)
    }

    fun onResume() {
        // Set before startCamera because startCamera checks it.
        resumed = true
        startCamera()
    }

    fun onPause() {
        resumed = false
        cameraView?.stop()
    }

    fun onDetach() {
        // Clearing disposes the pending requests but keeps the container usable, so a later
        // onAttach can add new ones.
        disposables.clear()
        cameraView?.release()
        captureFeature?.release()
        barcodeFeature?.release()
        cameraView = null
        captureFeature = null
        // With the feature nulled, barcodeFeature() builds a new one on the next barcode mode.
        barcodeFeature = null
        container = null
        listener = null
    }

    fun onCameraMode() {
        mode = Mode.IMAGE
        // Dropping the picture returns the screen to live preview, and onBackPressed will then
        // close rather than come back here.
        picture = null
        listener?.apply {
            hideViewCropper()
            hideValidateView()
            cameraMode()
            showTakePicView()
            showFlashButton()
        }
        startCamera()
    }

    fun onBarcodeMode() {
        mode = Mode.BARCODE
        picture = null
        // Re-arms reporting so the first barcode read after choosing this mode is delivered.
        barcodeReported = false
        listener?.apply {
            hideViewCropper()
            hideTakePicView()
            barcodeMode()
            showFlashButton()
        }
        startCamera()
    }

    /** Stops the camera and lets the user pick a picture; it comes back through onGalleryImage. */
    fun onGalleryMode() {
        mode = Mode.GALLERY
        picture = null
        // Stopped here because startCamera never runs in GALLERY mode; the camera stays off until
        // another mode call.
        cameraView?.stop()
        listener?.apply {
            hideFlashButton()
            galleryMode()
            openGallery()
        }
    }

    fun onFlashOn() {
        cameraView?.enableTorch(true)
        listener?.flashMode(true)
    }

    fun onFlashOff() {
        cameraView?.enableTorch(false)
        listener?.flashMode(false)
    }

    fun onTakePicViewClick() {
        // Does nothing before onAttach or outside picture mode.
        val feature = captureFeature ?: return
        if (mode != Mode.IMAGE) return
        listener?.takePicture()
        feature.process(
            { result -> mainHandler.post { onPicture(result.optimizedData, null) } },
            { error ->
                mainHandler.post {
                    // Bringing the take-picture button back lets the user try again after a failed
                    // capture.
                    listener?.showError(error.message)
                    listener?.showTakePicView()
                }
            }
        )
    }

    /** A picture picked from the gallery. */
    fun onGalleryImage(uri: Uri) {
        // Without an attached view there is no context to read the uri with, so the pick is
        // dropped.
        val context = listener?.getFragmentContext() ?: return
        listener?.showLoading()
        disposables.add(
            Single.fromCallable {
                // The stream is read fully on an io thread and closed by use; a null stream
                // becomes an IOException so it reaches the error callback.
                val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                    ?: throw IOException("Can't read $uri")
                // Re-encodes the picked file as JPEG at UPLOAD_QUALITY, the same format and
                // quality as a camera capture.
                bytes.optimize(CompressionFormatEnum.Jpeg, UPLOAD_QUALITY)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ jpeg -> onPicture(jpeg, uri) }, { error ->
                    Timber.e(error, "Gallery picture not readable")
                    listener?.hideLoading()
                    listener?.showError(error.message)
                })
        )
    }

    /**
     * Shared end of both picture paths; the uri is non-null only for a gallery pick, which is then
     * previewed from the uri instead of the decoded bitmap.
     */
    private fun onPicture(jpeg: ByteArray, uri: Uri?) {
        val view = listener ?: return
        // Decoded only to learn the pixel size fit needs; a null result means the bytes are no
        // image, and apart from the error the screen stays as it was.
        val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        if (bitmap == null) {
            view.showError("The picture can't be read")
            return
        }
        // Stored before detection so toView can map the regions when they arrive.
        picture = Picture(jpeg, bitmap.width, bitmap.height)
        cameraView?.stop()
        view.stopCamera()
        if (uri != null) view.setPreviewUri(uri) else view.setPreviewBitmap(bitmap)
        view.showImageCameraPreview()
        view.hideTakePicView()
        view.resetViewCropper()
        view.showLoading()
        // Without a configured ApiHelper no detection is made and the default crop window is shown
        // at once.
        val api = apiHelper ?: return showRegions(emptyList())
        disposables.add(
            api.regionApi.detect(jpeg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ regions -> showRegions(regions) }, { error ->
                    // Without objects the user still chooses the part to search in a default window.
                    Timber.w(error, "No objects found")
                    showRegions(emptyList())
                })
        )
    }

    /**
     * Regions are fractions of the picture, 0 to 1 on each axis, mapped here to view pixels.
     * Example: a 1000×500 picture in a 1080×1920 container fits at scale 1.08 to 1080×540 with a
     * 690 pixel band above and below, so the default 0.1 to 0.9 window becomes the Rect 108, 744,
     * 972, 1176.
     */
    private fun showRegions(regions: List<RectF>) {
        val view = listener ?: return
        view.hideLoading()
        view.showViewCropper()
        if (regions.isEmpty()) {
            view.resetViewCropper(toView(RectF(DEFAULT_MARGIN, DEFAULT_MARGIN, 1 - DEFAULT_MARGIN, 1 - DEFAULT_MARGIN)).let {
                Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt())
            })
        } else {
            view.showCroppingObjects(regions.map(::toView))
        }
        view.showValidateView()
    }

    /** Searches the offers in [rect], the part of the shown picture the user chose (view pixels). */
    fun onImageCrop(rect: Rect) {
        // Needs a shown picture, a configured ApiHelper and an attached view; otherwise the crop
        // is ignored and the validate view stays as it is.
        val shown = picture ?: return
        val api = apiHelper ?: return
        val view = listener ?: return
        view.hideValidateView()
        view.showLoading()
        disposables.add(
            api.imageMatching.match(shown.jpeg, toFractions(rect))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ offers ->
                    listener?.hideLoading()
                    // The validate view comes back on success and on failure alike, so the user
                    // can pick another part.
                    listener?.showValidateView()
                    // Each offer is reduced to its sku and type for the view.
                    listener?.sendResult(offers.map { OfferUiModel(it.sku, it.type) })
                }, { error ->
                    listener?.hideLoading()
                    listener?.showValidateView()
                    // A network failure is recognised whether the IOException is the error itself
                    // or its direct cause; any other error shows its message.
                    if (error.cause is IOException || error is IOException) {
                        listener?.noNetworkConnection()
                    } else {
                        listener?.showError(error.message)
                    }
                })
        )
    }

    /** Back from a picture returns to the camera; otherwise the screen closes. */
    fun onBackPressed() {
        // A non-null picture means a taken or picked picture is on screen; while a gallery pick is
        // still open there is none, so back closes the screen.
        if (picture != null) {
            listener?.clearResult()
            listener?.hideImageCameraPreview()
            onCameraMode()
        } else {
            listener?.close()
        }
    }

    /** A barcode read in barcode mode: reported once until barcode mode is chosen again. */
    internal fun onBarcodeRead(barcode: Barcode) {
        // Reads outside barcode mode, reads after the first report and empty values are dropped.
        if (mode != Mode.BARCODE || barcodeReported || barcode.rawValue.isEmpty()) return
        barcodeReported = true
        listener?.barcodeResult(barcode, ScannerResult.fromBarcode(barcode.rawValue, barcode.format))
    }

    private fun startCamera() {
        // Runs only when attached, when the listener is a LifecycleOwner the camera can bind to,
        // while resumed and in picture or barcode mode; otherwise the call is a no-op.
        val view = cameraView ?: return
        val owner = listener as? LifecycleOwner ?: return
        if (!resumed || (mode != Mode.IMAGE && mode != Mode.BARCODE)) return
        // If the barcode feature can't be built the list is empty, so the camera still starts but
        // reads nothing.
        val features: List<CameraFeature> = if (mode == Mode.BARCODE) listOfNotNull(barcodeFeature()) else listOfNotNull(captureFeature)
        view.start(owner, features) { error -> listener?.showError(error.message) }
    }

    /**
     * Built on the first barcode mode and cached; a RuntimeException from the constructor is shown
     * and nothing is cached, so the next barcode mode tries again.
     */
    private fun barcodeFeature(): BarcodeFeature? {
        barcodeFeature?.let { return it }
        val context = listener?.getFragmentContext() ?: return null
        return try {
            BarcodeFeature(context, { barcode -> mainHandler.post { onBarcodeRead(barcode) } }).also { barcodeFeature = it }
        } catch (e: RuntimeException) {
            listener?.showError(e.message)
            null
        }
    }

    /** Fractions of the picture to view pixels: the picture is shown whole and centred. */
    private fun toView(fractions: RectF): RectF {
        // With no picture or a container not yet laid out, fit gives scale 1 and no offset and w
        // and h are 1, so the fractions come back unchanged.
        val shown = picture
        val (scale, dx, dy) = fit(shown)
        val w = (shown?.width ?: 1) * scale
        val h = (shown?.height ?: 1) * scale
        return RectF(dx + fractions.left * w, dy + fractions.top * h, dx + fractions.right * w, dy + fractions.bottom * h)
    }

    /**
     * Inverse of toView. Clamping cuts a rect that reaches into the empty bands to the picture's
     * edge: in the 1000×500 example a top of 600 gives (600 − 690) / 540, below 0, so 0. With no
     * picture the whole picture, 0 to 1, is searched.
     */
    private fun toFractions(rect: Rect): RectF {
        val shown = picture ?: return RectF(0f, 0f, 1f, 1f)
        val (scale, dx, dy) = fit(shown)
        val w = shown.width * scale
        val h = shown.height * scale
        fun clamp(v: Float) = v.coerceIn(0f, 1f)
        return RectF(clamp((rect.left - dx) / w), clamp((rect.top - dy) / h), clamp((rect.right - dx) / w), clamp((rect.bottom - dy) / h))
    }

    /**
     * Fits the whole picture inside the container at the smaller of the two axis scales and
     * centres it; the triple is scale, x offset and y offset. A container of zero width or height,
     * or no picture, gives scale 1 and no offset.
     */
    private fun fit(shown: Picture?): Triple<Float, Float, Float> {
        val vw = container?.width ?: 0
        val vh = container?.height ?: 0
        if (shown == null || vw == 0 || vh == 0) return Triple(1f, 0f, 0f)
        val scale = minOf(vw.toFloat() / shown.width, vh.toFloat() / shown.height)
        return Triple(scale, (vw - shown.width * scale) / 2, (vh - shown.height * scale) / 2)
    }

    private companion object {
        /**
         * JPEG quality used for both captured and picked pictures.
         */
        const val UPLOAD_QUALITY = 85
        /**
         * Margin, as a fraction of each side, of the crop window shown when no objects are found.
         */
        const val DEFAULT_MARGIN = 0.1f
    }
}
