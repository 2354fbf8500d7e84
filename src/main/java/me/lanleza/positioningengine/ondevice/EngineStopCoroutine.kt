/*
 * Suspending extension that stops the engine by delegating to stopInternal.
 */
package me.lanleza.positioningengine.ondevice

internal suspend fun OnDeviceEngine.stopEngine() {
    stopInternal()
}
