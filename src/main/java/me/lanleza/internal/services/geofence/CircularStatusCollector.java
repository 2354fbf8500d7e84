/*
 * Passes each map from an upstream flow to setValue on the circular status holder of a
 * BuildingGeofenceManagerImpl.
 */
package me.lanleza.internal.services.geofence;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CircularStatusCollector implements FlowCollector {
    public final BuildingGeofenceManagerImpl manager;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The raw cast does not check key or value types; a non-null value that is not a Map
        // throws ClassCastException.
        Map map = (Map) value;
        manager.getCircularStatus().setValue(map);
        return Unit.INSTANCE;
    }

    public CircularStatusCollector(BuildingGeofenceManagerImpl impl) {
        manager = impl;
    }
}
