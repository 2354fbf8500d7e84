/*
 * Declares MapGridLogSink, an interface with no methods of its own.
 */
package me.lanleza.internal.services.dataManager.mapGrid;

public interface MapGridLogSink {
}
