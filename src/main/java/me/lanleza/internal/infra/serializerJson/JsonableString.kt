/*
 * Wraps one String and converts it to a JSON string primitive, which is quoted and escaped when
 * encoded.
 */
package me.lanleza.internal.infra.serializerJson

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

@JvmInline
value class JsonableString(
    private val value: String,
) : Jsonable {
    override fun toJsonElement(): JsonElement {
        return JsonPrimitive(value)
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
