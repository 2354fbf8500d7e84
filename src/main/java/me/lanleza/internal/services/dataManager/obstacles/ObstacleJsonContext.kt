/*
 * Built from the parsed top-level obstacles object and passed to each PolygonDecoder.
 */
package me.lanleza.internal.services.dataManager.obstacles

import kotlinx.serialization.json.JsonObject

class ObstacleJsonContext(
    jsonObject: JsonObject
)
