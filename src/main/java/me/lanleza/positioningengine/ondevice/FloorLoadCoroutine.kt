/*
 * Fetches one floor's data from the mapping data provider at the given priority. On success it
 * passes the data to the engine core and then to onFloorDataLoaded. On failure it logs the error
 * and hands it to handleFloorLoadError. The health check and the core check happen only after the
 * fetch, so a floor that arrives while the engine is unhealthy or gone is dropped.
 */
package me.lanleza.positioningengine.ondevice

import me.lanleza.internal.infra.utils.core.Outcome

internal suspend fun OnDeviceEngine.loadFloor(buildingId: String, floorId: String, priority: Double) {
    val floorDataOutcome = mappingDataProvider.value.getFloorData(buildingId, floorId, priority)
    if (floorDataOutcome is Outcome.Success) {
        val floorData = floorDataOutcome.value
        if (!errorHandler.value.isEngineOkay()) {
            // Engine state is bad, so the loaded floor is not applied.
            logger.value.e("OnDeviceEngine", "onNewFloorNeeded() engine is not okay! Doing nothing.")
            return
        }
        val core = engineCore
        // The core can be null when the fetch returns; the data is then only logged.
        if (core == null) {
            elog.value.e("OnDeviceEngine", "Finished floor data loading but no engine", mapOf(
                "buildingId" to buildingId,
                "floorId" to floorId
            ))
        } else {
            elog.value.i("OnDeviceEngine", "Finished floor loading", mapOf(
                "buildingId" to buildingId,
                "floorId" to floorId,
                "priority" to priority
            ))
            core.updateFloorData(floorData)
            onFloorDataLoaded(floorData)
        }
    }
    if (floorDataOutcome is Outcome.Failure) {
        val error = floorDataOutcome.value
        elog.value.e("OnDeviceEngine", "Failed to load floor", mapOf(
            "errorMessage" to error.message,
            "buildingId" to buildingId,
            "floorId" to floorId,
            "priority" to priority
        ))
        handleFloorLoadError(error)
    }

    // Runs on every outcome, including the early-free paths, to prune jobs that are no longer
    // active.
    jobs.removeAll(JobInactiveFilter)
}
