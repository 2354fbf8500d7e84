/*
 * Immutable session value holding a String id and a Double expiration timestamp.
 */
package me.lanleza.positioningengine.ondevice.models

data class OnDeviceEngineSession(
    val id: String,
    val expirationTimeStamp: Double,
)
