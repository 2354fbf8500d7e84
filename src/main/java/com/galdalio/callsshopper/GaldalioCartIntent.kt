package com.galdalio.callsshopper

/**
 * A cart change the agent asks for: the product's SKU and the wanted quantity.
 */
data class GaldalioCartIntent(
    val sku: String,
    val quantity: Int,
    val raw: GaldalioJSONValue = GaldalioJSONValue.Null
) {
    companion object {
        /**
         * A missing SKU decodes as empty (the host rejects it); a missing or unreadable quantity
         * gives 1, and a fractional one is truncated.
         */
        fun decode(payload: GaldalioJSONValue): GaldalioCartIntent? {
            val entries = (payload as? GaldalioJSONValue.Obj)?.entries ?: return null
            val quantity = when (val value = entries["quantity"]) {
                is GaldalioJSONValue.Int -> value.value
                is GaldalioJSONValue.Long -> value.value.toInt()
                is GaldalioJSONValue.Double -> value.value.toInt()
                is GaldalioJSONValue.Str -> value.value.toIntOrNull() ?: 1
                else -> 1
            }
            return GaldalioCartIntent(entries["sku"]?.asString() ?: "", quantity, payload)
        }
    }
}
