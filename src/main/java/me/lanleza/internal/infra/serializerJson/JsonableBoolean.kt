/*
 * Wraps one Boolean and converts it to the JSON literal true or false.
 */
package me.lanleza.internal.infra.serializerJson

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

@JvmInline
value class JsonableBoolean(
    private val value: Boolean,
) : Jsonable {
    override fun toJsonElement(): JsonElement {
        // This is an unquoted primitive, unlike a string holding "true".
        return JsonPrimitive(value)
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
