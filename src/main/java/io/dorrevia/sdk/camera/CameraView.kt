/*
 * Hosts a full-size PreviewView and binds it, together with the use cases of the given features,
 * to the back camera for a lifecycle owner. start() obtains the process camera provider
 * asynchronously and binds on the main thread once it is ready. Failures are reported through the
 * callback as CameraError code 1. stop() unbinds everything and forgets the camera, so enableTorch
 * does nothing until the next successful binding; release() also drops the provider.
 */
package io.dorrevia.sdk.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import io.dorrevia.sdk.camera.core.CameraError
import io.dorrevia.sdk.camera.feature.CameraFeature

/** The back camera's picture, with the features (capture, barcode reading) bound to it. */
class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val previewView = PreviewView(context)
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null

    init {
        addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the camera while [owner] is started, with [features]; failures go to [onError]. */
    fun start(owner: LifecycleOwner, features: List<CameraFeature>, onError: (CameraError) -> Unit) {
        // getInstance can throw at once; that failure is reported and start returns without
        // binding.
        val future = try {
            ProcessCameraProvider.getInstance(context)
        } catch (e: RuntimeException) {
            onError(CameraError(1, "Can't start the camera! ${e.message}"))
            return
        }
        // Binding happens later on the main thread, so start returns before the camera is bound.
        future.addListener({
            try {
                val provider = future.get()
                cameraProvider = provider
                // Unbinding first makes a repeated start replace the earlier use cases instead of
                // adding to them.
                provider.unbindAll()
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
                // The preview always comes first; features whose useCase() is null add nothing.
                val useCases = listOf(preview) + features.mapNotNull { it.useCase() }
                camera = provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, *useCases.toTypedArray())
            } catch (e: Exception) {
                // Failures from future.get() arrive wrapped, so the cause's message is preferred
                // when there is one.
                onError(CameraError(1, "Can't start the camera! ${e.cause?.message ?: e.message}"))
            }
        }, ContextCompat.getMainExecutor(context))
    }

    fun stop() {
        cameraProvider?.unbindAll()
        camera = null
    }

    fun enableTorch(on: Boolean) {
        camera?.cameraControl?.enableTorch(on)
    }

    /**
     * Releasing the view does not release the features; their owner has to call their own release.
     */
    fun release() {
        stop()
        cameraProvider = null
    }
}
