/*
 * Defines how the upload of one positioning session starts and stops. StartPositioningParams
 * carries everything about the session, its building and its floor that the upload needs at the
 * start, and the manager is DiProvidable.
 */
package me.lanleza.positioningengine.support

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.positioningengine.common.PositioningContext
import me.lanleza.positioningengine.common.models.WorldCoordinate

/** Collects what a positioning session produces and hands it to the uploader. */
interface OnDeviceSessionsUploadManager : DiProvidable {
    fun startPositioningUploading(params: StartPositioningParams)
    fun stopPositioningUploading()

    /**
     * The nullable fields are values that a session may start without, such as a sensors start
     * time, a last known location, or a map and floor.
     */
    data class StartPositioningParams(
        val positioningContext: PositioningContext,
        val sensorsSessionStartTimeMillis: Long?,
        val lastKnownLocation: WorldCoordinate?,
        val userName: String,
        val lastKnownLocationAccuracy: Double,
        val buildingGeofenceOrigin: WorldCoordinate,
        val buildingOrigin: WorldCoordinate,
        val rotationToEnu: Double,
        val buildingName: String,
        val mapId: String?,
        val mapName: String?,
        val floorId: String?,
        val floorName: String?,
        val floorOrder: Int?,
        val strictModeEnabled: Boolean,
        val gpsFusion: Boolean,
    )
}
