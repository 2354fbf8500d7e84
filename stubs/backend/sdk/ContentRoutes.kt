/*
 * Part of the SDK backend stand-in: the building's map entities and content search, made from the
 * regions of data/building.json. GET v1/buildings/{building}/map-entities gives the regions as map
 * entities with an enter and an exit trigger each; GET v1/buildings/{building}/content the regions
 * whose names hold the query's filter, pageSize at a time from the offset in next. Both ask for a
 * space of the caller's key (spaceId) and a user session.
 */
package backend.sdk

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

internal object ContentRoutes {
    private val building by lazy { SdkBackend.data("building.json").jsonObject }
    private val triggerTypes = listOf("enter", "exit")

    fun handles(path: String) = path.startsWith("/v1/buildings/") && (path.endsWith("/map-entities") || path.endsWith("/content"))

    /** spaces: those of the caller's key, null for a caller without a valid token. */
    fun reply(exchange: HttpExchange, path: String, query: Map<String, String>, spaces: List<String>?) {
        val parts = path.trim('/').split('/')
        val (code, body) = when {
            spaces == null -> 401 to null
            query["spaceId"] !in spaces -> 403 to null
            query["userSessionId"].isNullOrEmpty() -> 400 to null
            parts.size != 4 || parts[2] != building["buildingId"]!!.jsonPrimitive.content -> 404 to null
            parts[3] == "map-entities" -> 200 to mapEntities()
            else -> 200 to search(query["filter"].orEmpty(), query["pageSize"]?.toInt(), query["next"]?.toInt() ?: 0)
        }
        val bytes = body?.toString()?.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes?.size?.toLong() ?: -1)
        exchange.responseBody.use { if (bytes != null) it.write(bytes) }
    }

    private val regions get() = building["regions"]!!.jsonArray.map { it.jsonObject }

    private fun content(region: JsonObject) = buildJsonObject {
        val id = region["regionId"]!!.jsonPrimitive.content
        put("id", id)
        put("name", region["name"]!!)
        region["metadata"]?.let { put("metadata", it) }
        put("placements", region["placements"]!!)
        put("triggerIds", JsonArray(triggerTypes.map { JsonPrimitive("$id-$it") }))
    }

    private fun mapEntities() = buildJsonObject {
        put("regions", JsonArray(regions.map(::content)))
        put("triggers", JsonArray(regions.flatMap { region ->
            triggerTypes.map { type ->
                buildJsonObject {
                    put("id", "${region["regionId"]!!.jsonPrimitive.content}-$type")
                    putJsonObject("event") { put("type", type); put("msTime", 0) }
                }
            }
        }))
    }

    private fun search(filter: String, pageSize: Int?, offset: Int): JsonObject {
        val matches = regions.filter { it["name"]!!.jsonPrimitive.content.contains(filter, ignoreCase = true) }
        val end = pageSize?.let { minOf(offset + it, matches.size) } ?: matches.size
        return buildJsonObject {
            put("data", JsonArray(matches.subList(minOf(offset, end), end).map(::content)))
            putJsonObject("pagination") { if (end < matches.size) put("next", "$end") }
        }
    }
}
