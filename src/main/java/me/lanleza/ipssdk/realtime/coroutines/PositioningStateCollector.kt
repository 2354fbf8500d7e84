/*
 * Handles each engine state change. It logs the state, tells the system state manager whether
 * calibration is active, and then passes the state to CoreLogic's session handling.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.flow.FlowCollector

import me.lanleza.internal.services.systemStateManager.EngineEvent
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.positioningengine.common.PositioningEngineState

internal val PositioningStateCollector: FlowCollector<PositioningEngineState> =
    FlowCollector { state ->
        CoreLogic.logger.d(CoreLogic.TAG, "onStateChanged() called with: state = [$state]")
        // Sent for every state, so any state other than Calibrating reports false.
        CoreLogic.systemStateManager.onEngineEvent(
            EngineEvent.IsCalibrationActiveChanged(state is PositioningEngineState.Calibrating)
        )
        CoreLogic.onSessionStateChanged(state)
    }
