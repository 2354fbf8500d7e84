package io.dorrevia.sdk.camera.feature

import androidx.camera.core.UseCase

/** Something the camera does besides showing its picture. */
interface CameraFeature {
    /** The CameraX use case to bind with the preview, or null when none is needed. */
    fun useCase(): UseCase?

    fun release() {}
}
