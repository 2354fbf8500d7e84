/*
 * Reads the text out of a JSON string value and returns null for every other kind of value.
 */
@file:JvmName("GaldalioProductRefKt")

package com.galdalio.callsshopper

internal fun GaldalioJSONValue.asString(): String? {
    return when (this) {
        is GaldalioJSONValue.Str -> value
        else -> null
    }
}
