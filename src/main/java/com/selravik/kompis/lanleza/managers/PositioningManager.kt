package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.model.Floor
import com.selravik.kompis.lanleza.model.IkeaBuilding
import com.selravik.kompis.lanleza.model.IkeaPosition
import com.selravik.kompis.lanleza.model.IkeaRestrictedArea
import com.selravik.kompis.lanleza.model.UnavailableFeature
import com.selravik.kompis.lanleza.utils.AppError

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * This manager allows you to get real-time data about the user's location within a building.
 */
interface PositioningManager {

    /**
     * An event flow that provides an [AppError] instance every time there is an error from Lanleza.
     */
    val errors: SharedFlow<AppError>

    /**
     * List of missing sensors. In case positioning is not supported.
     */
    val missingSensors: List<AppSensor>

    /**
     * Used for testing if required sensors are available, and if not, you should notify the user,
     * and disable the positioning option in the app.
     */
    val isPositioningSupported: Boolean

    /**
     * Get a real time update of the position and accuracy as it calculates it.
     */
    val currentPosition: StateFlow<IkeaPosition?>

    /**
     * Get the last [IkeaPosition] that has been locked down by Lanleza.
     */
    val lastLockedPosition: StateFlow<IkeaPosition?>

    /**
     * Used to get the current state of the positioning engine. Whether it is idle, positioning, or calibrating.
     */
    val positioningState: StateFlow<PositioningState>

    /**
     * Tells you the current floor we are being positioned on.
     */
    val positioningFloorOrder: StateFlow<Int?>

    /**
     * Used for determining if the user should calibrate.
     */
    val isCalibrationNeeded: StateFlow<Boolean>

    /**
     * Gets the id for the current running session with Lanleza.
     */
    val sessionId: StateFlow<String?>

    /**
     * The restricted area the user is currently in, if any.
     */
    val currentRestrictedArea: StateFlow<IkeaRestrictedArea?>

    /**
     * Will contain the current buildingId that is being positioned on.
     */
    val positioningBuildingId: StateFlow<String?>

    /**
     * Features reported as unavailable by the positioning SDK.
     */
    val unavailableFeatures: List<UnavailableFeature>

    /**
     * Used to enable or disable automatic calibration.
     */
    var automaticCalibrationEnabled: Boolean

    /**
     * Used to get the current positioning state.
     */
    enum class PositioningState {
        /**
         * Engine states 0, 1 and 2 map to IDLE, CALIBRATING and POSITIONING. Any other engine
         * state is also reported as IDLE.
         */
        IDLE, CALIBRATING, POSITIONING
    }

    /**
     * This are the methods that manage the positioning of the users. Used to start and stop positioning.
     */
    fun startPositioning(building: IkeaBuilding, floor: Floor)

    /**
     * Results arrive through positioningState rather than a return value. When the engine reaches
     * IDLE, currentPosition, positioningFloorOrder and positioningBuildingId become null, while
     * lastLockedPosition keeps its last value. startPositioning errors are delivered through
     * errors.
     */
    fun stopPositioning()
}
