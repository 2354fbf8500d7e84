/*
 * Forwards the engine state and the insides map unchanged to handleGeofenceInside on the current
 * building and floor receiver.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.positioning.CurrentBuildingAndFloor
import me.lanleza.positioningengine.common.PositioningEngineState

private suspend fun CurrentBuildingAndFloor.GeofenceInsideHandler(
    engineState: PositioningEngineState,
    insides: Map<*, *>
) {
    handleGeofenceInside(engineState, insides)
}
