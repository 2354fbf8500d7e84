/*
 * Decodes a search request from a loose JSON payload. Only a missing callback key rejects the
 * payload; the term and page fall back to defaults, and the whole payload is kept as raw.
 */
package com.galdalio.callsshopper

data class GaldalioSearchRequest(
    val term: String,
    val page: Int,
    val callbackKey: String,
    val raw: GaldalioJSONValue = GaldalioJSONValue.Null
) {
    companion object {
        fun decode(payload: GaldalioJSONValue): GaldalioSearchRequest? {
            val object_ = payload as? GaldalioJSONValue.Obj ?: return null
            // A payload that is not an object, or whose callbackId is missing, not a string or
            // empty, makes decode return null.
            val callbackKey = (object_.entries["callbackId"] as? GaldalioJSONValue.Str)?.value
                ?.takeIf { it.isNotEmpty() } ?: return null

            // A missing or non-string term becomes "" rather than failing the decode.
            val term = (object_.entries["term"] as? GaldalioJSONValue.Str)?.value
                ?: ""

            // Each numeric kind is coerced to Int. For example, a Double of 2.9 truncates to 2,
            // and "3" parses to 3, while "abc", a missing page or any other kind gives 1. No range
            // check is made, so "0" or -5 pass through unchanged.
            val page = when (object_.entries["page"]) {
                is GaldalioJSONValue.Int -> (object_.entries["page"] as GaldalioJSONValue.Int).value
                is GaldalioJSONValue.Long -> (object_.entries["page"] as GaldalioJSONValue.Long).value.toInt()
                is GaldalioJSONValue.Double -> (object_.entries["page"] as GaldalioJSONValue.Double).value.toInt()
                is GaldalioJSONValue.Str -> (object_.entries["page"] as GaldalioJSONValue.Str).value.toIntOrNull() ?: 1
                else -> 1
            }

            return GaldalioSearchRequest(
                term = term,
                page = page,
                callbackKey = callbackKey,
                raw = payload
            )
        }
    }
}
