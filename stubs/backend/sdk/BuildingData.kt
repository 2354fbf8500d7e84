/*
 * Part of the SDK backend stand-in: the data of one small building (data/building.json), from
 * which it computes the answers to the data manager's reads: the building (and a search by name),
 * floor metadata, map grids (a link, then the grid, made from the floor's outline and resolution),
 * obstacles, floor plans (SVG drawn from the floor's maps and restricted areas), floor
 * transitions, regions and product categories (a CSV per floor).
 */
package backend.sdk

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal class BuildingData(private val building: JsonObject) {
    private val buildingId = building.string("buildingId")

    private fun floor(id: String) = building["floors"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it.string("floorId") == id }

    /** The body and content type of the answer to a GET of path, or null for an unknown one. */
    fun answer(path: String, baseUrl: String): Pair<ByteArray, String>? {
        val parts = path.trim('/').split('/')
        return when {
            parts.size == 3 && parts[1] == "buildings" && parts[2] == buildingId -> json(buildingInfo())
            parts.size == 4 && parts[1] == "buildings" && parts[2] == buildingId && parts[3] == "floor-transitions" -> json(building["floorTransitions"]!!)
            parts.size == 4 && parts[1] == "buildings" && parts[2] == buildingId && parts[3] == "regions" -> json(building["regions"]!!)
            parts.size == 4 && parts[1] == "buildings" && parts[2] == buildingId && parts[3] == "plai-categories" ->
                json(JsonArray(building["floors"]!!.jsonArray.map { floor ->
                    val floorId = floor.jsonObject.string("floorId")
                    buildJsonObject { put("floorId", floorId); put("link", "$baseUrl/v1/downloads/plai-categories/$buildingId/$floorId.csv") }
                }))
            parts.size == 6 && parts[1] == "buildings" && parts[2] == buildingId && parts[3] == "floors" -> floor(parts[4])?.let { floor ->
                when (parts[5]) {
                    "metadata" -> json(metadata(floor, baseUrl))
                    "obstacles" -> json(floor["obstacles"]!!)
                    else -> null
                }
            }
            parts.size == 8 && parts[1] == "buildings" && parts[2] == buildingId && parts[5] == "maps" && parts[7] == "map-grid" ->
                floor(parts[4])?.takeIf { hasMap(it, parts[6]) }?.let { floor ->
                    val grid = floor["mapGrid"]!!.jsonObject
                    json(buildJsonObject {
                        put("url", "$baseUrl/v1/downloads/map-grids/$buildingId/${parts[4]}/${parts[6]}")
                        put("mapVersion", grid.int("mapVersion"))
                        put("majorVersion", grid.int("majorVersion"))
                        put("createdBy", grid.string("createdBy"))
                    })
                }
            parts.size == 6 && parts[1] == "downloads" && parts[2] == "map-grids" && parts[3] == buildingId ->
                floor(parts[4])?.takeIf { hasMap(it, parts[5]) }?.let { json(mapGrid(it, parts[5])) }
            parts.size == 5 && parts[1] == "downloads" && parts[2] == "floor-images" && parts[3] == buildingId ->
                floor(parts[4].removeSuffix(".svg"))?.let { svg(it).toByteArray() to "image/svg+xml" }
            parts.size == 5 && parts[1] == "downloads" && parts[2] == "plai-categories" && parts[3] == buildingId ->
                floor(parts[4].removeSuffix(".csv"))?.let { categoriesCsv(it).toByteArray() to "text/csv" }
            else -> null
        }
    }

    /** The building in a search for the text (case ignored; "" finds it), as a JSON array. */
    fun search(name: String) = json(JsonArray(listOfNotNull(building.takeIf { building.string("buildingName").contains(name, ignoreCase = true) }?.let {
        buildJsonObject { listOf("buildingId", "buildingName", "geofenceOrigin", "geofenceRadius").forEach { key -> put(key, it[key]!!) } }
    })))

    /** The building with its floors (maps and entrances), without the floors' survey data. */
    private fun buildingInfo() = JsonObject(building.filterKeys { it !in listOf("floors", "floorTransitions", "regions") } +
        ("floors" to JsonArray(building["floors"]!!.jsonArray.map { floor ->
            JsonObject(floor.jsonObject.filterKeys { it in listOf("floorId", "floorName", "shortName", "floorIndex", "height", "maps", "entrances") })
        })))

    /**
     * The floor's category areas as CSV; an area counts as of appropriate size between 4 and 400
     * square meters.
     */
    private fun categoriesCsv(floor: JsonObject): String {
        val rows = floor["categories"]!!.jsonArray.map { it.jsonObject }.map {
            val bl = it["bottomLeft"]!!.jsonArray.map { v -> v.jsonPrimitive.double }
            val tr = it["topRight"]!!.jsonArray.map { v -> v.jsonPrimitive.double }
            val area = (tr[0] - bl[0]) * (tr[1] - bl[1])
            listOf(it.string("categoryId"), it.string("categoryName"), "$area", if (area in 4.0..400.0) "yes" else "no",
                it.string("products"), "2024-05-01T10:00:00", "\"(${tr[0]}, ${tr[1]})\"", "\"(${bl[0]}, ${bl[1]})\"").joinToString(",")
        }
        return (listOf("categoryId,categoryName,categoryArea,isAppropriateSize,numberOfProductsWithinArea,lastUsedScanTime,topRight,bottomLeft") + rows)
            .joinToString("\n")
    }

    private fun hasMap(floor: JsonObject, mapId: String) = floor["maps"]!!.jsonArray.any { it.jsonObject.string("id") == mapId }

    private fun json(element: JsonElement) = element.toString().toByteArray() to "application/json"

    private fun metadata(floor: JsonObject, baseUrl: String) = buildJsonObject {
        listOf("floorId", "floorName", "floorIndex", "height", "maps", "restrictedAreas").forEach { put(it, floor[it]!!) }
        putJsonArray("images") {
            add(buildJsonObject {
                put("imageId", "plan-${floor.string("floorId")}")
                put("imageUsage", "floorPlan")
                putJsonObject("imageOffset") { put("x", 0.0); put("y", 0.0) }
                put("imageVersion", floor["mapGrid"]!!.jsonObject.int("mapVersion"))
                put("pixelToMeter", 0.1)
                put("svgUrl", "$baseUrl/v1/downloads/floor-images/$buildingId/${floor.string("floorId")}.svg")
            })
        }
    }

    /** A grid over the map's outline at the floor's resolution (cells per meter = 1 / resolution). */
    private fun mapGrid(floor: JsonObject, mapId: String): JsonObject {
        val points = floor["maps"]!!.jsonArray.map { it.jsonObject }.first { it.string("id") == mapId }["points"]!!.jsonArray.map { it.jsonObject }
        val xs = points.map { it["x"]!!.jsonPrimitive.double }
        val ys = points.map { it["y"]!!.jsonPrimitive.double }
        val grid = floor["mapGrid"]!!.jsonObject
        val resolution = grid["resolution"]!!.jsonPrimitive.double
        val columns = ((xs.max() - xs.min()) / resolution).toInt()
        val rows = ((ys.max() - ys.min()) / resolution).toInt()
        fun cells(value: (Int, Int) -> Int) = buildJsonObject {
            put("value", JsonArray((0 until rows).flatMap { r -> (0 until columns).map { c -> JsonPrimitive(value(r, c)) } }))
        }
        fun grid(res: Double) = buildJsonObject {
            put("mx", cells { _, c -> c }); put("my", cells { r, _ -> r }); put("mz", cells { _, _ -> 0 }); put("d", cells { _, _ -> 1 })
            put("res", res)
        }
        fun range(values: List<Double>) = buildJsonObject { put("min", values.min()); put("max", values.max()) }
        return buildJsonObject {
            put("mapId", mapId)
            put("mgrid", grid(resolution)); put("mgridxqRange", range(xs)); put("mgridyqRange", range(ys))
            put("mgridcoarse", grid(resolution * 2)); put("mgridcoarsexqRange", range(xs)); put("mgridcoarseyqRange", range(ys))
            putJsonObject("gmmpdf") {
                putJsonObject("r") { put("value", JsonArray(listOf(JsonPrimitive(0.0), JsonPrimitive(resolution)))) }
                putJsonObject("w") { put("value", JsonArray(listOf(JsonPrimitive(0.5), JsonPrimitive(0.5)))) }
                put("std", 1.0)
            }
            put("Done", 1); put("plmVersion", 1.0)
            put("majorVersion", grid.int("majorVersion").toDouble()); put("version", grid.int("mapVersion").toDouble())
        }
    }

    /** The floor's maps as outlines and its restricted areas as grey boxes, 10 px per meter. */
    private fun svg(floor: JsonObject): String {
        val outlines = floor["maps"]!!.jsonArray.joinToString("") { map ->
            val points = map.jsonObject["points"]!!.jsonArray.joinToString(" ") { "${it.jsonObject.double("x") * 10},${it.jsonObject.double("y") * 10}" }
            """<polygon points="$points" fill="#f4f4f4" stroke="#333333"/>"""
        }
        val areas = floor["restrictedAreas"]!!.jsonArray.map { it.jsonObject }.joinToString("") {
            if (it.string("shapeType") == "polygonal") {
                val points = it["points"]!!.jsonArray.joinToString(" ") { p -> "${p.jsonObject.double("x") * 10},${p.jsonObject.double("y") * 10}" }
                return@joinToString """<polygon points="$points" fill="#999999"/>"""
            }
            if (it.string("shapeType") != "rectangular") return@joinToString ""
            val tr = it["topRight"]!!.jsonArray.map { v -> v.jsonPrimitive.double * 10 }
            val bl = it["bottomLeft"]!!.jsonArray.map { v -> v.jsonPrimitive.double * 10 }
            """<rect x="${bl[0]}" y="${bl[1]}" width="${tr[0] - bl[0]}" height="${tr[1] - bl[1]}" fill="#999999"/>"""
        }
        return """<svg xmlns="http://www.w3.org/2000/svg" width="400" height="300">$outlines$areas</svg>"""
    }

    private fun JsonObject.string(key: String) = this[key]!!.jsonPrimitive.content
    private fun JsonObject.int(key: String) = this[key]!!.jsonPrimitive.int
    private fun JsonObject.double(key: String) = this[key]!!.jsonPrimitive.double
}
