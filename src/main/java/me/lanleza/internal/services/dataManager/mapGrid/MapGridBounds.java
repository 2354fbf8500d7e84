/*
 * Declares MapGridBounds, a final class with no members of its own.
 */
package me.lanleza.internal.services.dataManager.mapGrid;

public final class MapGridBounds {
}
