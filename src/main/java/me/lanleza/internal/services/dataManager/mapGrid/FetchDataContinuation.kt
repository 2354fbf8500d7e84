/*
 * Holds the saved state of a suspended fetchData call on MapGridRepositoryImpl. When resumed,
 * invokeSuspend stores the result, marks label and calls fetchData again with this object so the
 * call can continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.lanleza.internal.services.dataManager.mapGrid

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchDataContinuation(
    val owner: MapGridRepositoryImpl,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var repository: MapGridRepositoryImpl? = null
    var result: Any? = null
    var label: Int = 0
    var response: MapGridId? = null

    override fun invokeSuspend(result: Result<Any?>): Any? = with(owner) {
        this@FetchDataContinuation.result = result
        // OR with Int.MIN_VALUE sets only the sign bit and keeps the lower bits; for example,
        // label 2 becomes Int.MIN_VALUE + 2.
        this@FetchDataContinuation.label = this@FetchDataContinuation.label or Int.MIN_VALUE
        fetchData(null, this@FetchDataContinuation)
    }
}
