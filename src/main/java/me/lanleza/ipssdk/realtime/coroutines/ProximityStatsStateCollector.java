/*
 * Flow collector that translates engine states into positioning-session start and stop calls on
 * one ProximityStatsManagerImpl, then returns Unit without suspending.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.ipssdk.realtime.ips.proximity.ProximityStatsManagerImpl;
import me.lanleza.positioningengine.common.PositioningEngineState;

public final class ProximityStatsStateCollector implements FlowCollector {
    public final ProximityStatsManagerImpl statsManager;

    public ProximityStatsStateCollector(ProximityStatsManagerImpl proximityStatsManagerImpl) {
        this.statsManager = proximityStatsManagerImpl;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        PositioningEngineState state = (PositioningEngineState) obj;
        // Calibrating and Idle both count as a stopped session and Positioning as a started one;
        // any other state is ignored. Nothing here tracks the previous state, so a repeated state
        // calls the same handler again.
        if (state instanceof PositioningEngineState.Calibrating || state instanceof PositioningEngineState.Idle) {
            ProximityStatsManagerImpl._access$onPositioningSessionStopped(this.statsManager);
        } else if (state instanceof PositioningEngineState.Positioning) {
            ProximityStatsManagerImpl._access$onPositioningSessionStarted(this.statsManager);
        }
        return Unit.INSTANCE;
    }
}
