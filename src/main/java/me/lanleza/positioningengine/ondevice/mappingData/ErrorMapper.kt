/*
 * Function object that turns a LanlezaError into an Exception through ErrorConverter, so it can be
 * passed straight to mapFailure.
 */
package me.lanleza.positioningengine.ondevice.mappingData

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.positioningengine.common.util.ErrorConverter

object ErrorMapper: (LanlezaError) -> Exception {
    override fun invoke(error: LanlezaError): Exception {
        return ErrorConverter.convert(error)
    }
}
