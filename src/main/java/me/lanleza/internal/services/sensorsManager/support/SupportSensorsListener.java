/*
 * Declares an empty interface that SupportSensorsManagerWrapper implements.
 */
package me.lanleza.internal.services.sensorsManager.support;

public interface SupportSensorsListener {}
