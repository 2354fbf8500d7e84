/*
 * Flow collector bound to one ProximityEventManagerImpl. It passes every emitted PositioningUpdate
 * straight to that manager's new-position handler, with no filtering, and returns Unit without
 * suspending.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.ipssdk.realtime.ips.proximity.local.ProximityEventManagerImpl;
import me.lanleza.positioningengine.common.PositioningUpdate;

public final class ProximityPositionCollector implements FlowCollector {
    public final ProximityEventManagerImpl proximityManager;

    public ProximityPositionCollector(ProximityEventManagerImpl proximityEventManagerImpl) {
        this.proximityManager = proximityEventManagerImpl;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ProximityEventManagerImpl._access$onNewPosition(this.proximityManager, (PositioningUpdate) obj);
        return Unit.INSTANCE;
    }
}
