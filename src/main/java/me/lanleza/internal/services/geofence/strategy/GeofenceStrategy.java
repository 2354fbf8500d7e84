/*
 * Describes a geofence strategy. It has a mutable shared flow of statuses, ways to judge one
 * building either on its own or against a given SystemLocation, and lifecycle calls to start, stop
 * and clean it.
 */
package me.lanleza.internal.services.geofence.strategy;

import kotlinx.coroutines.flow.MutableSharedFlow;

import me.lanleza.internal.infra.locationManager.SystemLocation;
import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus;
import me.lanleza.internal.services.geofence.models.GeofenceBuilding;

public interface GeofenceStrategy {
    MutableSharedFlow getStatusFlow();

    BuildingGeofenceStatus evaluate(GeofenceBuilding building);

    BuildingGeofenceStatus evaluateWithLocation(GeofenceBuilding building, SystemLocation location);

    void start();

    void stop();

    void clean();
}
