/*
 * Watches app state values for a CircleGeofenceStrategyImpl. Each time the state is FOREGROUND, it
 * asks the current SystemLocationManager for a single location update.
 */
package me.lanleza.internal.services.geofence.strategy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.internal.infra.locationManager.SystemLocationManager;
import me.lanleza.internal.infra.utils.android.appState.AppState;

public final class ForegroundLocationRequester implements FlowCollector {
    public final CircleGeofenceStrategyImpl strategy;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Only FOREGROUND leads to a request; every other state passes through with no request.
        // The manager is read from locationManagerFlow at each emission, so the one current at
        // that moment is used.
        if ((AppState) value == AppState.FOREGROUND) {
            ((SystemLocationManager) strategy.locationManagerFlow.getValue()).requestSingleUpdate();
        }
        return Unit.INSTANCE;
    }

    public ForegroundLocationRequester(CircleGeofenceStrategyImpl impl) {
        strategy = impl;
    }
}
