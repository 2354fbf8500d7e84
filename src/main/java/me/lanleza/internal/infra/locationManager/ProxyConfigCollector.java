/*
 * Copies the fused-provider flag from each emitted InternalConfig onto the ProxyLocationManager
 * and then makes the manager re-apply its configuration.
 */
package me.lanleza.internal.infra.locationManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.internal.services.config.InternalConfig;

/** Applies config changes to the proxy location manager. */
public final class ProxyConfigCollector implements FlowCollector {

    public final ProxyLocationManager manager;

    public ProxyConfigCollector(ProxyLocationManager proxyLocationManager) {
        this.manager = proxyLocationManager;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        this.manager.useFusedLocationProvider = ((InternalConfig) obj).getUseFusedLocationProvider();
        this.manager.applyCurrentConfig();
        return Unit.INSTANCE;
    }
}
