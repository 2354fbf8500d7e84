/*
 * Defines the positioning engine's error types and maps any LanlezaError onto them. Each subclass
 * carries only a message.
 */
package me.lanleza.positioningengine.common.util

import me.lanleza.internal.infra.utils.core.AuthError
import me.lanleza.internal.infra.utils.core.IOError
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.ServerError

/** What goes wrong in the positioning engine. */
sealed class PositioningEngineError(message: String) : LanlezaError(message = message) {
    class EngineCoreError(message: String) : PositioningEngineError(message)
    class DataError(message: String) : PositioningEngineError(message)
    class NetworkError(message: String) : PositioningEngineError(message)
    class AuthenticationError(message: String) : PositioningEngineError(message)
    class MissingFloors(message: String) : PositioningEngineError(message)
}

/**
 * Checks run in order. An engine error is returned as it is, an AuthError becomes
 * AuthenticationError, and an IOError or ServerError becomes NetworkError. Every other error
 * becomes DataError. Each converted error keeps the original message.
 */
fun LanlezaError.convert(): PositioningEngineError = when (this) {
    is PositioningEngineError -> this
    is AuthError -> PositioningEngineError.AuthenticationError(message)
    is IOError, is ServerError -> PositioningEngineError.NetworkError(message)
    else -> PositioningEngineError.DataError(message)
}

object ErrorConverter {
    /**
     * Wraps convert in an object for callers that want a named converter instead of the extension
     * function.
     */
    fun convert(error: LanlezaError): PositioningEngineError = error.convert()
}

/** A state the engine should never be in: reported, never thrown. */
fun assertionFailure(message: String) {
    // Only logs under the PositioningEngine tag; execution continues afterwards.
    android.util.Log.e("PositioningEngine", "Assertion failure: $message")
}
