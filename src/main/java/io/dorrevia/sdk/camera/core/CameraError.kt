package io.dorrevia.sdk.camera.core

/** A camera failure: 1 the camera could not start, 2 no camera, 3 barcode reader, 4 capture. */
data class CameraError(val code: Int, val message: String)
