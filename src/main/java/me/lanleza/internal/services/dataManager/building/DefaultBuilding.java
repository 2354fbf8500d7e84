/*
 * Keeps one shared DefaultBuilding, created when the class is initialized.
 */
package me.lanleza.internal.services.dataManager.building;

public final class DefaultBuilding extends BuildingBase {
    public static final DefaultBuilding instance = new DefaultBuilding();
}
