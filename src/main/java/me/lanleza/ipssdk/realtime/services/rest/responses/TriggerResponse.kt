package me.lanleza.ipssdk.realtime.services.rest.responses

import kotlinx.serialization.Serializable
import me.lanleza.ipssdk.realtime.utils.models.ProximityTrigger

/** A proximity trigger as the server gives it: its id and the event (enter, exit or dwell) that fires it. */
@Serializable
internal data class TriggerResponse(
    val id: String,
    val event: TriggerEvent,
) {
    /** The trigger of its event's type; an unknown type throws. */
    fun toTrigger() = ProximityTrigger(
        id,
        when (event.type) {
            "enter" -> 0
            "exit" -> 1
            "dwell" -> 2
            else -> throw IllegalArgumentException("unknown trigger type ${event.type}")
        },
    )
}
