/*
 * Routes each SystemLocation from a flow into GeofenceStrategyByScope.processLocation, along with
 * the scope strategy and id given at construction. The caller's continuation is passed through so
 * that processing may suspend.
 */
package me.lanleza.internal.services.geofence.strategy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.internal.infra.locationManager.SystemLocation;

public final class ZoneLocationCollector implements FlowCollector {
    public final GeofenceStrategyByScope strategy;
    /**
     * Fixed for the collector's lifetime and included in every processLocation call.
     */
    public final String strategyId;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        SystemLocation location = (SystemLocation) value;
        Object result = GeofenceStrategyByScope.processLocation(strategy, strategyId, location, continuation);
        // Returning the suspension marker lets the collecting coroutine wait for processLocation
        // to resume it; any other result is discarded in favour of Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public ZoneLocationCollector(GeofenceStrategyByScope scopeStrategy, String id) {
        strategy = scopeStrategy;
        strategyId = id;
    }
}
