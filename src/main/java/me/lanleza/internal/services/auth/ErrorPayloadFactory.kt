/*
 * Builds a one-entry map holding the error's message, possibly null, under errorMessage.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.utils.core.LanlezaError

internal class ErrorPayloadFactory(private val error: LanlezaError) {
    operator fun invoke(): Map<String, String?> {
        return mapOf("errorMessage" to error.message)
    }
}
