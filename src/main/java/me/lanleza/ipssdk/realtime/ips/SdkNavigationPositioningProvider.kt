/*
 * A cold flow: each collector registers its own positioning listener, and every position update
 * becomes a NavigationPosition stamped with the time provider's current time. Every other callback
 * is ignored. The listener is removed when the collector is cancelled or completes.
 */
package me.lanleza.ipssdk.realtime.ips

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import me.lanleza.ipssdk.api.listeners.IPSPositioningListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSFloor
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.navigation.common.models.NavigationPosition

/** The user's positions from positioning, in the form navigation takes them, while collected. */
internal class SdkNavigationPositioningProvider {
    val positions: Flow<NavigationPosition> = callbackFlow {
        val listener = object : IPSPositioningListener {
            override fun onPositionUpdate(position: IPSPosition) {
                // trySend never suspends the positioning callback; if the flow's buffer is full,
                // this position is dropped.
                trySend(position.toNavigationPosition(CoreLogic.timeProvider.currentTimeMillis))
            }

            override fun onFloorChanged(floor: IPSFloor) = Unit

            override fun onPositioningEngineStateChanged(state: Int) = Unit

            @Deprecated("")
            override fun onCalibrationGestureNeeded(needed: Boolean) = Unit

            override fun onCalibrationGestureNeeded(needed: Boolean, currentFloorOrder: Int?) = Unit

            override fun onCalibrationProgress(progress: Double) = Unit

            override fun onError(error: IPSError) = Unit
        }
        // addIfAbsent keeps the same listener from being registered twice.
        Positioning.positioningListeners.addIfAbsent(listener)
        // callbackFlow requires awaitClose; it keeps the flow open until cancellation and then
        // unregisters the listener.
        awaitClose { Positioning.positioningListeners.remove(listener) }
    }
}
