/*
 * Decodes one polygon JSON object from the poly entry into Obstacles.Polygon. Its x, y and
 * sidesLengths entries are each read through MatlabTwoLevelArray.fromJson with a Double reader.
 */
package me.lanleza.internal.services.dataManager.obstacles

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

import me.lanleza.internal.services.dataManager.utils.MatlabTwoLevelArray

internal class PolygonDecoder(val receiver: ObstacleJsonContext): (JsonElement) -> Obstacles.Polygon {
    /**
     * An element that isn't a JSON object throws here. A missing key passes null to fromJson.
     */
    override fun invoke(element: JsonElement): Obstacles.Polygon = with (element.jsonObject) {
        Obstacles.Polygon(
            x = MatlabTwoLevelArray.fromJson(get("x"), XValueReader.instance),
            y = MatlabTwoLevelArray.fromJson(get("y"), YValueReader.instance),
            sidesLengths = MatlabTwoLevelArray.fromJson(get("sidesLengths"), SidesLengthsReader.instance)
        )
    }
}
