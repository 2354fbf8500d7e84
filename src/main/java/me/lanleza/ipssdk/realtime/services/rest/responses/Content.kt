package me.lanleza.ipssdk.realtime.services.rest.responses

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import me.lanleza.internal.services.dataManager.region.PlacementResponse
import me.lanleza.ipssdk.common.utils.models.BuildingId
import me.lanleza.ipssdk.common.utils.models.PostProcessable
import me.lanleza.ipssdk.realtime.utils.models.ProximityTrigger
import me.lanleza.ipssdk.realtime.utils.models.Region
import me.lanleza.ipssdk.realtime.utils.models.RegionPlacement
import me.lanleza.ipssdk.realtime.utils.models.toShape

/**
 * A map entity as the server gives it: a region with its placements and the ids of its proximity
 * triggers; a region made before regions had metadata keeps its data as named attachments.
 */
@Serializable
internal data class Content(
    val id: String,
    val name: String,
    var metadata: String? = null,
    val placements: List<PlacementResponse> = emptyList(),
    val triggerIds: List<String> = emptyList(),
    val attachments: Map<String, JsonElement>? = null,
) : PostProcessable {
    /**
     * With OLD_METADATA in flags, an old region without metadata takes its attachment under key as
     * its metadata (a string as it is, any other JSON as its text).
     */
    fun tryToPopulateOldRegionAttachments(key: String, flags: Int) {
        if (flags and OLD_METADATA == 0 || metadata != null) return
        val attachment = attachments?.get(key) ?: return
        metadata = (attachment as? JsonPrimitive)?.takeIf { it.isString }?.content ?: attachment.toString()
    }

    /** The region placed in the building, with those of the triggers that it names; a placement without a valid shape throws. */
    fun toPlacedRegion(buildingId: BuildingId, triggers: List<ProximityTrigger>) = Region(
        id, name, metadata,
        placements.map {
            val shape = requireNotNull(it.toShape()) { "placement ${it.placementId} has no valid ${it.shapeType} shape" }
            RegionPlacement(it.placementId, buildingId.value, it.floorIndex, shape.toShape())
        },
        triggers.filter { it.id in triggerIds },
    )

    companion object {
        const val OLD_METADATA = 1
    }
}
