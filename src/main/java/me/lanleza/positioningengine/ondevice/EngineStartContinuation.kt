@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package me.lanleza.positioningengine.ondevice

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resume state for OnDeviceEngine.start. Resuming re-enters start with this object, which
 * continues from the stored label.
 */
class EngineStartContinuation(private val owner: OnDeviceEngine, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the continuation as resumed so the state machine reuses it
        this.label = this.label or Int.MIN_VALUE
        return owner.start(this)
    }
}
