/*
 * Defines the JSON body of a tag upload: TagRequest wraps TagEvents, each converted from a stored
 * EventTag by toTagEvent, and encodes itself with the shared json instance.
 */
package me.lanleza.ipssdk.realtime.services.tag.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonElement
import me.lanleza.internal.infra.serializerJson.Jsonable
import me.lanleza.internal.infra.serializerJson.json

/** The tags of one event type sent in one request; the type goes in the URL. */
@Serializable
internal class TagRequest(
    @Transient val eventType: String = "",
    val events: List<TagEvent>,
) : Jsonable {
    override fun toJsonElement(): JsonElement = json.encodeToJsonElement(serializer(), this)
}

@Serializable
internal class TagEvent(
    val id: String,
    val timestamp: Long,
    val buildingId: String?,
    val floorId: String?,
    val position: TagPosition?,
    val data: Map<String, String>,
)

/**
 * Copies the fields one to one, timestampMillis becoming timestamp; a null position stays null,
 * otherwise its six values fill a TagPosition.
 */
internal fun EventTag.toTagEvent() = TagEvent(
    id, timestampMillis, buildingId, floorId,
    position?.let { TagPosition(it.x, it.y, it.z, it.accuracy, it.lockProgress, it.travelDistance) }, data,
)
