/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package me.lanleza.positioningengine.common.models;

public final class WaypointModel {
}
