package me.lanleza.positioningengine.ondevice

import kotlinx.coroutines.CoroutineScope

/**
 * A factory for coroutine scopes using the outer engine's coroutine context.
 */
internal class ScopeFactory(private val engine: OnDeviceEngine) : () -> CoroutineScope {
    /**
     * Each call builds a new scope over the same context, so any Job in it is shared.
     */
    override fun invoke(): CoroutineScope = CoroutineScope(engine.coroutineContext)
}
