package com.galdalio.callsshopper

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * A JSON value as exchanged with the embedded call page. toString gives the value's JSON text, so
 * it can be handed to a JSON parser as is.
 */
sealed class GaldalioJSONValue {
    data class Str(val value: String) : GaldalioJSONValue()
    data class Int(val value: kotlin.Int) : GaldalioJSONValue()
    data class Long(val value: kotlin.Long) : GaldalioJSONValue()
    data class Double(val value: kotlin.Double) : GaldalioJSONValue()
    data class Bool(val value: Boolean) : GaldalioJSONValue()
    data class Obj(val entries: Map<String, GaldalioJSONValue>) : GaldalioJSONValue()
    data class Arr(val items: List<GaldalioJSONValue>) : GaldalioJSONValue()
    object Null : GaldalioJSONValue()

    final override fun toString(): String = when (this) {
        is Str -> JSONObject.quote(value)
        is Int -> value.toString()
        is Long -> value.toString()
        // JSON has no NaN or infinity, so those are written as null.
        is Double -> if (value.isFinite()) value.toString() else "null"
        is Bool -> value.toString()
        is Obj -> entries.entries.joinToString(",", "{", "}") { JSONObject.quote(it.key) + ":" + it.value }
        is Arr -> items.joinToString(",", "[", "]")
        Null -> "null"
    }

    companion object {
        /** Parses JSON text; throws org.json.JSONException when it is not JSON. */
        fun parse(json: String): GaldalioJSONValue = from(JSONTokener(json).nextValue())

        private fun from(value: Any?): GaldalioJSONValue = when (value) {
            null, JSONObject.NULL -> Null
            is JSONObject -> Obj(value.keys().asSequence().associateWith { from(value.opt(it)) })
            is JSONArray -> Arr((0 until value.length()).map { from(value.opt(it)) })
            is String -> Str(value)
            is Boolean -> Bool(value)
            is kotlin.Int -> Int(value)
            is kotlin.Long -> Long(value)
            is Number -> Double(value.toDouble())
            else -> Str(value.toString())
        }
    }
}

fun jsonString(value: String): GaldalioJSONValue = GaldalioJSONValue.Str(value)

fun jsonInt(value: Int): GaldalioJSONValue = GaldalioJSONValue.Int(value)

/** Any number, widened to a double: 19.99f gives 19.989999771118164. */
fun jsonDouble(value: Number): GaldalioJSONValue = GaldalioJSONValue.Double(value.toDouble())

fun jsonBool(value: Boolean): GaldalioJSONValue = GaldalioJSONValue.Bool(value)

/** Keys keep their order; a repeated key keeps its first place and takes the last value. */
fun jsonObject(vararg entries: Pair<String, GaldalioJSONValue>): GaldalioJSONValue = GaldalioJSONValue.Obj(linkedMapOf(*entries))
