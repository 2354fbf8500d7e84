/*
 * Wraps a list of Jsonable values and converts it into a kotlinx JSON array.
 */
package me.lanleza.internal.infra.serializerJson

import java.io.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

class JsonableArray(
    private val raw: List<Jsonable>,
) : Jsonable, Serializable {
    override fun toJsonElement(): JsonElement {
        // Each item converts itself in list order, so nesting recurses; an empty list gives [].
        return JsonArray(
            content = raw.map { it.toJsonElement() },
        )
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
