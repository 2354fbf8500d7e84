/*
 * Feeds each SystemLocation from a flow into CircleGeofenceStrategyImpl.processLocation, together
 * with the strategy and id fixed at construction. The caller's continuation is passed along so
 * that processing may suspend. One collector serves one id.
 */
package me.lanleza.internal.services.geofence.strategy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.internal.infra.locationManager.SystemLocation;

public final class SecondaryLocationCollector implements FlowCollector {
    public final CircleGeofenceStrategyImpl strategy;
    /**
     * Passed unchanged to every processLocation call that this collector makes.
     */
    public final String strategyId;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        SystemLocation location = (SystemLocation) value;
        Object result = CircleGeofenceStrategyImpl.processLocation(strategy, strategyId, location, continuation);
        // The suspension marker is returned so the collecting coroutine pauses until
        // processLocation resumes it. Any other result from processLocation is dropped and Unit is
        // returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public SecondaryLocationCollector(CircleGeofenceStrategyImpl impl, String id) {
        strategy = impl;
        strategyId = id;
    }
}
