/*
 * Keeps the suspended state of a handleGeofenceInside call on a CurrentBuildingAndFloor and
 * re-enters that call when the coroutine resumes.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import me.lanleza.ipssdk.realtime.ips.positioning.CurrentBuildingAndFloor

class HandleGeofenceInsideContinuation(
    val buildingAndFloor: CurrentBuildingAndFloor,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var label = 0
    var result: Any? = null
    var currentFloor: CurrentBuildingAndFloor? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit of label is set before re-entry, and this object is passed as the
        // continuation.
        label = label or Int.MIN_VALUE
        return buildingAndFloor.handleGeofenceInside(null, null, this)
    }

}
