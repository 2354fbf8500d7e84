/*
 * Reacts to connectivity values for an EventManagerImpl. It starts a reconnect when the network is
 * reported connected, reconnect is enabled and the manager is not already ONLINE.
 */
package me.lanleza.internal.services.eventManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ConnectivityCollector implements FlowCollector {
    public final EventManagerImpl manager;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Each emitted value is cast to Boolean and unboxed, so a null value throws
        // NullPointerException.
        boolean isConnected = (Boolean) value;
        EventManagerImpl eventManager = manager;
        // With reconnect enabled and connected true, a state of CONNECTING triggers a reconnect.
        // Connected false, a state of ONLINE or reconnect disabled does nothing.
        if (eventManager.reconnectEnabled && isConnected && eventManager.connectionState.getValue() != EventManagerState.ONLINE) {
            EventManagerImpl.triggerReconnect(manager);
        }
        return Unit.INSTANCE;
    }

    public ConnectivityCollector(EventManagerImpl eventManager) {
        manager = eventManager;
    }
}
