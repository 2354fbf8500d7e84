package com.selravik.kompis

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.StreamConfigurationDuration
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import android.view.SurfaceView
import androidx.camera.view.PreviewView
import org.robolectric.RuntimeEnvironment
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowViewGroup
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The phone's back camera as Camera2 sees it (CameraX's camera2 implementation asks for it), and what the camera
 * has in front of it: the picture the run puts there ([inFront]). While the camera streams to a surface view,
 * that view shows the picture in front of the camera; while it streams to an image reader (CameraX's image analysis),
 * or the old camera API shows its preview ([OldCamera]), it sends them a frame of that picture each 1/30 s.
 */
object PhoneCamera2 {
    /** What the back camera is pointed at. */
    @Volatile
    var inFront: Bitmap? = null

    /** The back camera's size of picture. */
    private val size = Size(640, 480)

    /** The surfaces the camera streams to now (its capture sessions' repeating requests). */
    private val streaming = ConcurrentHashMap<CameraCaptureSession, Collection<Surface>>()

    /** The old camera API's cameras showing their preview now. */
    private val previewing = ConcurrentHashMap.newKeySet<OldCamera>()

    /** The camera's sensor: each 1/30 s a frame to the image readers it streams to and to the old camera's previews. */
    init {
        Executors.newSingleThreadScheduledExecutor { Thread(it, "camera sensor").apply { isDaemon = true } }.scheduleAtFixedRate({
            streaming.values.flatten().filter { it.javaClass.enclosingClass == ShadowImageReader::class.java }
                .forEach { runCatching { it.unlockCanvasAndPost(it.lockCanvas(null)) } }
            previewing.forEach { runCatching { it.sendFrame() } }
        }, 33, 33, TimeUnit.MILLISECONDS)
    }

    /** The last frame made, for the picture and size it was made of. */
    private var made: Triple<Bitmap?, Size, ByteArray>? = null

    /**
     * A frame of the picture in front of the camera at a size, as the camera sends it: NV21 (YUV 4:2:0, the luma,
     * then V and U interleaved); black when nothing is in front.
     */
    @Synchronized
    fun frame(width: Int, height: Int): ByteArray {
        val picture = inFront
        made?.takeIf { it.first === picture && it.second == Size(width, height) }?.let { return it.third }
        val luma = width * height
        val nv21 = ByteArray(luma * 3 / 2) { if (it < luma) 16 else -128 }
        val pixels = picture?.let { IntArray(it.width * it.height).apply { it.getPixels(this, 0, it.width, 0, 0, it.width, it.height) } }
        if (picture != null && pixels != null) for (y in 0 until height) for (x in 0 until width) {
            val colour = pixels[y * picture.height / height * picture.width + x * picture.width / width]
            val (r, g, b) = Triple(colour shr 16 and 255, colour shr 8 and 255, colour and 255)
            nv21[y * width + x] = ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).toByte()
            if (x % 2 == 0 && y % 2 == 0) {
                nv21[luma + y / 2 * width + x] = ((112 * r - 94 * g - 18 * b + 128 shr 8) + 128).toByte()
                nv21[luma + y / 2 * width + x + 1] = ((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128).toByte()
            }
        }
        made = Triple(picture, Size(width, height), nv21)
        return nv21
    }

    /** A product's label held up to the camera: its code as a barcode (Code 128), black on white, in the middle of the view. */
    fun label(code: String): Bitmap {
        val bars = Code128Writer().encode(code, BarcodeFormat.CODE_128, 0, 0)
        val (width, height) = size.width to size.height
        val left = (width - 2 * bars.width) / 2
        val pixels = IntArray(width * height) { val (x, y) = it % width to it / width
            if (y in height / 3 until height * 2 / 3 && (x - left) / 2 in 0 until bars.width && x >= left && bars[(x - left) / 2, 0]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /** A price tag held up to the camera: its text printed black on white ([PhoneText]), in the middle of the view. */
    fun priceTag(text: String): Bitmap = PhoneText.print(text, size.width, size.height)

    /** Gives the phone's back camera to Camera2, pointed at nothing yet. */
    fun backCamera() {
        streaming.clear()
        previewing.clear()
        inFront = null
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
        val cameras = RuntimeEnvironment.systemContext.getSystemService(CameraManager::class.java)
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
     * A frame the camera sent to an image reader: its planes hold the picture in front of the camera at the reader's
     * size, the chroma interleaved as the phone's camera gives it (Robolectric's image has none).
     */
    @Implements(className = "android.media.ImageReader\$SurfaceImage")
    class ReaderImage : ShadowImageReader.ShadowSurfaceImage() {
        @RealObject
        private lateinit var image: Image

        @Implementation
        fun getPlanes(): Array<Image.Plane> {
            val (width, height) = image.width to image.height
            val nv21 = frame(width, height)
            fun plane(offset: Int, length: Int, pixelStride: Int) = object : Image.Plane() {
                private val buffer = ByteBuffer.wrap(nv21, offset, length).slice()
                override fun getRowStride() = width
                override fun getPixelStride() = pixelStride
                override fun getBuffer(): ByteBuffer = buffer
            }
            val luma = width * height
            return arrayOf(plane(0, luma, 1), plane(luma + 1, luma / 2 - 1, 2), plane(luma, luma / 2 - 1, 2))
        }
    }

    /**
     * The back camera as the old camera API opens it: while it shows its preview, it fills a buffer the app handed it
     * with a frame of what is in front of it (at the preview's size) and hands it to the app's preview callback on
     * the main thread; the app hands the buffer back for another frame.
     */
    @Implements(Camera::class)
    class OldCamera : ShadowCamera() {
        @RealObject
        private lateinit var camera: Camera
        private val buffers = ConcurrentLinkedQueue<ByteArray>()

        @Implementation
        override fun addCallbackBuffer(buffer: ByteArray) {
            buffers += buffer
        }

        @Implementation
        override fun startPreview() {
            super.startPreview()
            previewing += this
        }

        @Implementation
        override fun stopPreview() {
            previewing -= this
            super.stopPreview()
        }

        @Implementation
        override fun release() {
            previewing -= this
            super.release()
        }

        fun sendFrame() {
            val buffer = buffers.poll() ?: return
            val preview = camera.parameters.previewSize
            frame(preview.width, preview.height).copyInto(buffer)
            Handler(Looper.getMainLooper()).post { if (this in previewing) invokePreviewCallback(buffer) }
        }
    }

    /**
     * The camera's preview as the screen shows it: while the camera streams to its surface view, the picture in
     * front of the camera, at the view's size, or a dark one when nothing is in front (the screen's compositor draws
     * the camera's frames, which Robolectric has not).
     */
    @Implements(PreviewView::class, isInAndroidSdk = false)
    class Preview : ShadowViewGroup() {
        @RealObject
        private lateinit var view: PreviewView

        @Implementation
        fun getBitmap(): Bitmap? {
            val shown = AppStart.views(view).filterIsInstance<SurfaceView>().any { surfaceView -> streaming.values.any { surfaceView.holder.surface in it } }
            val (width, height) = view.width to view.height
            if (!shown || width <= 0 || height <= 0) return null
            val picture = inFront
            return Bitmap.createBitmap(IntArray(width * height) {
                picture?.getPixel(it % width * picture.width / width, it / width * picture.height / height) ?: Color.BLACK
            }, width, height, Bitmap.Config.ARGB_8888)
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
