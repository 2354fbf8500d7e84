/*
 * Defines what a camera screen must do in the visual search flow. The screen switches between
 * camera, barcode and gallery modes, shows or hides the preview, take-picture, validate, flash and
 * crop views, and reports loading, errors and results. All of these are declared in the nested
 * ViewListener.
 */
package io.dorrevia.ui.screens.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import com.selravik.vision.ScannerResult
import io.dorrevia.sdk.camera.Barcode
import io.dorrevia.ui.models.OfferUiModel

/** The camera screen of the visual search: what the presenter asks of the screen. */
interface CameraContract {

    /**
     * Each call changes one part of the screen, so showing and hiding come in pairs.
     */
    interface ViewListener {
        fun getFragmentContext(): Context

        fun cameraMode()
        fun barcodeMode()
        fun galleryMode()
        fun openGallery()
        fun stopCamera()
        fun takePicture()

        fun showImageCameraPreview()
        fun hideImageCameraPreview()
        fun setPreviewBitmap(bitmap: Bitmap)
        fun setPreviewUri(imageUri: Uri)

        fun showTakePicView()
        fun hideTakePicView()
        fun showValidateView()
        fun hideValidateView()
        fun showFlashButton()
        fun hideFlashButton()
        /**
         * Takes the torch state that the flash control should show.
         */
        fun flashMode(isFlashOn: Boolean)

        fun showViewCropper()
        fun hideViewCropper()
        fun resetViewCropper()
        /**
         * This overload resets the cropper to the given whole-pixel box; the other takes no box.
         */
        fun resetViewCropper(defaultRect: Rect)
        /**
         * Detected objects arrive as float boxes. toRect and toRectF convert between these and the
         * Rect that the cropper reset takes.
         */
        fun showCroppingObjects(objects: List<RectF>)

        fun showLoading()
        fun hideLoading()
        fun showError(message: String?)
        fun noNetworkConnection()

        fun sendResult(offers: List<OfferUiModel>)
        /**
         * Receives both the camera's Barcode and the ScannerResult for it.
         */
        fun barcodeResult(barcode: Barcode, result: ScannerResult)
        fun clearResult()
        fun close()
    }
}
