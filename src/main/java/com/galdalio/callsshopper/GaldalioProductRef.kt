package com.galdalio.callsshopper

/**
 * A product the call page asks data for: the reference text and what kind of reference it is.
 */
data class GaldalioProductRef(
    val ref: String,
    val kind: Kind,
    val galdalioId: String? = null,
    val callbackKey: String = "",
    val raw: GaldalioJSONValue = GaldalioJSONValue.Null
) {
    sealed class Kind(val rawValue: String) {
        object ScannedCode : Kind("scannedCode")
        object ProductReference : Kind("productReference")
        object Url : Kind("url")
        class Unknown(rawValue: String) : Kind(rawValue)

        companion object {
            fun from(rawValue: String): Kind =
                listOf(ScannedCode, ProductReference, Url).firstOrNull { it.rawValue == rawValue } ?: Unknown(rawValue)
        }
    }

    companion object {
        /** A missing or empty callbackId rejects the request; a missing ref becomes empty. */
        fun decode(payload: GaldalioJSONValue): GaldalioProductRef? {
            val entries = (payload as? GaldalioJSONValue.Obj)?.entries ?: return null
            val callbackKey = entries["callbackId"]?.asString()?.takeIf { it.isNotEmpty() } ?: return null
            return GaldalioProductRef(
                ref = entries["ref"]?.asString() ?: "",
                kind = Kind.from(entries["kind"]?.asString() ?: ""),
                galdalioId = entries["galdalioId"]?.asString(),
                callbackKey = callbackKey,
                raw = payload
            )
        }
    }
}
