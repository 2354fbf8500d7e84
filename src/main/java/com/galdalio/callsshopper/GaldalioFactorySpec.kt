package com.galdalio.callsshopper

/**
 * Data for the call page, written as a list of builder calls that the page replays in order, for
 * example currency("AED"), then product(name("Chair"), sku("123")). A call's arguments are JSON
 * values, a nested spec, or a list of items.
 */
data class GaldalioFactorySpec(val calls: List<GaldalioFactoryCall>) {
    fun toJsonValue(): GaldalioJSONValue = GaldalioJSONValue.Arr(calls.map { it.toJsonValue() })
}

/** One item of a list argument: its own arguments and the calls that fill it. */
data class GaldalioFactoryItem(val args: List<GaldalioJSONValue>, val spec: GaldalioFactorySpec) {
    fun toJsonValue(): GaldalioJSONValue = jsonObject(
        "args" to GaldalioJSONValue.Arr(args),
        "calls" to spec.toJsonValue()
    )
}

class GaldalioFactoryCall private constructor(
    val name: String,
    private val argumentKey: String,
    private val argument: GaldalioJSONValue
) {
    /** Serialises as {"method": name, "args"|"spec"|"items": ...}. */
    fun toJsonValue(): GaldalioJSONValue = jsonObject("method" to jsonString(name), argumentKey to argument)

    override fun toString(): String = toJsonValue().toString()

    companion object {
        fun method(name: String, args: List<GaldalioJSONValue>): GaldalioFactoryCall =
            GaldalioFactoryCall(name, "args", GaldalioJSONValue.Arr(args))

        fun method(name: String, spec: GaldalioFactorySpec): GaldalioFactoryCall =
            GaldalioFactoryCall(name, "spec", spec.toJsonValue())

        @JvmName("methodWithItems")
        fun method(name: String, items: List<GaldalioFactoryItem>): GaldalioFactoryCall =
            GaldalioFactoryCall(name, "items", GaldalioJSONValue.Arr(items.map { it.toJsonValue() }))
    }
}
