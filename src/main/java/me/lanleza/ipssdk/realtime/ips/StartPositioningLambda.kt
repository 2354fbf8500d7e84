/*
 * Handles a request to start indoor positioning in a building through the suspend invoke. It first
 * checks the last known location against the building geofence. It then picks a floor strategy
 * that fills Positioning.floors and CoreLogic.activeFloor, and switches the active building when
 * it differs. After validating the connection and the starting position, it acts on
 * Positioning.positioningState. Rejections from the geofence and floor checks report to the
 * listener through ValidationService, while the empty-floors check returns without any callback.
 */
package me.lanleza.ipssdk.realtime.ips

import me.lanleza.internal.services.dataManager.building.Building
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.models.IPSStartingPosition
import me.lanleza.ipssdk.ips.IPSPositioning

internal class StartPositioningLambda(
    private val allowOutsideOverride: Boolean?,
    private val building: Building,
    private val listener: IPSCompletionListener?,
    private val floorIndex: Int?,
    private val startingPosition: IPSStartingPosition?,
    private val currentBuilding: Building?,
    private val useStoredCalibration: Boolean
) {
    suspend operator fun invoke() {
        // The explicit override wins over the real-time config, so passing false keeps positioning
        // inside the geofence even when the config allows being outside.
        var allowOutside = allowOutsideOverride ?: (Positioning.configManager.realTimeConfig.positioning.allowPositioningOutOfBuilding)
        val lastKnownLocation = Positioning.locationManager.lastKnownLocation
        if (!Positioning.positioningGeofenceChecker.canStartPositioning(building, lastKnownLocation)) {
            // Being outside the geofence is tolerated when it is allowed, or when there is no last
            // known location and the config permits unknown locations.
            val canBeOutside = allowOutside ||
                (lastKnownLocation == null && Positioning.configManager.realTimeConfig.positioning.allowPositioningWhenLocationIsUnknown)
            if (!canBeOutside) {
                Positioning.logStartPositionResult(building, lastKnownLocation, "Outside")
                ValidationService.safeFailListener(
                    listener,
                    me.lanleza.ipssdk.common.utils.models.Error(
                        "Start positioning only when inside the building's geofence",
                        12,
                        1
                    )
                )
                return
            }
            Positioning.logStartPositionOutside(building, lastKnownLocation)
            // canBeOutside is always true here, so a start accepted only because the location is
            // unknown is still recorded as allowed outside in the pending state below.
            allowOutside = canBeOutside
        }
        val floorDetectionStrategy = Positioning.getFloorSelectionStrategy(floorIndex, startingPosition, building)
        Positioning.logger.d(Positioning.TAG, "startPositioningImpl: floorDetectionStrategy = $floorDetectionStrategy")
        when (floorDetectionStrategy) {
            is FloorSelectionStrategy.AutoFloorDetection -> {
                // With automatic floor detection, a session that is already in any nonzero state
                // is left as it is, and the listener is completed rather than failed.
                if (Positioning.positioningState != 0) {
                    ValidationService.safeCompleteListener(listener)
                    return
                }
                // Clearing the active floor leaves the choice to detection over all candidate
                // floors of the strategy.
                CoreLogic.activeFloor = null
                Positioning.floors = floorDetectionStrategy.floors
            }

            is FloorSelectionStrategy.Manual -> {
                val currentActiveFloor = CoreLogic.activeFloor
                // A manual request fails only when a session is active on a different floor.
                // Requesting the same floor, or having no active floor, falls through and sets the
                // floor again.
                if (Positioning.positioningState != 0 && currentActiveFloor != null && currentActiveFloor.id != floorDetectionStrategy.floor.id) {
                    ValidationService.safeFailListener(
                        listener,
                        me.lanleza.ipssdk.common.utils.models.Error(
                            "Can't move active positioning session",
                            3,
                            2
                        )
                    )
                    return
                }
                CoreLogic.activeFloor = floorDetectionStrategy.floor
                Positioning.floors = listOf(floorDetectionStrategy.floor)
            }

            is FloorSelectionStrategy.FloorDetectionNotSupported -> {
                ValidationService.safeFailListener(
                    listener,
                    me.lanleza.ipssdk.common.utils.models.Error(
                        "This building does not support automatic floor detection",
                        4,
                        2
                    )
                )
                return
            }

            is FloorSelectionStrategy.ManualInvalidFloorOrder -> {
                ValidationService.safeFailListener(
                    listener,
                    me.lanleza.ipssdk.common.utils.models.Error(
                        "Invalid floor order",
                        4,
                        2
                    )
                )
                return
            }
        }

        // The active building switches only when none is set or the ids differ, so repeated starts
        // in the same building keep its state.
        if (currentBuilding == null || (currentBuilding.id != building.id)) {
            Positioning.logger.d(Positioning.TAG, "startPositioning: setting active building to $building")
            CoreLogic.setNewActiveBuilding(building)
        }

        val floors = Positioning.floors
        // Returns without notifying the listener when the chosen strategy produced no floors.
        if (floors.isEmpty()) { return }
        if (!(ValidationService.validateConnected(listener)) || !ValidationService.validateStartingPosition(startingPosition, listener)) {
            return
        }
        // Periodic calibration is reset on every start that passes validation, whatever the
        // current positioning state.
        Positioning.periodicAutomaticCalibrator.reset()
        if (!Positioning.isCalibrationGestureNeeded()) {
            Positioning.eLog.i(Positioning.TAG, "Start positioning with calibrated device")
        }

        // Act on the start request according to the current positioning state
        val currentLocation = Positioning.locationManager.lastKnownLocation
        Positioning.logger.d(
            Positioning.TAG,
            "onStartPositioningCalled() called with: startingPosition = [$startingPosition], allowToBeOutside = [$allowOutside], listener = [$listener], " +
                "${Positioning.describePositioningState(Positioning.positioningState)}, " +
                "${Positioning.describeCalibrationState(Positioning.calibrationState)}, " +
                IPSPositioning.describePositioningEngineState(Positioning.positioningEngineState)
        )
        // State 0 launches the engine. States 1 and 3 queue the listener and replace the pending
        // request, so the latest settings win. States 2 and 4 complete the listener at once. Any
        // other value is only logged, and the listener is never called.
        when (Positioning.positioningState) {
            0 -> {
                // The pending state is stored and positioningState is moved to 1 before the engine
                // starts, so a second request arriving meanwhile takes the 1 branch and queues
                // instead of starting again.
                Positioning.pendingPositioningState = PendingPositioningState.Positioning(allowOutside, useStoredCalibration)
                Positioning.positioningState = 1
                Positioning.logger.d(
                    Positioning.TAG,
                    "positioning state ${Positioning.describePositioningState(Positioning.positioningState)}"
                )
                if (listener != null) {
                    Positioning.positioningStartListeners.add(listener)
                }
                // The listener is not passed here; it is reached only through
                // positioningStartListeners.
                Positioning.kotlinHelper.startPositioning(
                    useStoredCalibration,
                    floors,
                    startingPosition,
                    currentLocation,
                    positioningStartedCallback(building, useStoredCalibration, startingPosition)
                )
            }

            1, 3 -> {
                if (listener != null) {
                    Positioning.positioningStartListeners.add(listener)
                }
                Positioning.pendingPositioningState = PendingPositioningState.Positioning(allowOutside, useStoredCalibration)
            }

            2, 4 -> ValidationService.safeCompleteListener(listener)

            else -> Positioning.logger.e(
                Positioning.TAG,
                "onStartPositioningCalled: Unknown positioning state ${Positioning.describePositioningState(Positioning.positioningState)}"
            )
        }
    }
}
