/*
 * Declares an empty final class with no fields or methods.
 */
package me.lanleza.positioningengine.support.engineManager;

public final class EngineManagerStub {

}
