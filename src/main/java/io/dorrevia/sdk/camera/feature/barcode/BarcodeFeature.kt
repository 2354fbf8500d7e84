/*
 * Turns CameraX analysis frames into barcodes with a Play Services vision BarcodeDetector. The
 * ImageAnalysis use case is created on the first useCase() call and runs analyze on the feature's
 * executor. analyze copies the luminance plane into an NV21 buffer, wraps it in a vision Frame
 * carrying the image rotation, and passes it to detect. detect converts the detector's first hit
 * into the SDK's Barcode. release() stops the executor and frees the detector.
 */
package io.dorrevia.sdk.camera.feature.barcode

import android.content.Context
import android.graphics.ImageFormat
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode as VisionBarcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import io.dorrevia.sdk.camera.Barcode
import io.dorrevia.sdk.camera.feature.CameraFeature
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Reads barcodes from the camera's frames and reports each frame's first one, on the analysis
 * thread.
 */
class BarcodeFeature(
    context: Context,
    private val onBarcode: (Barcode) -> Unit,
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
) : CameraFeature {

    private val detector = BarcodeDetector.Builder(context.applicationContext).setBarcodeFormats(VisionBarcode.ALL_FORMATS).build()

    val isOperational: Boolean get() = detector.isOperational

    /**
     * Lazy creation sets the analyzer exactly once. Keep-only-latest drops frames that arrive
     * while analyze is still busy.
     */
    private val analysis: ImageAnalysis by lazy {
        ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also { it.setAnalyzer(executor, ::analyze) }
    }

    private fun analyze(image: ImageProxy) {
        // use closes the ImageProxy after analysis; CameraX needs that close before it delivers
        // the next frame.
        image.use {
            val plane = it.planes[0]
            val width = it.width
            val height = it.height
            // The luminance plane alone is enough to read barcodes; chroma is left neutral.
            val nv21 = ByteArray(width * height * 3 / 2) { 128.toByte() }
            val buffer = plane.buffer
            // Rows are copied one by one because rowStride can exceed width. For width 640 and
            // rowStride 704, row 2 is read from offset 1408 and written at 1280, which drops the
            // padding. minOf stops the last row from reading past the end of the buffer.
            for (row in 0 until height) {
                buffer.position(row * plane.rowStride)
                buffer.get(nv21, row * width, minOf(width, buffer.remaining()))
            }
            // Dividing the degrees by 90 turns 0, 90, 180 and 270 into the detector's rotation
            // values 0 to 3.
            val frame = Frame.Builder()
                .setImageData(ByteBuffer.wrap(nv21), width, height, ImageFormat.NV21)
                .setRotation(it.imageInfo.rotationDegrees / 90)
                .build()
            // The callback runs only when a barcode was found, on the executor's thread.
            detect(frame)?.let(onBarcode)
        }
    }

    /** The first barcode of a frame, or null. */
    fun detect(frame: Frame): Barcode? {
        val found = detector.detect(frame)
        // An empty result gives null and leaves the callback uncalled.
        if (found.size() == 0) return null
        val code = found.valueAt(0)
        val box = code.boundingBox
        // A missing raw value becomes an empty string. A missing box stays null; otherwise its
        // integer edges become floats.
        return Barcode(
            code.rawValue ?: "", code.format,
            box?.let { KRectF(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat()) }
        )
    }

    override fun useCase(): UseCase = analysis

    override fun release() {
        executor.shutdown()
        detector.release()
    }
}
