/*
 * Suspending extension that starts the engine by delegating to startInternal.
 */
package me.lanleza.positioningengine.ondevice

internal suspend fun OnDeviceEngine.startEngine() {
    startInternal()
}
