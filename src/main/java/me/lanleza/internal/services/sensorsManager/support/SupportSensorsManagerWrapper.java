/*
 * Implements the empty listener interface and holds a SupportSensorsManagerImpl reference that is
 * set once in the constructor.
 */
package me.lanleza.internal.services.sensorsManager.support;

public final class SupportSensorsManagerWrapper implements SupportSensorsListener {
    public final SupportSensorsManagerImpl manager;

    public SupportSensorsManagerWrapper(SupportSensorsManagerImpl manager) {
        this.manager = manager;
    }
}
