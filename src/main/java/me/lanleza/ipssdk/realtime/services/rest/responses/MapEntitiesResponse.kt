/*
 * Models a map-entities body for kotlinx serialization, with region and trigger lists that stay
 * null when absent from input.
 */
package me.lanleza.ipssdk.realtime.services.rest.responses

import kotlinx.serialization.Serializable
import me.lanleza.ipssdk.common.utils.models.PostProcessable

@Serializable
internal data class MapEntitiesResponse(
    var regions: List<Content>? = null,
    var triggers: List<TriggerResponse>? = null,
) : PostProcessable
