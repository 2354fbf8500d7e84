/*
 * Declares BuildingConstants, a final class with no fields or methods.
 */
package me.lanleza.internal.services.dataManager.building;

public final class BuildingConstants {
}
