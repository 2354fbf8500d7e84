/*
 * Fetches floor data for each listed floor of a building, one floor after another. Each success is
 * passed to the positioning listener and cached as soon as it arrives. All outcomes, failed ones
 * included, are gathered and combined. A combined success logs completion and records a load-time
 * metric, while a combined failure is logged and handed to handleError. Floors already delivered
 * stay delivered even when a later floor fails.
 */
package me.lanleza.positioningengine.ondevice

import kotlin.math.abs

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.combine
import me.lanleza.positioningengine.common.util.PositioningEngineError
import me.lanleza.positioningengine.ondevice.mappingData.MappingData
import me.lanleza.positioningengine.ondevice.mappingData.MappingData.Building
import me.lanleza.positioningengine.ondevice.mappingData.MappingData.Building.BuildingInfo.FloorMetadata

internal suspend fun OnDeviceEngine.populateMaps(
    startTimeMillis: Long,
    floors: List<FloorMetadata>,
    building: Building
) {
    logger.value.d("OnDeviceEngine", "populateMaps() called with: startTimeMillis = $startTimeMillis")
    val outcomes = ArrayList<Outcome<MappingData.FloorFullData, PositioningEngineError>>(floors.size)
    for (item in floors) {
        val buildingId = building.buildingInfo.buildingId
        val floorId = item.floorId
        // Requests run in floor order, and only this call's outcome decides whether the floor
        // reaches the listener and the cache.
        val floorOutcome = mappingDataProvider.value.getFloorData(buildingId, floorId, 0.0)
        if (floorOutcome is Outcome.Success) {
            val floorData = floorOutcome.value
            logger.value.d("OnDeviceEngine", "Got floor data", FloorDataLogMessage(building, item))
            positioningListener?.onFloorData(floorData)
            cacheFloorData(floorData)
        }
        // Failures are stored as well, so combine can report them after the loop.
        outcomes.add(floorOutcome)
    }
    val outcome = outcomes.combine()
    if (outcome is Outcome.Success) {
        logger.value.d("OnDeviceEngine", "populateMaps: finished fetching data")
        elog.value.i(
            "OnDeviceEngine",
            "Finished fetching positioning data"
        )
        // abs keeps the metric non-negative: an interval of -2500 gives 2.5.
        metric.i("OnDeviceEngine", "loadBuildingAndMapData", abs(timeProvider.value.timeIntervalSinceNow(startTimeMillis) / 1000.0), BuildingIdLogMessage(building))
    }
    if (outcome is Outcome.Failure) {
        val positioningEngineError = outcome.value as PositioningEngineError
        logger.value.e("OnDeviceEngine", "populateMaps: failed to fetch data: $positioningEngineError")
        elog.value.e(
            "OnDeviceEngine",
            "Failed to fetch positioning data",
            FetchFailureLogMessage(positioningEngineError, building)
        )
        handleError(positioningEngineError)
    }
}
