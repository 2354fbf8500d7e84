/*
 * Passes each map from an upstream flow to setValue on the polygonal status holder of a
 * BuildingGeofenceManagerImpl.
 */
package me.lanleza.internal.services.geofence;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PolygonalStatusCollector implements FlowCollector {
    public final BuildingGeofenceManagerImpl manager;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast does not check generic types; a non-null value that is not a Map throws
        // ClassCastException.
        Map map = (Map) value;
        manager.getPolygonalStatus().setValue(map);
        return Unit.INSTANCE;
    }

    public PolygonalStatusCollector(BuildingGeofenceManagerImpl impl) {
        manager = impl;
    }
}
