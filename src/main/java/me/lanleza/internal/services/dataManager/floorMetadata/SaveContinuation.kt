/*
 * Holds resume state for a suspending save on FloorMetadataRepositoryImpl: the last Result, a
 * label and slots for metadata and a repository. The suppression lets it extend the internal
 * ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.lanleza.internal.services.dataManager.floorMetadata

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SaveContinuation(public val store: FloorMetadataRepositoryImpl, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var metadata: FloorMetadataWithSvgImage? = null
    var savedStore: FloorMetadataRepositoryImpl? = null

    // Marks the state machine as resumed and re-enters save with this continuation.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Integer.MIN_VALUE sets the sign bit and keeps label's lower bits, e.g. 1 becomes
        // -2147483647.
        this.label = label or Integer.MIN_VALUE
        return store.save(null, null, this)
    }
}
