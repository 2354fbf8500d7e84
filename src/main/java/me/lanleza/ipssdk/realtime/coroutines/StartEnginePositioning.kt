/*
 * Builds a PositioningContext for a building and its floors, registers the session with the
 * optional upload manager, and logs the data preloading status. Only then does it start the engine
 * with that same context. The last known system location is used when no location is passed, and
 * it decides whether the user starts outside the building.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.locationManager.ReadOnlySystemLocationManager
import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.services.dataManager.building.Building
import me.lanleza.internal.services.dataManager.building.Floor
import me.lanleza.ipssdk.api.models.IPSStartingPosition
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.positioningengine.common.InitiatedBy
import me.lanleza.positioningengine.common.PositioningContext
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.models.WorldCoordinate
import me.lanleza.positioningengine.ondevice.models.OnDeviceEngineSession
import me.lanleza.positioningengine.support.OnDeviceSessionsUploadManager

internal suspend fun StartEnginePositioning(
    location: SystemLocation?,
    building: Building,
    startingPosition: IPSStartingPosition?,
    clientInitiated: Boolean,
    floors: List<Floor>,
    session: OnDeviceEngineSession,
    startTimestamp: Long,
    engine: PositioningEngine
) {
    // The system location manager is only consulted when no location was supplied
    val lastLocation = location ?: di.get<ReadOnlySystemLocationManager>().getLastKnownLocation()
    // The status is read once here and shared by the context and the log below, so both report the
    // same value.
    val preloadingStatus = CoreLogic.dataPreloaderManager.getPreloadingStatus(building.id)
    // A null starting position leaves startPosition null in the context.
    val startPosition = startingPosition?.let { CoreLogic.toStartPosition(it) }
    // When no location is known at all, outside defaults to false.
    val outside = lastLocation?.let { !CoreLogic.utils.isInside(building, it) } ?: false
    val positioningContext = PositioningContext(
        session = session,
        initiatedBy = if (clientInitiated) {
            InitiatedBy.CLIENT
        } else {
            InitiatedBy.AUTO_START
        },
        buildingId = building.id,
        floorIds = floors.map { floor -> floor.id },
        startPosition = startPosition,
        startTimestamp = startTimestamp,
        outside = outside,
        preloadingStatus = preloadingStatus
    )
    // This is non-null only when exactly one floor is given; with zero or several floors, every
    // floor-specific upload field is null.
    val singleFloor = floors.singleOrNull()
    // The upload step is skipped when no support upload manager exists; a missing altitude,
    // accuracy or user name becomes 0.0, 0.0 or an empty string.
    CoreLogic.supportEngineUploadManager?.startPositioningUploading(
        params = OnDeviceSessionsUploadManager.StartPositioningParams(
            positioningContext,
            CoreLogic.sensorsDataProvider.sessionStartTimeMilliUTC,
            lastLocation?.let { WorldCoordinate(it.latitude, it.longitude, it.altitude ?: 0.0) },
            CoreLogic.currentUser?.userName?.value.orEmpty(),
            lastLocation?.horizontalAccuracy ?: 0.0,
            WorldCoordinate(building.geofenceOrigin.latitude, building.geofenceOrigin.longitude, 0.0),
            WorldCoordinate(building.buildingOrigin.latitude, building.buildingOrigin.longitude, 0.0),
            building.rotationToEnu,
            building.name,
            singleFloor?.primaryMap?.id,
            singleFloor?.name,
            singleFloor?.id,
            singleFloor?.name,
            singleFloor?.order,
            building.strictModeEnabled,
            building.gpsFusion
        )
    )
    // PreloadingStatusMapper is built and invoked right away to produce the log payload.
    CoreLogic.eLog.i(
        CoreLogic.TAG,
        "Data status on start positioning",
        PreloadingStatusMapper(building, preloadingStatus)()
    )
    engine.startPositioning(positioningContext)
}
