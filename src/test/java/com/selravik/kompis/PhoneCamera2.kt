package com.selravik.kompis

import android.app.Application
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.StreamConfigurationDuration
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Handler
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import android.view.SurfaceView
import androidx.camera.view.PreviewView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowViewGroup
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.util.concurrent.Executor

/**
 * The phone's back camera as Camera2 sees it (CameraX's camera2 implementation asks for it), and what the camera
 * has in front of it: the picture the run puts there ([inFront]). While the camera streams to a surface view,
 * that view shows the picture in front of the camera.
 */
object PhoneCamera2 {
    /** What the back camera is pointed at. */
    var inFront: Bitmap? = null

    /** The back camera's size of picture. */
    private val size = Size(640, 480)

    /** The surfaces the camera streams to now (its capture sessions' repeating requests). */
    private val streaming = mutableMapOf<CameraCaptureSession, Collection<Surface>>()

    /** Gives the phone's back camera to Camera2. */
    fun backCamera() {
        streaming.clear()
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, size.width, size.height))
            set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false)
            set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 1f)
            set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(0, 0))
            set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 1))
            set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(CameraMetadata.CONTROL_AF_MODE_OFF))
            set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, intArrayOf(CameraMetadata.CONTROL_AE_MODE_ON))
            set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, intArrayOf(CameraMetadata.CONTROL_AWB_MODE_AUTO))
            // the camera's own formats: preview, YUV frames and JPEG (the camera's blob), a frame each 1/30 s without stalls
            val formats = listOf(ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21)
            val sizes = listOf(size, Size(320, 240)) // the smaller for previews on a small screen
            val map = formats.fold(StreamConfigurationMapBuilder.newBuilder()) { builder, format -> sizes.fold(builder) { b, it -> b.addOutputSize(format, it) } }.build()
            for ((field, duration) in listOf("mMinFrameDurations" to 33_333_333L, "mStallDurations" to 0L))
                StreamConfigurationMap::class.java.getDeclaredField(field).apply { isAccessible = true }
                    .set(map, formats.flatMap { format -> sizes.map { StreamConfigurationDuration(format, it.width, it.height, duration) } }.toTypedArray())
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map)
        }
        val cameras = ApplicationProvider.getApplicationContext<Application>().getSystemService(CameraManager::class.java)
        if ("0" !in cameras.cameraIdList) shadowOf(cameras).addCamera("0", characteristics) // a second start finds it there
    }

    /** A capture session of the camera: its repeating request streams to the request's surfaces until it closes. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    class Session : ShadowCameraCaptureSessionImpl() {
        @RealObject
        private lateinit var session: CameraCaptureSession

        @Implementation
        override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            streaming[session] = request.targets
            return super.setRepeatingRequest(request, callback, handler)
        }

        @Implementation
        override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback): Int {
            streaming[session] = request.targets
            return super.setSingleRepeatingRequest(request, executor, callback)
        }

        @Implementation
        override fun close() {
            streaming -= session
            super.close()
        }
    }

    /**
     * The camera's preview as the screen shows it: while the camera streams to its surface view, the picture in
     * front of the camera, at the view's size (the screen's compositor draws the camera's frames, which Robolectric has not).
     */
    @Implements(PreviewView::class, isInAndroidSdk = false)
    class Preview : ShadowViewGroup() {
        @RealObject
        private lateinit var view: PreviewView

        @Implementation
        fun getBitmap(): Bitmap? {
            val shown = AppStart.views(view).filterIsInstance<SurfaceView>().any { surfaceView -> streaming.values.any { surfaceView.holder.surface in it } }
            val (width, height) = view.width to view.height
            return inFront?.takeIf { shown && width > 0 && height > 0 }?.let { picture ->
                Bitmap.createBitmap(IntArray(width * height) { picture.getPixel(it % width * picture.width / width, it / width * picture.height / height) },
                    width, height, Bitmap.Config.ARGB_8888)
            }
        }
    }

    /**
     * A surface view's holder on the phone: it has a surface, created once the view is in a window; a size set on it
     * changes the surface, and its callbacks hear of the change.
     */
    class SurfaceHolder : ShadowSurfaceView.FakeSurfaceHolder() {
        private val surface = Surface(SurfaceTexture(0))
        private var created = false
        private var fixed: Size? = null

        override fun getSurface() = surface

        override fun setFixedSize(width: Int, height: Int) {
            fixed = Size(width, height)
            if (created) emitSurfaceChanged(PixelFormat.RGBA_8888, width, height)
        }

        /** The view is in a window: its surface is created (and has the size set). */
        fun create() {
            created = true
            callbacks.toList().forEach { it.surfaceCreated(this) }
            fixed?.let { emitSurfaceChanged(PixelFormat.RGBA_8888, it.width, it.height) }
        }
    }
}
