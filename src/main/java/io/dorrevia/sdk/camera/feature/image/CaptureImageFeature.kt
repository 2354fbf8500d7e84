package io.dorrevia.sdk.camera.feature.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.dorrevia.sdk.camera.core.CameraError
import io.dorrevia.sdk.camera.core.CompressionFormatEnum
import io.dorrevia.sdk.camera.feature.CameraFeature
import java.io.ByteArrayOutputStream
import java.util.concurrent.ExecutorService
import kotlin.math.max

/** Takes a picture: the raw image and a smaller one for uploading, encoded on captureExecutor. */
abstract class CaptureImageFeature(protected val captureExecutor: ExecutorService) : CameraFeature {

    abstract fun process(
        resultCallback: (result: ImageResultInternal) -> Unit,
        errorCallback: (err: CameraError) -> Unit
    )

    override fun release() {
        captureExecutor.shutdown()
    }
}

/** A taken picture; [duration] is how long taking and encoding it took. */
class ImageResultInternal(val duration: Long, val rawData: ByteArray, val optimizedData: ByteArray)

/** Longest side of a picture that is sent to the service. */
const val MAX_UPLOAD_SIDE = 1024

fun Bitmap.toByteArray(format: CompressionFormatEnum, quality: Int = 100): ByteArray {
    val out = ByteArrayOutputStream()
    compress(format.bitmapFormat, quality, out)
    return out.toByteArray()
}

/** The picture scaled down to at most MAX_UPLOAD_SIDE and encoded in [format] at [quality]. */
fun ByteArray.optimize(format: CompressionFormatEnum, quality: Int): ByteArray {
    val bitmap = BitmapFactory.decodeByteArray(this, 0, size) ?: return this
    val longest = max(bitmap.width, bitmap.height)
    val scaled = if (longest > MAX_UPLOAD_SIDE) {
        Bitmap.createScaledBitmap(
            bitmap, bitmap.width * MAX_UPLOAD_SIDE / longest, bitmap.height * MAX_UPLOAD_SIDE / longest, true
        )
    } else {
        bitmap
    }
    return scaled.toByteArray(format, quality)
}
