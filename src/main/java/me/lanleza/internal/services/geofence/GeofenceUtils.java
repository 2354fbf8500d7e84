/*
 * Declares a final class in the geofence package with no members.
 */
package me.lanleza.internal.services.geofence;

public final class GeofenceUtils {}
