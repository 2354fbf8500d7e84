/*
 * Reacts to each permission-state value from a flow. It logs the value, and on true it starts
 * location updates on the FusedLocationManager and then stops further permission monitoring.
 */
package me.lanleza.internal.infra.locationManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/** Starts location updates once the location permission has been granted. */
public final class PermissionMonitorCollector implements FlowCollector {

    public final FusedLocationManager manager;

    public PermissionMonitorCollector(FusedLocationManager fusedLocationManager) {
        this.manager = fusedLocationManager;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        this.manager.getLogger().d("FusedLocationManager", "startPermissionMonitoring() collect called with: isGranted = " + booleanValue);
        if (booleanValue) {
            this.manager.startLocationUpdatesImpl();
            this.manager.stopPermissionMonitoring();
        }
        return Unit.INSTANCE;
    }
}
