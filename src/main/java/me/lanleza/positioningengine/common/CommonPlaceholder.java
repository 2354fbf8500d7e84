/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package me.lanleza.positioningengine.common;

public final class CommonPlaceholder {
}
