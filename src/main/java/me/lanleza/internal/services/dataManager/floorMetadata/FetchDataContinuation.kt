@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.lanleza.internal.services.dataManager.floorMetadata

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for [FloorDataFetcher.fetchData].
 */
internal class FetchDataContinuation(val owner: FloorDataFetcher, completion: Continuation<Any?>?) :
  ContinuationImpl(completion) {
  var floorData: FloorFetchData? = null
  var fetcher: FloorDataFetcher? = null
  var result: Any? = null
  var label = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Marks the call as a resumption of the suspended state machine
    label = label or Int.MIN_VALUE
    // The argument is null because a resumed fetchData reads its state from this continuation's
    // saved fields, not from its parameters.
    return owner.fetchData(null, this)
  }
}
