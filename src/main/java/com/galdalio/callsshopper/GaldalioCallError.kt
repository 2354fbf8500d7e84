package com.galdalio.callsshopper

/**
 * Errors of the call SDK. They reach the host through GaldalioCallDelegate.onError; TrackingFailed
 * is also thrown by tracking calls.
 */
sealed class GaldalioCallError(message: String) : Exception(message) {
    /** The user refused permissions the call needs (camera, microphone). */
    data class PermissionsDenied(val permissions: List<String>) : GaldalioCallError("Permissions denied: $permissions")

    /** Every tracking endpoint failed; detail is the first failure's message. */
    data class TrackingFailed(val detail: String) : GaldalioCallError("Tracking failed: $detail")

    /** The configuration requires a network connection and the device has none. */
    object NoConnectivity : GaldalioCallError("No network connection")

    /** The call page sent a message that could not be read. */
    data class InvalidMessage(val detail: String) : GaldalioCallError("Invalid message: $detail")
}
