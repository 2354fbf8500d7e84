/*
 * Relays each emitted SystemLocation into the ProxyLocationManager's proxyLocationUpdates flow,
 * one value per emission.
 */
package me.lanleza.internal.infra.locationManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

/** Forwards system locations to the proxy manager's location updates flow. */
public final class ProxyLocationUpdatesCollector implements FlowCollector {

    public final ProxyLocationManager manager;

    public ProxyLocationUpdatesCollector(ProxyLocationManager proxyLocationManager) {
        this.manager = proxyLocationManager;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Object emit = this.manager.proxyLocationUpdates.emit((SystemLocation) obj, continuation);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE;
    }
}
