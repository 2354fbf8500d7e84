/*
 * Captures an image by copying the bitmap that a PreviewView currently shows, instead of binding a
 * camera use case. process reads the bitmap on the calling thread and then hands encoding to the
 * executor. The executor passes raw JPEG bytes, the re-encoded bytes and the elapsed time to
 * resultCallback.
 */
package io.dorrevia.sdk.camera.feature.image

import androidx.camera.core.UseCase
import androidx.camera.view.PreviewView
import io.dorrevia.sdk.camera.core.CameraError
import io.dorrevia.sdk.camera.core.CompressionFormatEnum
import io.dorrevia.sdk.camera.core.Time
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class ScreenshotCaptureImageFeature(
    captureExecutor: ExecutorService,
    private val previewView: PreviewView,
    private val compressionFormat: CompressionFormatEnum,
    private val quality: Int
) : CaptureImageFeature(captureExecutor) {

    companion object {
        fun createInstance(
            previewView: PreviewView,
            compressionFormat: CompressionFormatEnum,
            quality: Int
        ) = ScreenshotCaptureImageFeature(
            captureExecutor = Executors.newSingleThreadExecutor(),
            previewView = previewView,
            compressionFormat = compressionFormat,
            quality = quality
        )
    }

    override fun process(
        resultCallback: (result: ImageResultInternal) -> Unit,
        errorCallback: (err: CameraError) -> Unit
    ) {
        try {
            val startTimeStamp = Time.currentTimeMillis()
            // Throws when the preview has no bitmap yet, and the catch below reports that as error
            // 4.
            val bitmap = previewView.bitmap!!
            captureExecutor.execute {
                // The raw data is always JPEG. Only optimizedData uses the requested format and
                // quality.
                val rawData = bitmap.toByteArray(CompressionFormatEnum.Jpeg)
                val optimizedData = rawData.optimize(compressionFormat, quality)

                // The duration includes the wait in the executor queue and both encodings,
                // measured from before the bitmap copy.
                val duration = Time.currentTimeMillis() - startTimeStamp
                resultCallback(ImageResultInternal(duration, rawData, optimizedData))
            }
        } catch (exp: Exception) {
            errorCallback(CameraError(4, "Can't capture image using screenshot! ${exp.message}"))
        }
    }

    override fun useCase(): UseCase? = null
}
