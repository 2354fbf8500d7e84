/*
 * Declares CoordinateConverterCompanion, a final class with no members.
 */
package me.lanleza.internal.services.dataManager.buildingCoordinateConverter;

public final class CoordinateConverterCompanion {
}
