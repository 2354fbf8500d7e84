/*
 * Bridges the indoor positioning SDK into state flows that the rest of the app observes.
 * Construction reads the missing sensors and registers a positioning listener and a
 * restricted-area listener. From then on, SDK callbacks write converted values into the mutable
 * flows, which the interface exposes read-only, and send SDK errors to `errors`. Engine-state
 * changes also start or stop `PositioningService` and clear the position data when the engine goes
 * idle. `startPositioning` and `stopPositioning` only pass requests to the SDK; their results
 * arrive through the listeners.
 */
package com.selravik.kompis.lanleza.managers

import android.content.Context
import android.content.Intent
import android.util.Log

import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.managers.PositioningManager.PositioningState
import com.selravik.kompis.lanleza.model.Floor
import com.selravik.kompis.lanleza.model.IkeaBuilding
import com.selravik.kompis.lanleza.model.IkeaPosition
import com.selravik.kompis.lanleza.model.IkeaRestrictedArea
import com.selravik.kompis.lanleza.model.UnavailableFeature
import com.selravik.kompis.lanleza.model.toAppFeature
import com.selravik.kompis.lanleza.model.toIkeaPosition
import com.selravik.kompis.lanleza.model.toIkeaRestrictedArea
import com.selravik.kompis.lanleza.services.PositioningService
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.lanleza.utils.EventFlow
import com.selravik.kompis.lanleza.utils.toAppError

import kotlinx.coroutines.flow.MutableStateFlow

import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.listeners.IPSCurrentRestrictedAreaListener
import me.lanleza.ipssdk.api.listeners.IPSPositioningListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSFloor
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.api.models.IPSRestrictedArea
import me.lanleza.ipssdk.ips.IPSCore
import me.lanleza.ipssdk.ips.IPSPositioning

class PositionManagerImpl : PositioningManager {

    private val TAG = "PositioningManager"

    /**
     * Read from `Di` when the object is built, so `Di.context` must already be set before this
     * class is created.
     */
    private val context: Context = Di.context

    override val positioningState: MutableStateFlow<PositioningState> =
        MutableStateFlow(PositioningState.IDLE)

    /**
     * Lazy, so `Di.buildingManager` is first read inside a restricted-area callback, not during
     * construction.
     */
    private val buildingManager: BuildingManager by lazy { Di.buildingManager }

    /**
     * Computed once at construction and never refreshed. `mapNotNull` drops any SDK sensor for
     * which `AppSensor.from` returns null, so `isPositioningSupported` is true when every reported
     * sensor is unmapped.
     */
    override val missingSensors: List<AppSensor> = IPSCore.getMissingSensors().mapNotNull { AppSensor.from(it) }

    override val isPositioningSupported: Boolean = missingSensors.isEmpty()

    override val currentPosition = MutableStateFlow<IkeaPosition?>(null)

    override val lastLockedPosition = MutableStateFlow<IkeaPosition?>(null)

    /**
     * Has no backing field: each read and write goes straight to the SDK, so the value always
     * matches the SDK's own setting.
     */
    override var automaticCalibrationEnabled: Boolean
        get() = IPSPositioning.isAutomaticCalibrationEnabled()
        set(value) = IPSPositioning.setAutomaticCalibrationEnabled(value)

    override val positioningFloorOrder = MutableStateFlow<Int?>(null)
    override val isCalibrationNeeded = MutableStateFlow(false)

    override val sessionId = MutableStateFlow<String?>(null)

    override val currentRestrictedArea = MutableStateFlow<IkeaRestrictedArea?>(null)

    /**
     * Unlike `missingSensors`, this re-queries the SDK on every access.
     */
    override val unavailableFeatures: List<UnavailableFeature>
        get() = IPSCore.unavailableFeatures().mapNotNull { it.toAppFeature() }

    override fun startPositioning(building: IkeaBuilding, floor: Floor) {
        // A successful start is only logged. A start failure goes to `errors`, the same flow the
        // positioning listener uses.
        IPSPositioning.startPositioning(building.buildingId, floor.order, null, object : IPSCompletionListener {
            override fun onCompleted() {
                Log.d(TAG, "onCompleted: Positioning started")
            }

            override fun onError(error: IPSError) {
                errors.tryEmit(error.toAppError())
            }
        })
    }

    override fun stopPositioning() {
        IPSPositioning.stopPositioning(null)
    }

    override val positioningBuildingId = MutableStateFlow<String?>(null)
    override val errors = EventFlow<AppError>()

    /**
     * Runs after every property above has been initialized, including `errors` and
     * `positioningBuildingId`. Callbacks from the registered listeners can therefore write to all
     * of them. This class never removes the listeners.
     */
    init {
        IPSPositioning.addPositioningListener(PositioningListener())
        IPSPositioning.addCurrentRestrictedAreaListener(RestrictedAreaListener())
    }

    private inner class RestrictedAreaListener : IPSCurrentRestrictedAreaListener {
        override fun onCurrentRestrictedAreaChange(restrictedArea: IPSRestrictedArea?) {
            // A null area clears the flow. The bare `return` leaves the whole callback, not just
            // `let`. So if there is no current building, or no floor id matches, the previous
            // restricted area stays unchanged instead of becoming null.
            currentRestrictedArea.value = restrictedArea?.let {
                val building = buildingManager.currentBuilding.value ?: return
                val floor = building.floorList?.firstOrNull { floor -> it.floorId == floor.id } ?: return
                it.toIkeaRestrictedArea(floor.order)
            }
        }
    }

    private inner class PositioningListener : IPSPositioningListener {
        override fun onError(ipsError: IPSError) {
            Log.d(TAG, "onError() called with: ipsError = $ipsError")
            errors.tryEmit(ipsError.toAppError())
        }

        override fun onCalibrationProgress(progress: Double) {
            // noop
        }

        override fun onCalibrationGestureNeeded(isCalibrationNeeded: Boolean, reason: Int?) {
            Log.d(TAG, "onCalibrationGestureNeeded() called with: isCalibrationNeeded = $isCalibrationNeeded, reason = $reason")
            this@PositionManagerImpl.isCalibrationNeeded.value = isCalibrationNeeded
        }

        /**
         * Kept in step with the two-argument overload: both write the same flow, whichever one the
         * SDK calls.
         */
        @Deprecated("")
        override fun onCalibrationGestureNeeded(isCalibrationNeeded: Boolean) {
            Log.d(TAG, "onCalibrationGestureNeeded() called with: isCalibrationNeeded = $isCalibrationNeeded")
            this@PositionManagerImpl.isCalibrationNeeded.value = isCalibrationNeeded
        }

        override fun onFloorChanged(ipsFloor: IPSFloor) {
            Log.d(TAG, "onFloorChanged() called with: ipsFloor = $ipsFloor")
            positioningFloorOrder.value = ipsFloor.order
        }

        override fun onPositioningEngineStateChanged(state: Int) {
            Log.d(TAG, "onPositioningEngineStateChanged() called with: state = $state")
            // The session id is refreshed on every engine-state change, including the change to
            // idle.
            sessionId.value = IPSPositioning.getCurrentSessionId()
            positioningState.value = when (state) {
                // Going idle stops the service and clears floor, position and building id.
                // `lastLockedPosition` is kept.
                0 -> {
                    context.stopService(Intent(context, PositioningService::class.java))
                    positioningFloorOrder.value = null
                    currentPosition.value = null
                    positioningBuildingId.value = null
                    PositioningState.IDLE
                }
                1 -> {
                    context.startService(Intent(context, PositioningService::class.java))
                    positioningBuildingId.value = null
                    PositioningState.CALIBRATING
                }
                2 -> {
                    context.startService(Intent(context, PositioningService::class.java))
                    PositioningState.POSITIONING
                }
                else -> {
                    PositioningState.IDLE
                }
            }
        }

        override fun onPositionUpdate(ipsPosition: IPSPosition) {
            val ikeaPos = ipsPosition.toIkeaPosition()
            currentPosition.value = ikeaPos
            // Unlocked updates leave `lastLockedPosition` at the most recent locked fix. For
            // example, the sequence locked A, unlocked B ends with current = B and lastLocked = A.
            if (ikeaPos.isLocked) lastLockedPosition.value = ikeaPos
            positioningBuildingId.value = ipsPosition.buildingId
            // Taken from the raw position, so every position update overwrites the floor order set
            // by `onFloorChanged`.
            positioningFloorOrder.value = ipsPosition.floorOrder
        }
    }
}
