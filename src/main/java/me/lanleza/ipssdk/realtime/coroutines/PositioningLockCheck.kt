/*
 * Reports a lock only when the engine state is Positioning and lockProgress is at least 1.0.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.common.PositioningUpdate

object PositioningLockCheck
{
    fun check(state: PositioningEngineState, update: PositioningUpdate): Boolean
    {
        // A lockProgress of 0.99 gives false even while Positioning.
        return state is PositioningEngineState.Positioning && update.lockProgress >= 1.0
    }
}
