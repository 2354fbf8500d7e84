/*
 * Parses one space of a login answer and turns it into the SDK's Space.
 */
package me.lanleza.internal.services.auth.rest

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.auth.Space

@Serializable
data class SpaceResponse(val id: String, val name: String) {
    fun toSpace() = Space(id, name)
}
