/*
 * Part of the SDK backend stand-in: a floor's navigation graph (GET
 * v1/buildings/{building}/floors/{floor}/nav-graph), made from the floor's walkable lines in
 * data/nav_graphs.json: each point as 1x1 MATLAB arrays, the box the corners of the lines' extent.
 */
package backend.sdk

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal object NavGraphRoutes {
    private val graphs by lazy { SdkBackend.data("nav_graphs.json").jsonObject }

    fun reply(exchange: HttpExchange, path: String, authorized: Boolean) {
        val parts = path.trim('/').split('/')
        val floor = if (parts.size == 6 && parts[1] == "buildings" && parts[3] == "floors") graphs[parts[2]]?.jsonObject?.get(parts[4])?.jsonObject else null
        val body = floor?.let { answer(it).toString().toByteArray() }
        val code = if (!authorized) 401 else if (body == null) 404 else 200
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (code == 200) body!!.size.toLong() else -1)
        exchange.responseBody.use { if (code == 200) it.write(body!!) }
    }

    private fun matlab(dimensions: List<Int>, values: List<Double>) = buildJsonObject {
        put("dimensions", JsonArray(dimensions.map { JsonPrimitive(it) }))
        put("value", JsonArray(values.map { JsonPrimitive(it) }))
    }

    private fun answer(floor: JsonObject): JsonObject {
        val lines = floor["lines"]!!.jsonArray.map { line -> line.jsonArray.map { p -> p.jsonArray.map { it.jsonPrimitive.double } } }
        val xs = lines.flatten().map { it[0] }
        val ys = lines.flatten().map { it[1] }
        return buildJsonObject {
            put("version", floor["version"]!!)
            put("navGraph", buildJsonObject {
                put("line", JsonArray(lines.map { line ->
                    JsonArray(line.map { (x, y) -> buildJsonObject { put("x", matlab(listOf(1, 1), listOf(x))); put("y", matlab(listOf(1, 1), listOf(y))) } })
                }))
                put("box", matlab(listOf(4, 2), listOf(xs.min(), xs.max(), xs.max(), xs.min(), ys.min(), ys.min(), ys.max(), ys.max())))
            })
        }
    }
}
