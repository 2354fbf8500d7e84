/*
 * Interface that extends GeofenceStrategy and declares no members of its own.
 */
package me.lanleza.internal.services.geofence.strategy;

public interface GeofenceStrategyContract extends GeofenceStrategy {}
