/*
 * Error pairing a numeric code with a message, and toString shows both.
 */
package me.lanleza.internal.infra.utils.core

class ServerError(
    val code: Int,
    message: String,
) : LanlezaError(
    message = message,
) {
    override fun toString() = "ServerError(code=$code, message=$message)"
}
