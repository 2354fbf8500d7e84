/*
 * Stand-in for the indoor SDK's event server (which can't be had): a websocket server on
 * 127.0.0.1 for the SDK's event channel. Requests carry the JWT that SdkBackend issued; subscribe
 * and unsubscribe manage a connection's topics, publish sends the event to every subscriber of
 * its topic. Each request is answered with v1/ack, or v1/error, under its request id.
 */
package backend.sdk

import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

class EventServer internal constructor(private val isValidToken: (String) -> Boolean) :
    WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
    private val started = CountDownLatch(1)
    private val topics = ConcurrentHashMap<WebSocket, MutableSet<String>>()

    val url: String get() = "ws://127.0.0.1:$port/v1/events"

    internal fun startAndWait(): EventServer {
        isReuseAddr = true
        start()
        started.await()
        return this
    }

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        topics[conn] = ConcurrentHashMap.newKeySet()
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        topics.remove(conn)
    }

    override fun onError(conn: WebSocket?, ex: Exception) {}

    override fun onMessage(conn: WebSocket, message: String) {
        val request = Json.parseToJsonElement(message).jsonObject
        val type = request["type"]?.jsonPrimitive?.content
        val requestId = request["requestId"]?.jsonPrimitive?.content
        val topic = request["topic"]?.jsonPrimitive?.content
        fun answer(vararg fields: Pair<String, String?>) =
            conn.send(JsonObject(fields.toMap().mapValues { JsonPrimitive(it.value) } + ("requestId" to JsonPrimitive(requestId)) + ("requestMessageType" to JsonPrimitive(type))).toString())
        if (topic == null || requestId == null) return answer("type" to "v1/error", "errorCode" to "400", "message" to "topic and requestId are required")
        if (!isValidToken(request["token"]?.jsonPrimitive?.content.orEmpty())) return answer("type" to "v1/error", "errorCode" to "401", "message" to "invalid token")
        when (type) {
            "v1/subscribe" -> topics[conn]?.add(topic)
            "v1/unsubscribe" -> topics[conn]?.remove(topic)
            "v1/publish" -> {
                val event = JsonObject(
                    mapOf(
                        "type" to JsonPrimitive("v1/event"),
                        "topic" to JsonPrimitive(topic),
                        "timestamp" to JsonPrimitive(System.currentTimeMillis().toString()),
                        "eventId" to JsonPrimitive(UUID.randomUUID().toString()),
                        "senderId" to request["senderId"]!!,
                        "senderName" to request["senderName"]!!,
                    )
                ).toString()
                topics.filterValues { topic in it }.keys.forEach { it.send(event) }
            }
            else -> return answer("type" to "v1/error", "errorCode" to "400", "message" to "unknown type $type")
        }
        answer("type" to "v1/ack")
    }
}
