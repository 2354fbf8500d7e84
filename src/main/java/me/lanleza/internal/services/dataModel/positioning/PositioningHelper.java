/*
 * Declares a final class in the positioning package that holds no fields or methods.
 */
package me.lanleza.internal.services.dataModel.positioning;

public final class PositioningHelper {}
