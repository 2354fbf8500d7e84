package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.model.IkeaPosition
import com.selravik.kompis.lanleza.model.MapFocus
import com.selravik.kompis.lanleza.utils.getDistanceBetweenPositions
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.sample

private const val TAG = "MapFocusManager"

private const val AUTO_FOCUS_ZOOM_LEVEL = 15F
private const val FOCUS_ROTATION_OFFSET = -90

// Time in seconds to wait, after user interacted with the map, before moving back auto focus mode.
private const val AUTO_FOCUS_RECOVERY_TIME_SECONDS = 5L

// User must move minimum 3 meters after interacting with the map in order to enter auto focus mode.
private const val MIN_MOVEMENT_TO_RECOVER_AUTO_FOCUS_METERS = 3F

private const val MAP_FOCUS_SAMPLING_PERIOD_MILLIS = 150L

class MapFocusManagerImpl : MapFocusManager {
    override val currentFocus: MutableStateFlow<MapFocus?> = MutableStateFlow(value = null)

    override val isAutoFocusEnabled: MutableStateFlow<Boolean> = MutableStateFlow(value = true)

    private val positioningManager = Di.positioningManager

    private val buildingManager = Di.buildingManager

    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    private var isUserInteractingWithMap = false

    private var lastInteractionTimeNano: Long? = null
    private var lastInteractionPosition: IkeaPosition? = null

    /**
     * At most one position per 150 ms period reaches onNewPosition, and null positions are
     * dropped.
     */
    init {
        coroutineScope.launch {
            positioningManager.currentPosition
                .sample(MAP_FOCUS_SAMPLING_PERIOD_MILLIS)
                .collect { newPosition ->
                    newPosition?.let { position -> onNewPosition(position) }
                }
        }
    }

    override fun onMapInteractionStarted() {
        // Following stops while the map is dragged. Recovery is blocked until
        // onMapInteractionEnded clears the flag.
        isAutoFocusEnabled.value = false
        currentFocus.value = null
        isUserInteractingWithMap = true
    }

    override fun onMapInteractionEnded() {
        isUserInteractingWithMap = false
        // Records the time and position that the 5 second and 3 meter recovery checks measure
        // from.
        noteMapInteractionMetadata()
    }

    /**
     * Starts the recovery timer at once, without setting isUserInteractingWithMap.
     */
    override fun onUiInteraction() {
        isAutoFocusEnabled.value = false
        currentFocus.value = null
        noteMapInteractionMetadata()
    }

    override fun resumeAutoFocus() {
        if (isAutoFocusEnabled.value) {
            // We already at auto focus mode, do nothing.
            return
        }
        isAutoFocusEnabled.value = true
        // Clearing the stored position makes the movement check pass until the next interaction is
        // noted.
        clearMapInteractionMetadata()
    }

    private fun onNewPosition(position: IkeaPosition) {
        // Ignore unlocked positions.
        if (!position.isLocked) return

        // If auto focus is disabled and we do not have a condition to resume it we do nothing.
        if (!isAutoFocusEnabled.value) {
            // Auto focus only returns by itself once the map is untouched, the user has moved more
            // than 3 meters, and more than 5 seconds have passed.
            if (!shouldResumeAutoFocus(position)) return

            isAutoFocusEnabled.value = true
        }

        // If the user is not at the current selected floor, select the user's floor.
        val currentFloor = buildingManager.currentFloor.value
        // Selecting the floor does not focus on this call. A later position focuses once
        // currentFloor matches floorId.
        if (currentFloor?.id != position.floorId) {
            buildingManager.selectFloor(position.floorId)
            return
        }

        // Focus on the position if it is at the current selected floor.
        updateFocus(position)
    }

    private fun updateFocus(position: IkeaPosition) {
        currentFocus.value = MapFocus(
            coordinate = position.coordinate,
            zoom = AUTO_FOCUS_ZOOM_LEVEL,
            rotation = (position.mainOrientation.degrees + FOCUS_ROTATION_OFFSET.toFloat()).toDouble(),
            applyOffset = true
        )
    }

    private fun shouldResumeAutoFocus(position: IkeaPosition): Boolean {
        return !isUserInteractingWithMap &&
            userMovedFromLastInteractionPosition(position) &&
            userInteractionTimePassed()
    }

    private fun noteMapInteractionMetadata() {
        lastInteractionTimeNano = System.nanoTime()
        // This may be null when no position is known, and then the movement check passes.
        lastInteractionPosition = positioningManager.currentPosition.value
    }

    private fun clearMapInteractionMetadata() {
        lastInteractionTimeNano = 0
        lastInteractionPosition = null
    }

    private fun userMovedFromLastInteractionPosition(newPosition: IkeaPosition): Boolean {
        // If the position before interaction is null, then when position was null we were not locked,
        // so this counts as a passed movement, return true;
        val lastPositionBeforeInteraction = lastInteractionPosition
            ?: return true

        val movementDistanceFromLastInteractionPosition = getDistanceBetweenPositions(newPosition, lastPositionBeforeInteraction)
        // The comparison is strict, so exactly 3 meters is not enough.
        return movementDistanceFromLastInteractionPosition > MIN_MOVEMENT_TO_RECOVER_AUTO_FOCUS_METERS
    }

    private fun userInteractionTimePassed(): Boolean {
        // If the time before interaction is null, then when it was null we were not locked,
        // so this counts as a passed time, return true;
        val lastTimeBeforeInteraction = lastInteractionTimeNano
            ?: return true
        // Differences between System.nanoTime() values stay valid across wraparound. The threshold
        // is 5,000,000,000 ns.
        return System.nanoTime()
            .minus(lastTimeBeforeInteraction) > TimeUnit.SECONDS.toNanos(
            AUTO_FOCUS_RECOVERY_TIME_SECONDS
        )
    }
}
