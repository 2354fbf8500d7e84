/*
 * Keeps a websocket to the event server and routes requests and replies over it. connect stores
 * the context, opens the socket and starts a single connectivity watcher. subscribe, unsubscribe
 * and publish each build a request on the scope with a fresh JWT, send it as one JSON frame with a
 * type field, and park its two callbacks under its request id. Incoming acks and errors take those
 * callbacks out and run one of them, and incoming events go to the events flow. When the current
 * socket closes, every waiting request fails, and a new socket is opened if reconnecting is
 * enabled and the network is up.
 */
package me.lanleza.internal.services.eventManager

import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.infra.serializerJson.Jsonable
import me.lanleza.internal.infra.serializerJson.json
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.eventManager.model.AcknowledgmentMessage
import me.lanleza.internal.services.eventManager.model.ClearFunction
import me.lanleza.internal.services.eventManager.model.ErrorFunction
import me.lanleza.internal.services.eventManager.model.ErrorMessage
import me.lanleza.internal.services.eventManager.model.EventError
import me.lanleza.internal.services.eventManager.model.EventManagerContext
import me.lanleza.internal.services.eventManager.model.EventMessage
import me.lanleza.internal.services.eventManager.model.EventRequest
import me.lanleza.internal.services.eventManager.model.IncomingMessageSerializerProvider
import me.lanleza.internal.services.eventManager.model.PublishMessage
import me.lanleza.internal.services.eventManager.model.SubscribeMessage
import me.lanleza.internal.services.eventManager.model.UnsubscribeMessage
import me.lanleza.internal.services.websocket.client.WebSocketClient

/**
 * open sets CONNECTING, onOpen sets ONLINE, and a close of the current socket sets OFFLINE;
 * disconnect sets DISCONNECTING until that close arrives.
 */
internal enum class EventManagerState { ONLINE, OFFLINE, DISCONNECTING, CONNECTING }

/**
 * The event channel: a websocket to the event server, on which the SDK subscribes to topics,
 * publishes events and receives the events of its topics.
 */
internal interface EventManager {
    /**
     * Events of subscribed topics as they arrive; the flow has no replay, so a collector that
     * starts late misses the earlier ones.
     */
    val events: SharedFlow<EventMessage>
    /**
     * Must come first: a request made before any connect fails with NotConnected.
     */
    fun connect(context: EventManagerContext)
    fun disconnect()
    /**
     * onSuccess runs on the server's ack; onFailure gets an EventError when the request cannot be
     * sent, the server answers with an error, or the connection closes first.
     */
    fun subscribe(topic: String, onSuccess: ClearFunction, onFailure: ErrorFunction)
    fun unsubscribe(topic: String, onSuccess: ClearFunction, onFailure: ErrorFunction)
    fun publish(topic: String, payload: Jsonable, onSuccess: ClearFunction, onFailure: ErrorFunction)
}

/**
 * Each request carries the user's JWT and is answered by an ack or an error with its request id.
 * A lost connection fails the requests waiting for an answer and, while a network is available,
 * is opened again.
 */
@OptIn(InternalSerializationApi::class)
internal class EventManagerImpl(private val scope: CoroutineScope) : EventManager {
    /**
     * Looked up on first use, not at construction.
     */
    private val networkManager by lazy { di.get(NetworkManager::class) }
    private val authManager by lazy { di.get(AuthManager::class) }
    private val logger by lazy { di.get(Logger::class) }
    /**
     * The provider is called once here; its serializer decodes incoming text into an ack, an error
     * or an event.
     */
    private val incomingSerializer = IncomingMessageSerializerProvider()()

    @JvmField
    val connectionState = MutableStateFlow(EventManagerState.OFFLINE)
    /**
     * With 64 extra slots, tryEmit in onIncoming stores an event without suspending while
     * collectors lag; once all slots are taken, tryEmit returns false and the event is dropped.
     */
    override val events = MutableSharedFlow<EventMessage>(extraBufferCapacity = 64)

    /**
     * Set by connect and cleared by disconnect; onClose opens a new socket only while it is true.
     */
    @JvmField
    var reconnectEnabled = false
    /**
     * The last context passed to connect: null until then, and kept after disconnect.
     */
    private var context: EventManagerContext? = null
    /**
     * Replaced on each open; onClose compares it by identity, so a replaced socket's close neither
     * sets OFFLINE nor reconnects.
     */
    private var client: WebSocketClient? = null
    /**
     * Lets connect launch one connectivity watcher, however many times it is called.
     */
    private var connectivityJob: Job? = null
    /**
     * Callbacks of requests sent and not yet answered, keyed by request id; written from request
     * coroutines and from socket callbacks.
     */
    private val pending = ConcurrentHashMap<String, Pair<ClearFunction, ErrorFunction>>()

    override fun connect(context: EventManagerContext) {
        this.context = context
        reconnectEnabled = true
        // Opens even when a socket is already open; open closes the previous one first.
        open()
        // The job is never cleared here, so later connects reuse the first watcher.
        if (connectivityJob == null) connectivityJob = scope.launch { networkManager.isConnected().collect(ConnectivityCollector(this@EventManagerImpl)) }
    }

    /**
     * reconnectEnabled is cleared before the close, so the close callback does not open a new
     * socket.
     */
    override fun disconnect() {
        reconnectEnabled = false
        connectionState.value = EventManagerState.DISCONNECTING
        client?.close()
    }

    override fun subscribe(topic: String, onSuccess: ClearFunction, onFailure: ErrorFunction) =
        request(onSuccess, onFailure) { context, jwt -> SubscribeMessage(context, topic, jwt) }

    override fun unsubscribe(topic: String, onSuccess: ClearFunction, onFailure: ErrorFunction) =
        request(onSuccess, onFailure) { context, jwt -> UnsubscribeMessage(context, topic, jwt) }

    /**
     * Each publish gets a random UUID as its request id, which is also the key its callbacks wait
     * under; a missing sender name is sent as UnknownSenderName.
     */
    override fun publish(topic: String, payload: Jsonable, onSuccess: ClearFunction, onFailure: ErrorFunction) =
        request(onSuccess, onFailure) { context, jwt ->
            PublishMessage(
                topic, UUID.randomUUID().toString(), context.sessionId, jwt, context.senderName ?: "UnknownSenderName",
                context.senderId, context.spaceId, payload.toJsonElement(),
            )
        }

    /**
     * Runs on the scope, so callers return at once and their callbacks run later from there.
     */
    private fun request(onSuccess: ClearFunction, onFailure: ErrorFunction, build: (EventManagerContext, String) -> EventRequest) {
        scope.launch {
            // Without a prior connect the request fails before any JWT is fetched.
            val context = context ?: return@launch onFailure(EventError.NotConnected("Not connected"))
            // A failed JWT fetch ends the request with AuthError; nothing is sent.
            val jwt = authManager.getValidJwt().successOrNull() ?: return@launch onFailure(EventError.AuthError())
            val request = build(context, jwt)
            // The state is checked after the JWT wait, so a connection lost during that wait fails
            // the request here instead of sending it.
            when (connectionState.value) {
                EventManagerState.ONLINE -> {
                    // Registered before the send, so an ack that comes back at once still finds
                    // its callbacks.
                    pending[request.requestId] = onSuccess to onFailure
                    // The request's own JSON keys plus a type key with the operation, e.g. a
                    // publish sends topic, requestId, token, spaceId, senderId, senderName and
                    // payload; in the map sum a type key already in the request's JSON is
                    // overwritten.
                    val frame = JsonObject(request.toJsonElement().jsonObject + ("type" to JsonPrimitive(request.type)))
                    client?.send(frame.toString())
                }
                // Any state but ONLINE fails at once; requests are not queued for a later
                // connection.
                EventManagerState.OFFLINE, EventManagerState.DISCONNECTING, EventManagerState.CONNECTING ->
                    onFailure(EventError.NotConnected("Connection is ${connectionState.value}"))
            }
        }
    }

    /**
     * Does nothing until connect has given a context.
     */
    private fun open() {
        val url = context?.url ?: return
        connectionState.value = EventManagerState.CONNECTING
        // client is cleared before the old socket closes, so the old socket's onClose sees itself
        // as replaced: it fails the pending requests but does not set OFFLINE or reconnect.
        val previous = client
        client = null
        previous?.close()
        client = object : WebSocketClient(URI(url)) {
            override fun onOpen() {
                connectionState.value = EventManagerState.ONLINE
            }

            override fun onMessage(message: String) = onIncoming(message)

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                logger.d(TAG, "closed: $code $reason")
                if (client === this) connectionState.value = EventManagerState.OFFLINE
                // Every close fails all waiting requests, including one from a replaced socket,
                // since their replies can no longer arrive on it.
                pending.keys.toList().forEach { pending.remove(it)?.second?.invoke(EventError.NotConnected("Connection closed")) }
                if (client !== this) return
                // Reconnects at once only if reconnecting is enabled and the network reports
                // connected right now; otherwise no socket is opened here.
                if (reconnectEnabled && networkManager.isConnected().value) triggerReconnect(this@EventManagerImpl)
            }

            // Only logged; the state and the pending requests are changed only in onClose.
            override fun onError(ex: Exception) {
                logger.e(TAG, "websocket error", ex)
            }
        }.also { client = it; it.connect() }
    }

    private fun onIncoming(text: String) {
        // The kotlinx SerializationException is an IllegalArgumentException, so this catch also
        // takes decoding errors.
        val message = try {
            json.decodeFromString(incomingSerializer, text)
        } catch (e: IllegalArgumentException) {
            logger.e(TAG, "unreadable message", e)
            // Unreadable text is dropped; any request waiting on it stays pending until a close.
            return
        }
        // An ack or error with a missing or unknown request id is ignored; since the entry is
        // removed, a second reply with the same id does nothing.
        when (message) {
            is AcknowledgmentMessage -> message.requestId?.let { pending.remove(it) }?.first?.invoke()
            is ErrorMessage -> message.requestId?.let { pending.remove(it) }?.second?.invoke(EventError.ServerError(message.message ?: "Server error"))
            is EventMessage -> events.tryEmit(message)
        }
    }

    companion object {
        private const val TAG = "EventManager"

        /**
         * Public and static, so code outside the instance can reopen the socket; it opens a new
         * one even while one is open.
         */
        @JvmStatic
        fun triggerReconnect(manager: EventManagerImpl) {
            manager.open()
        }
    }
}
