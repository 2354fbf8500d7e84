/*
 * Wraps one Number and converts it to an unquoted JSON numeric primitive.
 */
package me.lanleza.internal.infra.serializerJson

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

@JvmInline
value class JsonableNumber(
    private val value: Number,
) : Jsonable {
    override fun toJsonElement(): JsonElement {
        // The text comes from the number's toString, so the Int 3 and the Double 3.0 render
        // differently.
        return JsonPrimitive(value)
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
