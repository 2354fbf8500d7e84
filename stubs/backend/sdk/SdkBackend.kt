/*
 * Stand-in for the indoor SDK's REST server (which can't be had): a small in-process HTTP server on
 * 127.0.0.1 that answers the calls the SDK makes, computing each answer from the request and the
 * data files beside it (one small demo building). start() picks a free port and points the SDK's
 * API URL at it through the system property sdk.backend.url.
 */
package backend.sdk

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class SdkBackend private constructor(private val server: HttpServer) {
    private val secret = UUID.randomUUID().toString().toByteArray()
    private val keys: Map<String, JsonObject> = data("keys.json").jsonObject["keys"]!!.jsonArray
        .associate { it.jsonObject["apiKey"]!!.jsonPrimitive.content to it.jsonObject }

    /** token -> api key it was issued for */
    private val tokens = ConcurrentHashMap<String, String>()

    /** Every log batch received, as posted. */
    val logBatches = CopyOnWriteArrayList<JsonArray>()

    /** The data of the building, answering the data manager's reads. */
    private val building = BuildingData(data("building.json").jsonObject)

    /** Every data-manager read received: its path. */
    val dataRequests = CopyOnWriteArrayList<String>()

    /** Every session data upload received: path -> the gzipped JSON document, unpacked. */
    val uploads = CopyOnWriteArrayList<Pair<String, JsonObject>>()

    /** Every event tag received: the query's space, user session and event type added to the posted event. */
    val eventTags = CopyOnWriteArrayList<JsonObject>()

    @Volatile
    var tokenRefreshes = 0
        private set

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** The event channel's websocket server, started on first use. */
    val events: EventServer
        @Synchronized get() = eventServer ?: EventServer { tokens.containsKey(it) }.startAndWait().also { eventServer = it }
    private var eventServer: EventServer? = null

    init {
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                reply(exchange, 400, JsonObject(mapOf("error" to JsonPrimitive(e.message ?: "bad request"))))
            }
        }
    }

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        when {
            exchange.requestMethod == "POST" && path == "/v1/auth/login" -> login(exchange)
            exchange.requestMethod == "PUT" && path == "/v1/auth/token" -> refresh(exchange)
            exchange.requestMethod == "GET" && path == "/v1/config" -> config(exchange)
            exchange.requestMethod == "POST" && path == "/v1/logs" -> {
                logBatches.add(Json.parseToJsonElement(body(exchange)).jsonArray)
                reply(exchange, 200, null)
            }
            exchange.requestMethod == "POST" && path.startsWith("/v1/uploads/") -> {
                authorizedKey(exchange) ?: return reply(exchange, 401, null)
                val document = GZIPInputStream(exchange.requestBody).use { it.readBytes() }.decodeToString()
                uploads.add(path to Json.parseToJsonElement(document).jsonObject)
                reply(exchange, 200, null)
            }
            exchange.requestMethod == "POST" && path == "/v6/events" -> events(exchange)
            exchange.requestMethod == "GET" && path == "/v1/buildings" -> {
                authorizedKey(exchange) ?: return reply(exchange, 401, null)
                val answer = building.search(query(exchange)["name"].orEmpty())
                exchange.responseHeaders.add("Content-Type", answer.second)
                exchange.sendResponseHeaders(200, answer.first.size.toLong())
                exchange.responseBody.use { it.write(answer.first) }
            }
            exchange.requestMethod == "GET" && path.endsWith("/nav-graph") -> NavGraphRoutes.reply(exchange, path, authorizedKey(exchange) != null)
            exchange.requestMethod == "GET" && ContentRoutes.handles(path) -> ContentRoutes.reply(exchange, path, query(exchange),
                authorizedKey(exchange)?.let { key -> keys.getValue(key)["spaces"]!!.jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.content } })
            exchange.requestMethod == "GET" && PlaiRoutes.handles(path) -> PlaiRoutes.reply(exchange, path, url, authorizedKey(exchange) != null)
            exchange.requestMethod == "GET" && (path.startsWith("/v1/buildings/") || path.startsWith("/v1/downloads/")) -> {
                authorizedKey(exchange) ?: return reply(exchange, 401, null)
                dataRequests.add(path)
                val answer = building.answer(path, url) ?: return reply(exchange, 404, null)
                exchange.responseHeaders.add("Content-Type", answer.second)
                exchange.sendResponseHeaders(200, answer.first.size.toLong())
                exchange.responseBody.use { it.write(answer.first) }
            }
            else -> reply(exchange, 404, null)
        }
    }

    private fun login(exchange: HttpExchange) {
        val apiKey = Json.parseToJsonElement(body(exchange)).jsonObject["apiKeyId"]!!.jsonPrimitive.content
        val key = keys[apiKey] ?: return reply(exchange, 401, JsonObject(mapOf("error" to JsonPrimitive("unknown api key"))))
        reply(exchange, 200, tokenResponse(apiKey, key))
    }

    private fun refresh(exchange: HttpExchange) {
        val apiKey = authorizedKey(exchange) ?: return reply(exchange, 401, null)
        tokenRefreshes++
        reply(exchange, 200, tokenResponse(apiKey, keys.getValue(apiKey)))
    }

    /**
     * The remote config of the data file, with the log server set to this server, for a space that
     * the caller's key holds.
     */
    private fun config(exchange: HttpExchange) {
        val apiKey = authorizedKey(exchange) ?: return reply(exchange, 401, null)
        val spaceId = query(exchange)["spaceId"]
        if (keys.getValue(apiKey)["spaces"]!!.jsonArray.none { it.jsonObject["id"]!!.jsonPrimitive.content == spaceId }) {
            return reply(exchange, 403, JsonObject(mapOf("error" to JsonPrimitive("space not allowed"))))
        }
        val config = data("remote_config.json").jsonObject + ("elog_server_url_v2" to JsonPrimitive("$url/v1/logs"))
        reply(exchange, 200, JsonObject(config))
    }

    /** Event tags of one type for a space of the caller's key, kept with the space, session and type. */
    private fun events(exchange: HttpExchange) {
        val apiKey = authorizedKey(exchange) ?: return reply(exchange, 401, null)
        val query = query(exchange)
        if (keys.getValue(apiKey)["spaces"]!!.jsonArray.none { it.jsonObject["id"]!!.jsonPrimitive.content == query["spaceId"] }) {
            return reply(exchange, 403, JsonObject(mapOf("error" to JsonPrimitive("space not allowed"))))
        }
        val request = listOf("spaceId", "userSessionId", "eventType").associateWith { JsonPrimitive(query.getValue(it)) }
        Json.parseToJsonElement(body(exchange)).jsonObject["events"]!!.jsonArray.forEach { eventTags.add(JsonObject(it.jsonObject + request)) }
        reply(exchange, 200, null)
    }

    /** A signed JWT for the key, valid for the key's token lifetime. */
    private fun tokenResponse(apiKey: String, key: JsonObject): JsonObject {
        val expiry = System.currentTimeMillis() + key["tokenLifetimeSeconds"]!!.jsonPrimitive.long * 1000
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = encoder.encodeToString("""{"sub":"$apiKey","exp":${expiry / 1000},"jti":"${UUID.randomUUID()}"}""".toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        val token = "$header.$payload." + encoder.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
        tokens[token] = apiKey
        return JsonObject(
            mapOf(
                "isSuspended" to JsonPrimitive(key["suspended"]!!.jsonPrimitive.boolean),
                "accessToken" to JsonPrimitive(token),
                "accessTokenExpiry" to JsonPrimitive(expiry),
                "spaces" to key["spaces"]!!,
            )
        )
    }

    private fun authorizedKey(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun body(exchange: HttpExchange) = exchange.requestBody.readBytes().decodeToString()

    private fun reply(exchange: HttpExchange, code: Int, body: JsonElement?) {
        val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    fun stop() {
        server.stop(0)
        eventServer?.stop()
    }

    companion object {
        const val URL_PROPERTY = "sdk.backend.url"

        /** Starts a server on a free loopback port and points sdk.backend.url at it. */
        @JvmStatic
        fun start(): SdkBackend {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val backend = SdkBackend(server)
            server.start()
            System.setProperty(URL_PROPERTY, backend.url)
            return backend
        }

        internal fun data(name: String): JsonElement =
            Json.parseToJsonElement(SdkBackend::class.java.getResourceAsStream("/backend/sdk/data/$name")!!.readBytes().decodeToString())
    }
}
