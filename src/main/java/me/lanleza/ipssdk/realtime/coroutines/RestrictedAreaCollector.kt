package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.Positioning
import me.lanleza.ipssdk.realtime.utils.models.RestrictedAreaModel
import me.lanleza.ipssdk.realtime.utils.models.toShape
import me.lanleza.positioningengine.common.ValidationUpdate

/**
 * The restricted area the engine finds the user entering goes to positioning's listeners as the
 * building data gives it (null on leaving, or when the active building's floors don't hold it).
 */
internal object RestrictedAreaCollector : FlowCollector<ValidationUpdate> {
    override suspend fun emit(value: ValidationUpdate) {
        val id = value.restrictedAreaId
        val building = CoreLogic.activeBuilding
        val area = if (id == null || building == null) null else building.floors.firstNotNullOfOrNull { floor ->
            CoreLogic.floorMetadataRepository.fetchFloorMetadata(building.id, floor.id, false).successOrNull()
                ?.restrictedAreas?.firstOrNull { it.id == id }?.let { RestrictedAreaModel(it.id, it.name, floor.id, it.shape.toShape()) }
        }
        Positioning.onRestrictedAreaChanged(area)
    }
}
