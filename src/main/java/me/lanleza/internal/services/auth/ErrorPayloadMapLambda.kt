/*
 * Public counterpart of the error payload builder, mapping errorMessage to the error's message.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.utils.core.LanlezaError

class ErrorPayloadMapLambda(private val error: LanlezaError) {
    operator fun invoke(): Map<String, String?> {
        return mapOf("errorMessage" to error.message)
    }
}
