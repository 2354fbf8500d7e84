/*
 * Converts one box entry of the obstacles body to a Double; an element that isn't a primitive
 * number throws.
 */
package me.lanleza.internal.services.dataManager.obstacles

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonPrimitive

class BoxReader: (JsonElement) -> Double {
    override fun invoke(element: JsonElement): Double =
        element.jsonPrimitive.double

    companion object {
        /**
         * Stateless, so one shared instance is reused by ObstaclesBodyParser.
         */
        val instance = BoxReader()
    }
}
