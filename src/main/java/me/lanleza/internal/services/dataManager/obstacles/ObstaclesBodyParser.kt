/*
 * Parses a response body into Obstacles. The body must be a JSON object, and each of its pR,
 * pCenter, poly and box entries goes through MatlabTwoLevelArray.fromJson with its own element
 * reader.
 */
package me.lanleza.internal.services.dataManager.obstacles

import kotlinx.serialization.json.jsonObject

import me.lanleza.internal.infra.serializerJson.json
import me.lanleza.internal.services.dataManager.utils.MatlabTwoLevelArray

internal class ObstaclesBodyParser(private val index: Int) : (String) -> Obstacles {
    /**
     * A body that isn't a JSON object throws before any field is read. A missing key passes null
     * to fromJson.
     */
    override fun invoke(body: String): Obstacles = with(json.parseToJsonElement(body).jsonObject) {
        val context = ObstacleJsonContext(this) // receiver for decoders
        // index is copied through unchanged as the map version of these obstacles.
        Obstacles(
            mapVersion = index,
            pR = MatlabTwoLevelArray.fromJson(get("pR"), PrReader.instance),
            pCenter = MatlabTwoLevelArray.fromJson(get("pCenter"), PCenterReader.instance),
            poly = MatlabTwoLevelArray.fromJson(get("poly"), PolygonDecoder(context)),
            box = MatlabTwoLevelArray.fromJson(get("box"), BoxReader.instance)
        )
    }
}
