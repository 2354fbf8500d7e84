/*
 * Turns a LanlezaError from the data layer into the engine's PositioningEngineError through
 * convert, so that it can be passed wherever a mapping function is expected.
 */
package me.lanleza.positioningengine.ondevice.mappingData

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.positioningengine.common.util.PositioningEngineError
import me.lanleza.positioningengine.common.util.convert

/** Floor data failures as the engine's errors. */
internal object FloorDataErrorMapper : (LanlezaError) -> PositioningEngineError {
    override fun invoke(error: LanlezaError): PositioningEngineError = error.convert()
}
