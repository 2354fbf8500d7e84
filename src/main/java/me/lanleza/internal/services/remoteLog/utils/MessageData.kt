package me.lanleza.internal.services.remoteLog.utils

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** A log message (nested maps, lists and primitives) as the JSON bytes that are stored. */
internal fun Map<String, Any?>.serializeMessageData(): ByteArray = toJsonElement().toString().toByteArray()

internal fun ByteArray.deserializeMessageData(): JsonElement = Json.parseToJsonElement(decodeToString())

/** The messages of a batch as one JSON array. */
internal fun List<Any?>.nestedPrimitiveListToJsonElement(): JsonElement = JsonArray(map { it.toJsonElement() })

private fun Any?.toJsonElement(): JsonElement = when (this) {
    null -> JsonNull
    is JsonElement -> this
    is Number -> JsonPrimitive(this)
    is Boolean -> JsonPrimitive(this)
    is Map<*, *> -> JsonObject(entries.associate { (key, value) -> key.toString() to value.toJsonElement() })
    is Iterable<*> -> JsonArray(map { it.toJsonElement() })
    is Array<*> -> JsonArray(map { it.toJsonElement() })
    else -> JsonPrimitive(toString())
}
