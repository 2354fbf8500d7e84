package io.dorrevia.sdk.camera.core

/** The SDK's clock, in milliseconds. */
object Time {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
