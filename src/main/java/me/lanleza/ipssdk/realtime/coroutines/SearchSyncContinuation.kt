/*
 * Holds the state of a suspended searchSync call; when resumed, it records the outcome and calls
 * back into the same service.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package me.lanleza.ipssdk.realtime.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import me.lanleza.ipssdk.realtime.services.rest.ContentRestServiceImpl

class SearchSyncContinuation(
    val service: ContentRestServiceImpl,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var spilledService: ContentRestServiceImpl? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit of label is set before searchSync is re-entered, with this object as its
        // continuation and all other arguments null.
        this.label = this.label or Integer.MIN_VALUE
        return this.service.searchSync(null, null, null, null, null, null, null, this)
    }
}
