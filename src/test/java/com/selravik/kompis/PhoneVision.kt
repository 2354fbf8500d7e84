package com.selravik.kompis

import android.graphics.Point
import android.util.SparseArray
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Play services' vision barcode detector on the phone (its decoder, a Play services module, can't run here): it
 * works, and finds the barcode in each frame it is handed, read from the frame's grey levels with ZXing. A code
 * keeps its id while it is seen, as the detector tracks it.
 */
@Implements(BarcodeDetector::class, isInAndroidSdk = false)
class PhoneVision {
    @Implementation
    fun isOperational() = true

    @Implementation
    fun detect(frame: Frame): SparseArray<Barcode> {
        val (width, height) = frame.metadata.width to frame.metadata.height
        val grey = grey(frame)
        val found = SparseArray<Barcode>()
        val read = runCatching {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(PlanarYUVLuminanceSource(grey, width, height, 0, 0, width, height, false))))
        }.getOrNull() ?: return found
        found.put(read.text.hashCode(), Barcode().apply {
            rawValue = read.text
            displayValue = read.text
            format = runCatching { Barcode::class.java.getField(read.barcodeFormat.name).getInt(null) }.getOrDefault(0)
            cornerPoints = read.resultPoints.map { Point(it.x.toInt(), it.y.toInt()) }.toTypedArray()
        })
        return found
    }

    companion object {
        /** The frame's grey levels, a byte a pixel, row after row. */
        fun grey(frame: Frame) = ByteArray(frame.metadata.width * frame.metadata.height).also { frame.grayscaleImageData.duplicate().apply { rewind() }.get(it) }
    }
}
