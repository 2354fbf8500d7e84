/*
 * Part of the SDK backend stand-in: where products lie (data/product_locations.json, per building
 * and floor). GET v1/buildings/{building}/plai gives a download link per floor of the building;
 * GET v1/downloads/plai/{building}/{floor}.csv the floor's product locations as CSV.
 */
package backend.sdk

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal object PlaiRoutes {
    private val buildings by lazy { SdkBackend.data("product_locations.json").jsonObject }

    fun handles(path: String) = path.startsWith("/v1/downloads/plai/") || (path.startsWith("/v1/buildings/") && path.endsWith("/plai"))

    fun reply(exchange: HttpExchange, path: String, baseUrl: String, authorized: Boolean) {
        val parts = path.trim('/').split('/')
        val answer = when {
            parts.size == 4 && parts[1] == "buildings" -> buildings[parts[2]]?.jsonObject?.let { floors ->
                JsonArray(floors.keys.map { floorId ->
                    buildJsonObject { put("floorId", floorId); put("link", "$baseUrl/v1/downloads/plai/${parts[2]}/$floorId.csv") }
                }).toString() to "application/json"
            }
            parts.size == 5 && parts[1] == "downloads" -> buildings[parts[3]]?.jsonObject?.get(parts[4].removeSuffix(".csv"))?.jsonArray?.let { rows ->
                (listOf("customerTagId,x,y,confidence") + rows.map { row ->
                    listOf("customerTagId", "x", "y", "confidence").joinToString(",") { row.jsonObject[it]!!.jsonPrimitive.content }
                }).joinToString("\n") to "text/csv"
            }
            else -> null
        }
        val body = answer?.first?.toByteArray()
        val code = if (!authorized) 401 else if (body == null) 404 else 200
        exchange.responseHeaders.add("Content-Type", answer?.second ?: "application/json")
        exchange.sendResponseHeaders(code, if (code == 200) body!!.size.toLong() else -1)
        exchange.responseBody.use { if (code == 200) it.write(body!!) }
    }
}
