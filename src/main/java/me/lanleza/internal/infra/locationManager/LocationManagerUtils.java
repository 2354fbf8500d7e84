/*
 * Declares an empty final class with no members or behavior.
 */
package me.lanleza.internal.infra.locationManager;

public final class LocationManagerUtils {}
