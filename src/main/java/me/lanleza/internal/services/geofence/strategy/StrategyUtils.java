/*
 * Declares a final class in the strategy package with no members.
 */
package me.lanleza.internal.services.geofence.strategy;

public final class StrategyUtils {}
