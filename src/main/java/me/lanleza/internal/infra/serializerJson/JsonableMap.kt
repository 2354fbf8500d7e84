/*
 * Wraps a string-keyed map of Jsonable values and converts it to a JSON object, converting each
 * value recursively.
 */
package me.lanleza.internal.infra.serializerJson

import java.io.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class JsonableMap(
    private val raw: HashMap<String, Jsonable>,
) : Jsonable, Serializable {
    fun toHashMap(): HashMap<String, Jsonable> {
        // The same map is returned, not a copy, so edits to it change later output.
        return raw
    }

    override fun toJsonElement(): JsonElement {
        return JsonObject(content = raw.mapValues { it.value.toJsonElement() })
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
