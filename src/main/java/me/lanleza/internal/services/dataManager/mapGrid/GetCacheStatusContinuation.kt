/*
 * Holds the saved state of a suspended getCacheStatus call on MapGridRepositoryImpl, including a
 * MapGridRecord. When resumed, invokeSuspend stores the result, marks label and calls
 * getCacheStatus again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.lanleza.internal.services.dataManager.mapGrid

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetCacheStatusContinuation(
    val owner: MapGridRepositoryImpl,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var repository: MapGridRepositoryImpl? = null
    var result: Any? = null
    var label: Int = 0
    var record: MapGridRecord? = null

    override fun invokeSuspend(result: Result<Any?>): Any? = with(owner) {
        this@GetCacheStatusContinuation.result = result
        // Only the sign bit changes; for example, label 1 becomes -2147483647, and its lower bits
        // still read 1.
        this@GetCacheStatusContinuation.label = this@GetCacheStatusContinuation.label or Int.MIN_VALUE
        getCacheStatus(null, this@GetCacheStatusContinuation)
    }
}
