/*
 * Holds the state for resuming OnDeviceEngine.loadFloor. The building, engine state, floor
 * metadata, timestamp and other fields are public and never set here. Only label and result change
 * in this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package me.lanleza.positioningengine.ondevice

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.ondevice.mappingData.MappingData.Building
import me.lanleza.positioningengine.ondevice.mappingData.MappingData.Building.BuildingInfo.FloorMetadata

class FloorLoadContinuation(private val engine: OnDeviceEngine, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var savedEngine: OnDeviceEngine? = null
    var building: Building? = null
    var state: PositioningEngineState? = null
    var value: Any? = null
    var serializable: Serializable? = null
    var floorMetadata: FloorMetadata? = null
    var timestamp: Long = 0L
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the continuation as resumed so the state machine reuses it
        this.label = this.label or Integer.MIN_VALUE
        // Each resume calls loadFloor again with null and 0L and this continuation, so anything it
        // needs from before the suspension has to come from this object's fields.
        return engine.loadFloor(null, 0L, this)
    }
}
