/*
 * Holds the fields of one location report and converts them to a JSON tree through the serializer
 * that kotlinx.serialization generates for this class.
 */
package me.lanleza.positioningengine.ondevice.util.locationReporter.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import me.lanleza.internal.infra.serializerJson.Jsonable

/**
 * This annotation makes the compiler plugin generate the serializer() that toJsonElement relies
 * on.
 */
@Serializable
internal data class LocationReportParams(
    val spaceId: String,
    val buildingId: String,
    val floorId: String?,
    val mapId: String?,
    val startTime: String,
    val isOutOfGeofence: Boolean,
    val sessionId: String,
    val startPosition: LocationReportStartPosition?,
    val senderId: String,
    val senderName: String
) : Jsonable {

    override fun toJsonElement(): JsonElement {
        // Uses the default Json configuration, so each property is written under its Kotlin name.
        return Json.encodeToJsonElement(
            serializer(),
            this
        )
    }
}
