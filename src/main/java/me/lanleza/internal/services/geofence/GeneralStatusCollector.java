/*
 * Passes each GeneralGeofenceStatus from an upstream flow to setValue on the current status holder
 * of a GeneralGeofenceStatusProviderImpl.
 */
package me.lanleza.internal.services.geofence;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class GeneralStatusCollector implements FlowCollector {
    public final GeneralGeofenceStatusProviderImpl provider;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value of any other non-null type throws ClassCastException here, before the holder is
        // touched.
        GeneralGeofenceStatus status = (GeneralGeofenceStatus) value;
        provider.getCurrentStatus().setValue(status);
        return Unit.INSTANCE;
    }

    public GeneralStatusCollector(GeneralGeofenceStatusProviderImpl impl) {
        provider = impl;
    }
}
