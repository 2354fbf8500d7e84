package me.lanleza.ipssdk.realtime.ips

import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.services.dataManager.building.Building
import me.lanleza.internal.services.dataManager.building.Floor
import me.lanleza.internal.services.dataManager.common.WorldCoordinate
import me.lanleza.internal.services.retryOperation.RetryOperation
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSStartingPosition
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.common.utils.models.Error

/** How a start picks the floors it positions on. */
internal sealed class FloorSelectionStrategy {
    class AutoFloorDetection(val floors: List<Floor>) : FloorSelectionStrategy() {
        override fun toString() = "AutoFloorDetection(${floors.map { it.order }})"
    }

    class Manual(val floor: Floor) : FloorSelectionStrategy() {
        override fun toString() = "Manual(${floor.order})"
    }

    object FloorDetectionNotSupported : FloorSelectionStrategy()

    object ManualInvalidFloorOrder : FloorSelectionStrategy()
}

/** A start asked for while another session is starting or stopping. */
internal sealed class PendingPositioningState {
    data class Positioning(val allowOutside: Boolean, val useStoredCalibration: Boolean) : PendingPositioningState()
}

/** The checks of a start request; what fails tells the request's listener. */
internal object ValidationService {
    fun safeFailListener(listener: IPSCompletionListener?, error: IPSError) {
        CoreLogic.logger.e(Positioning.TAG, "Start positioning failed: ${error.message}")
        listener?.let { CoreLogic.safely(it) { onError(error) } }
    }

    fun safeCompleteListener(listener: IPSCompletionListener?) {
        listener?.let { CoreLogic.safely(it) { onCompleted() } }
    }

    /** A session's data comes from the server: without a connection no session starts. */
    fun validateConnected(listener: IPSCompletionListener?): Boolean {
        if (di.get(NetworkManager::class).isConnected().value) return true
        safeFailListener(listener, Error("No internet connection", 5, 1))
        return false
    }

    /** A starting position must lie on a floor of the active building. */
    fun validateStartingPosition(startingPosition: IPSStartingPosition?, listener: IPSCompletionListener?): Boolean {
        if (startingPosition == null) return true
        val building = CoreLogic.activeBuilding
        if (building != null && building.id == startingPosition.buildingId && building.floors.any { it.order == startingPosition.floorOrder }) {
            return true
        }
        safeFailListener(listener, Error("The starting position is not on a floor of the building", 4, 2))
        return false
    }
}

/** Whether the device is within a building's geofence. */
internal class PositioningGeofenceChecker {
    fun isInside(building: Building, location: SystemLocation) =
        WorldCoordinate(location.latitude, location.longitude).distanceTo(building.geofenceOrigin) <=
            building.geofenceRadiusMeters + location.horizontalAccuracy

    /** An unknown location is not inside. */
    fun canStartPositioning(building: Building, location: SystemLocation?) = location != null && isInside(building, location)
}

/** Runs a start request, trying again as often as the config allows while the engine can't start. */
internal class PositioningKotlinHelper {
    @Volatile
    var lastStartError: IPSError? = null

    fun startPositioning(
        useStoredCalibration: Boolean,
        floors: List<Floor>,
        startingPosition: IPSStartingPosition?,
        location: SystemLocation?,
        listener: IPSCompletionListener,
    ) {
        val misc = CoreLogic.configManager.realTimeConfig.misc
        lastStartError = null
        RetryOperation(
            CoreLogic.scope, 0, (misc.startPositioningRetryIntervalSec * 1000).toLong(), 1.0, misc.startPositioningRetryCount.coerceAtLeast(1),
            StartPositioningRetryLambda(useStoredCalibration, floors, startingPosition, location, this, listener)::invoke,
        ) { lastStartError?.let { error -> listener.onError(error) } }.start()
    }
}

/** One try of a start: an error the try can't mend (no login, no building) ends the retries. */
internal fun startPositioningCallback(helper: PositioningKotlinHelper, retry: RetryOperation, listener: IPSCompletionListener?) =
    object : IPSCompletionListener {
        override fun onCompleted() {
            listener?.onCompleted()
        }

        override fun onError(error: IPSError) {
            helper.lastStartError = error
            if (error.code == 3) listener?.onError(error) else retry.operationFailed()
        }
    }

/** The end of a start: a failed one fails every request waiting for it. */
internal fun positioningStartedCallback(building: Building, useStoredCalibration: Boolean, startingPosition: IPSStartingPosition?) =
    object : IPSCompletionListener {
        override fun onCompleted() {
            Positioning.eLog.i(
                Positioning.TAG, "Positioning started",
                mapOf("buildingId" to building.id, "useStoredCalibration" to useStoredCalibration, "withStartingPosition" to (startingPosition != null)),
            )
        }

        override fun onError(error: IPSError) {
            Positioning.positioningState = 0
            Positioning.pendingPositioningState = null
            val listeners = Positioning.positioningStartListeners.toList()
            Positioning.positioningStartListeners.clear()
            listeners.forEach { ValidationService.safeFailListener(it, error) }
        }
    }

/** The end of a session stopped for running longer than the config allows. */
internal class MaxSessionLimitCallback : IPSCompletionListener {
    override fun onCompleted() = Positioning.eLog.i(Positioning.TAG, "Session stopped at its time limit")

    override fun onError(error: IPSError) = Positioning.logger.e(Positioning.TAG, "Session not stopped at its time limit: ${error.message}")
}
