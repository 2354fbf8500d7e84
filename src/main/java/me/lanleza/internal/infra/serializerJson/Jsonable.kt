/*
 * Holds the shared JSON helpers over one Json instance: parsing a string into a type known at run
 * time or given by a reified parameter, and writing JsonElement or Jsonable values as strings.
 */
package me.lanleza.internal.infra.serializerJson

import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

/**
 * A value that writes itself as JSON.
 */
interface Jsonable {
    fun toJsonElement(): JsonElement
}

/** The SDK's JSON settings: lenient, unknown keys skipped. */
val json: Json = Json(builderAction = LenientJsonConfig)

/**
 * The serializer is looked up in the module for the KType. Malformed input throws, and the
 * unchecked cast fails only where a wrong T is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> String.parseAsJson(type: KType): T = json.decodeFromString(json.serializersModule.serializer(type), this) as T

/**
 * typeOf keeps nullability and generic arguments, so a type such as List<Foo?> resolves to the
 * right serializer.
 */
inline fun <reified T> String.parseAsJson(): T = parseAsJson(typeOf<T>())

fun JsonElement.serializeToJsonString(): String = json.encodeToString(JsonElement.serializer(), this)

fun Jsonable.serializeToJsonString(): String = toJsonElement().serializeToJsonString()

fun String.toJsonableString() = JsonableString(this)
