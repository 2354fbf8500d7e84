package me.lanleza.ipssdk.realtime.services.tag.model

import java.io.Serializable

/**
 * One event the app tagged: what happened, when, where the user was (when positioning) and the
 * app's own data. Stored as a serialized object until it is sent.
 */
internal data class EventTag(
    val id: String,
    val type: EventTagType,
    val timestampMillis: Long,
    val buildingId: String?,
    val floorId: String?,
    val position: EventTagPosition?,
    val data: Map<String, String>,
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
