/*
 * Empty final class; EngineManagerImpl keeps one instance in a static field.
 */
package me.lanleza.positioningengine.support.engineManager;

public final class EngineManagerCompanion {

}
