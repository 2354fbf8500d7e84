package me.lanleza.positioningengine.ondevice.mappingData

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.positioningengine.common.util.PositioningEngineError
import me.lanleza.positioningengine.common.util.convert

/**
 * This wraps convert() as a function object, so it can be passed wherever an (LanlezaError) ->
 * PositioningEngineError is expected.
 */
internal object LanlezaErrorMapper : (LanlezaError) -> PositioningEngineError {
    override fun invoke(error: LanlezaError): PositioningEngineError {
        return error.convert()
    }
}
