package com.galdalio.callsshopper

// Later tags with the same key replace earlier ones, keeping first-seen order.
fun List<GaldalioTrackingTag>.toJsonArray(): GaldalioJSONValue {
    // Reassigning an existing key in a LinkedHashMap keeps its original position.
    val byKey = linkedMapOf<String, GaldalioTrackingTag>()
    for (tag in this) {
        byKey[tag.key] = tag
    }
    return GaldalioJSONValue.Arr(byKey.values.map { it.toJsonValue() })
}
