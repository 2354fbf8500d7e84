/*
 * Relays each emitted Error into the ProxyLocationManager's proxyErrors flow, preserving the order
 * of emission.
 */
package me.lanleza.internal.infra.locationManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

/** Forwards errors to the proxy manager's error flow. */
public final class ProxyErrorsCollector implements FlowCollector {

    public final ProxyLocationManager manager;

    public ProxyErrorsCollector(ProxyLocationManager proxyLocationManager) {
        this.manager = proxyLocationManager;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Object emit = this.manager.proxyErrors.emit((Error) obj, continuation);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE;
    }
}
