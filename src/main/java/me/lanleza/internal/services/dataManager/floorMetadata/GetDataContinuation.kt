@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.lanleza.internal.services.dataManager.floorMetadata

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for [FloorMetadataRepositoryImpl.getData].
 */
internal class GetDataContinuation(val owner: FloorMetadataRepositoryImpl, completion: Continuation<Any?>?) :
  ContinuationImpl(completion) {
  var repository: FloorMetadataRepositoryImpl? = null
  var result: Any? = null
  var label = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Marks the call as a resumption of the suspended state machine
    label = label or Int.MIN_VALUE
    // Null and false only satisfy the signature; resumption relies on the state saved in this
    // continuation, not on these arguments.
    return owner.getData(null, false, this)
  }
}
