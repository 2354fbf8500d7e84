@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package me.lanleza.positioningengine.ondevice

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resume state for OnDeviceEngine.stop. savedEngine keeps the engine across the suspension, and
 * resuming re-enters stop with this object.
 */
class EngineStopContinuation(private val engine: OnDeviceEngine, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    var savedEngine: OnDeviceEngine? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the continuation as resumed so the state machine reuses it
        this.label = this.label or Int.MIN_VALUE
        return engine.stop(this)
    }
}
