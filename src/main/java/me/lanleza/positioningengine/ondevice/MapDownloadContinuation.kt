/*
 * Handles one map request from start to finish. It suspends on the mapping data provider for the
 * given building, floor and map id at the given priority. On success, and only while the error
 * handler reports the engine okay, it passes the data to the current engine core's native bridge
 * and records the map's versions and load time in the outer engine's session info. On failure it
 * logs the ids and forwards the error to the outer engine. Afterwards it prunes inactive jobs from
 * the outer engine's job list.
 */
package me.lanleza.positioningengine.ondevice

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.positioningengine.common.util.PositioningEngineError
import me.lanleza.positioningengine.common.util.assertionFailure
import me.lanleza.positioningengine.ondevice.models.EngineSessionInfo

/**
 * A continuation which tries to download a requested map
 * and sets it in the retrieved engine core object.
 * In addition to this it also responsible for removing completed "inactive" coroutine jobs
 */
internal class MapDownloadContinuation(
    private val outerEngine: OnDeviceEngine,
    private val buildingId: String,
    private val floorId: String,
    private val mapId: String,
    private val priority: Double
) {

    suspend fun run() {
        // The download suspends here, so engine health and the engine core are read only after it
        // returns, not when the request was made.
        when (val result = outerEngine.mappingDataProvider.value.getMapData(buildingId, floorId, mapId, priority)) {
            is Outcome.Success -> result.value.also { mapData ->
                if (!outerEngine.engineErrorHandler.value.isEngineOkay()) {
                    outerEngine.logger.value.e("OnDeviceEngine", "onNewMapNeeded() engine is not okay! Doing nothing.")
                    // Leaves without pruning the inactive jobs
                    return
                }
                // If there is no engine core, the error is logged and `return@also` leaves only
                // the success branch, so the inactive jobs are still pruned below.
                val engine = outerEngine.engineCore ?: run {
                    outerEngine.eLog.value.e(
                        tag = "OnDeviceEngine",
                        message = "Finished map data loading but no engine",
                        data = mapOf(
                            "buildingId" to buildingId,
                            "floorId" to floorId,
                            "mapId" to mapId
                        )
                    )
                    null
                } ?: return@also

                outerEngine.eLog.value.i(
                    tag = "OnDeviceEngine",
                    message = "Finished map loading",
                    data = mapOf(
                        "buildingId" to buildingId,
                        "floorId" to floorId,
                        "mapId" to mapId,
                        "priority" to priority
                    )
                )

                engine.logger.value.d("OnDeviceEngineCore", "setMap() called with: map = ${mapData.mapGrid.record.mapId}")
                // The native map is set only after this state check, which expects the core to be
                // positioning when map data arrives.
                if (engine.state != EngineCoreState.POSITIONING) {
                    assertionFailure("Got map data while ${engine.state}")
                }
                // A native exception is turned into an engine core error and passed to the core's
                // own handler, and a null message becomes "NDK Exception". Execution then goes on,
                // so the versions are recorded even if setting the map failed.
                try {
                    engine.ndkBridge.value.setMap(mapData)
                } catch (e: Exception) {
                    engine.handleError(PositioningEngineError.EngineCoreError(e.message ?: "NDK Exception"))
                }

                outerEngine.logger.value.d(
                    "OnDeviceEngine",
                    "onMapDownloaded() called with: mapId = ${mapData.mapGrid.record.mapId}"
                )
                val sessionInfo = outerEngine.sessionInfo
                // The load timestamp is read after the native call, so it marks when setting the
                // map finished, not when the request started.
                val currentTimeMillis = outerEngine.timeProvider.value.currentTimeMillis
                val record = mapData.mapGrid.record
                // Each map's versions are recorded only once per session
                if (sessionInfo.mappingDataVersions.none { it.mapId == record.mapId }) {
                    val mapGridData = mapData.mapGrid.mapGridData
                    val majorVersion = mapGridData.majorVersion
                    val version = mapGridData.version
                    // The record's versions are compared with the algorithm grid data after
                    // `toInt()`. For example, a record with mapVersion 5 and grid version 5
                    // passes, but grid version 6 or a null grid version logs the warning. The
                    // entry is added in either case.
                    if (majorVersion == null || record.majorVersion != majorVersion.toInt() ||
                        version == null || record.mapVersion != version.toInt()
                    ) {
                        sessionInfo.eLog.value.w(
                            tag = "EngineSessionInfo",
                            message = "Inconsistent grid versions",
                            data = mapOf(
                                "mapId" to record.mapId,
                                "mapGridVersion" to record.mapVersion,
                                "plmVersion" to mapGridData.plmVersion,
                                "mapGridMajorVersion" to record.majorVersion,
                                "mapGridCreatedBy" to record.createdBy,
                                "mapGridType" to record.type,
                                "algoMapGridMajorVersion" to mapGridData.majorVersion,
                                "algoMapGridVersion" to mapGridData.version
                            )
                        )
                    }
                    // Adding this entry makes the `none` check above false for this mapId, so
                    // later downloads of the same map in the session add no second version or
                    // timestamp.
                    sessionInfo.mappingDataVersions.add(
                        EngineSessionInfo.MappingDataVersion(
                            record.mapId,
                            record.mapVersion,
                            record.majorVersion,
                            record.createdBy,
                            record.type,
                            mapGridData.majorVersion,
                            mapGridData.version,
                            mapGridData.plmVersion
                        )
                    )
                    sessionInfo.mapLoadingTimestamps.add(
                        EngineSessionInfo.MapLoadingTimestamp(record.mapId, currentTimeMillis)
                    )
                }
            }

            is Outcome.Failure -> {
                outerEngine.eLog.value.e(
                    tag = "OnDeviceEngine",
                    message = "Failed to load map",
                    data = mapOf(
                        "errorMessage" to result.value.message,
                        "buildingId" to buildingId,
                        "floorId" to floorId,
                        "mapId" to mapId,
                        "priority" to priority
                    )
                )
                // This is the outer engine's handler, unlike the core handler used for native
                // errors above.
                outerEngine.handleError(result.value)
            }
        }
        // This runs after success, failure or a missing core, but is skipped by the early return
        // when the engine is not okay.
        outerEngine.jobs.removeAll(JobInactiveFilter)
    }
}
