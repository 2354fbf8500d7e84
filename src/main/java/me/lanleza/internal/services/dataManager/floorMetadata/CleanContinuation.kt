@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.lanleza.internal.services.dataManager.floorMetadata

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for [FloorMetadataRepositoryImpl.clean].
 */
internal class CleanContinuation(val owner: FloorMetadataRepositoryImpl, completion: Continuation<Any?>?) :
  ContinuationImpl(completion) {
  var repository: FloorMetadataRepositoryImpl? = null
  var result: Any? = null
  var label = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Marks the call as a resumption of the suspended state machine
    label = label or Int.MIN_VALUE
    // Re-enters clean with this continuation; clean takes no other arguments, and its progress is
    // held in repository and label.
    return owner.clean(this)
  }
}
