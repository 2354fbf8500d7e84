/*
 * Declares an empty final class with no state or behaviour.
 */
package me.lanleza.internal.services.sensorsManager.support;

public final class SupportSensorsConfig {}
