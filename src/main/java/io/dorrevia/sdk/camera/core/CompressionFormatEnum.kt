/*
 * Maps the SDK's three compression choices to Android's Bitmap.CompressFormat. The WEBP constant
 * is used under a deprecation suppression.
 */
package io.dorrevia.sdk.camera.core

import android.graphics.Bitmap

enum class CompressionFormatEnum(val bitmapFormat: Bitmap.CompressFormat) {
    Jpeg(Bitmap.CompressFormat.JPEG),
    Png(Bitmap.CompressFormat.PNG),
    @Suppress("DEPRECATION")
    Webp(Bitmap.CompressFormat.WEBP)
}
