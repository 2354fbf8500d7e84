/*
 * Holds the paused state of FloorMetadataRepositoryImpl.cleanData and resumes it by calling that
 * method again; the suppression permits extending the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.lanleza.internal.services.dataManager.floorMetadata

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for [FloorMetadataRepositoryImpl.cleanData].
 */
internal class CleanDataContinuation(val owner: FloorMetadataRepositoryImpl, completion: Continuation<Any?>?) :
  ContinuationImpl(completion) {
  var floorData: FloorFetchData? = null
  var cleaner: FloorMetadataRepositoryImpl? = null
  var result: Any? = null
  var label = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Marks the call as a resumption of the suspended state machine
    label = label or Int.MIN_VALUE
    // Passes null data, so the resumed call must read its state from this object.
    return owner.cleanData(null, this)
  }
}
