/*
 * Pairs a key with a JSON value, and accepts plain strings, doubles or booleans through secondary
 * constructors.
 */
package com.galdalio.callsshopper

/**
 * Tag made of a [key] and a JSON [value].
 */
data class GaldalioTrackingTag(val key: String, val value: GaldalioJSONValue) {
    constructor(key: String, string: String) : this(key, GaldalioJSONValue.Str(string))
    constructor(key: String, number: Double) : this(key, GaldalioJSONValue.Double(number))
    constructor(key: String, bool: Boolean) : this(key, GaldalioJSONValue.Bool(bool))

    /**
     * Renders as an object with two fields: the key as a string, and the value unchanged.
     */
    fun toJsonValue(): GaldalioJSONValue = jsonObject("key" to GaldalioJSONValue.Str(key), "value" to value)
}
