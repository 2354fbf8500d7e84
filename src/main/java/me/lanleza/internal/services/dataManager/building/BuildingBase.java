/*
 * Declares BuildingBase, an abstract class with no members of its own.
 */
package me.lanleza.internal.services.dataManager.building;

public abstract class BuildingBase {
}
