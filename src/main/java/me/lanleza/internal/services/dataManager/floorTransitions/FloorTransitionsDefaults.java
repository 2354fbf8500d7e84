/*
 * Declares FloorTransitionsDefaults, a final class without fields or methods.
 */
package me.lanleza.internal.services.dataManager.floorTransitions;

public final class FloorTransitionsDefaults {
}
