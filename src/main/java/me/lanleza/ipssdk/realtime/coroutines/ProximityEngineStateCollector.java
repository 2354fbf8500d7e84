/*
 * Flow collector bound to one ProximityEventManagerImpl. It passes every emitted
 * PositioningEngineState straight to that manager's new-engine-state handler, with no filtering,
 * and returns Unit without suspending.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.ipssdk.realtime.ips.proximity.local.ProximityEventManagerImpl;
import me.lanleza.positioningengine.common.PositioningEngineState;

public final class ProximityEngineStateCollector implements FlowCollector {
    public final ProximityEventManagerImpl proximityManager;

    public ProximityEngineStateCollector(ProximityEventManagerImpl proximityEventManagerImpl) {
        this.proximityManager = proximityEventManagerImpl;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ProximityEventManagerImpl._access$onNewEngineState(this.proximityManager, (PositioningEngineState) obj);
        return Unit.INSTANCE;
    }
}
