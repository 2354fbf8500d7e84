package io.dorrevia.sdk.camera

import io.dorrevia.sdk.camera.feature.barcode.KRectF

/** A barcode read by the camera; [format] is the reader's format flag. */
data class Barcode(val rawValue: String, val format: Int, val boundingBox: KRectF?)
