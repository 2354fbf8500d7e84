/*
 * Base exception whose equality and hash rest on its id alone, never on the message.
 */
package me.lanleza.internal.infra.utils.core

import java.util.UUID

open class LanlezaError(
    val id: String = UUID.randomUUID().toString(), override val message: String
) : Exception(message) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanlezaError) return false

        // Two errors with equal ids but different messages still compare equal.
        if (id != other.id) return false

        return true
    }

    override fun hashCode() = id.hashCode()
}
