/*
 * Serializable x, y, z coordinate where z defaults to 0.0 when omitted, but an explicit null stays
 * null.
 */
package me.lanleza.ipssdk.realtime.services.rest.responses

import kotlinx.serialization.Serializable

@Serializable
class CoordinateResponse(
    val x: Double,
    val y: Double,
    val z: Double? = 0.0
)
