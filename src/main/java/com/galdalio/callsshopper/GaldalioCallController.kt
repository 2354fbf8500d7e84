package com.galdalio.callsshopper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.galdalio.callsshopper.tracking.StorageManager
import com.galdalio.callsshopper.tracking.WebViewCookieInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives one call: what GaldalioCallOverlay shows (visible, PiP or full screen), the call's state as
 * the embedded call page reports it, and the messages between the host and that page.
 *
 * Messages to the page are queued until a page's WebView is attached, then run in order on the main
 * thread. The page's messages come in through the overlay's EmbedEventRouter; its requests for
 * product, search and cart data are answered through [handlers].
 */
class GaldalioCallController(val configuration: GaldalioCallConfiguration) {

    var delegate: GaldalioCallDelegate? = null
    var handlers: GaldalioCallHandlers = GaldalioCallHandlers()

    var orgId: String? by mutableStateOf(configuration.merchantOrgId)
        private set
    var connectId: String? by mutableStateOf(null)
        private set
    var queue: String? by mutableStateOf(configuration.queueId)
        private set
    var isVisible: Boolean by mutableStateOf(false)
        private set
    var isPiP: Boolean by mutableStateOf(false)
        private set
    var pipPresentation: PipPresentation by mutableStateOf(PipPresentation.Floating)
        private set
    var isReleased: Boolean by mutableStateOf(false)
        private set
    var callState: CallState by mutableStateOf(CallState.Idle)
        private set

    /** The page's current subscriptions, handed back to it when it is embedded again. */
    var activeSubscriptions: List<String> = emptyList()
        internal set

    /** A call counts as active from connecting until it ends. */
    @get:JvmName("getCallActive")
    val isCallActive: Boolean
        get() = callState == CallState.Connecting || callState == CallState.Connected

    fun isCallActive(): Boolean = isCallActive

    val embedUrl: String
        get() = configuration.environment.embedUrl

    /** The WebView kept across activities when configuration.retainWebViewAcrossActivities. */
    var retainedWebView: WebView? = null

    private var webView: WebView? = null
    private val pending = mutableListOf<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Shows the call full screen for the organisation, joining connectId's call or the queue. */
    fun show(orgId: String, connectId: String?, queue: String?) {
        if (isReleased) return
        this.orgId = orgId
        this.connectId = connectId
        this.queue = queue
        isPiP = false
        isVisible = true
    }

    @JvmOverloads
    fun enterPiP(presentation: PipPresentation = PipPresentation.Floating) {
        if (!isVisible) return
        setPresentation(true, presentation)
    }

    /** Hides the call. An active call ends, and a kept WebView is let go. */
    fun close() {
        isVisible = false
        isPiP = false
        if (isCallActive) {
            onCallStateChanged(CallState.Ended)
        }
        synchronized(pending) { pending.clear() }
        retainedWebView?.let { view -> mainHandler.post { view.destroy() } }
        retainedWebView = null
    }

    /** Closes for good; the controller shows nothing afterwards. */
    fun release() {
        close()
        isReleased = true
        scope.cancel()
    }

    fun reportError(error: GaldalioCallError) {
        delegate?.onError(this, error)
    }

    /** Sends data about the customer or the screen to the call page, e.g. {"screenName": "home"}. */
    fun updateData(jsonValue: GaldalioJSONValue) {
        send(jsonObject("type" to jsonString("updateData"), "payload" to jsonValue))
    }

    /** Tells the call page about a customer action, e.g. ADDED_TO_CART with the product. */
    fun notifyCustomerEvent(name: String, payload: GaldalioJSONValue) {
        send(jsonObject("type" to jsonString("customerEvent"), "payload" to jsonObject("name" to jsonString(name), "data" to payload)))
    }

    fun notifyProductNavigation(externalId: String) {
        send(jsonObject("type" to jsonString("productNavigation"), "payload" to jsonObject("externalId" to jsonString(externalId))))
    }

    /**
     * The overlay's WebView holds the page now. Without a network, when the configuration requires
     * one, NoConnectivity is reported. The tracking cookies are written for the page's host, then
     * the queued messages go out.
     */
    fun attach(webView: WebView, context: Context) {
        this.webView = webView
        if (configuration.requireConnectivity && !isOnline(context)) {
            reportError(GaldalioCallError.NoConnectivity)
        }
        val host = Uri.parse(embedUrl).host
        if (host != null) {
            val storage = StorageManager(context)
            scope.launch {
                withContext(Dispatchers.IO) { runCatching { WebViewCookieInjector.injectGaldalioCookies(webView, host, storage) } }
            }
        }
        flush()
    }

    fun detach() {
        webView = null
    }

    fun onRetainedWebViewDetached() {
        webView = null
    }

    fun onRetainedWebViewReattached(webView: WebView) {
        this.webView = webView
        flush()
    }

    /** The page's renderer died: its WebView is unusable, and a call in it has ended. */
    fun onRenderProcessGone(didCrash: Boolean) {
        webView = null
        retainedWebView = null
        if (isCallActive) {
            onCallStateChanged(CallState.Ended)
        }
        emit(GaldalioCallEvent.RenderProcessGone(didCrash))
    }

    internal fun emit(event: GaldalioCallEvent) {
        delegate?.onEmit(this, event)
    }

    internal fun onCallStateChanged(state: CallState) {
        if (state == callState) return
        callState = state
        emit(GaldalioCallEvent.CallStateChanged(state))
    }

    internal fun setPresentation(pip: Boolean, presentation: PipPresentation) {
        isPiP = pip
        pipPresentation = presentation
        emit(GaldalioCallEvent.PresentationChanged(pip, presentation))
    }

    /**
     * Answers the page's request callbackKey with what the handler gives: a missing handler skips,
     * and a handler that throws answers with an error.
     */
    internal fun answer(callbackKey: String, request: suspend () -> GaldalioReply<*>?) {
        scope.launch {
            val reply = try {
                withContext(Dispatchers.IO) { request() } ?: GaldalioReply.Skip
            } catch (e: Exception) {
                GaldalioReply.Error(e.message ?: e.toString())
            }
            val answer = when (reply) {
                is GaldalioReply.Reply -> "payload" to toJson(reply.payload)
                is GaldalioReply.Error -> "error" to jsonString(reply.message)
                GaldalioReply.Skip -> "skip" to jsonBool(true)
            }
            send(jsonObject("type" to jsonString("reply"), "callbackId" to jsonString(callbackKey), answer))
        }
    }

    private fun toJson(payload: Any?): GaldalioJSONValue = when (payload) {
        is GaldalioJSONValue -> payload
        is GaldalioFactorySpec -> payload.toJsonValue()
        else -> GaldalioJSONValue.Null
    }

    private fun send(message: GaldalioJSONValue) {
        synchronized(pending) { pending += "window.galdalioEmbed && window.galdalioEmbed.receive($message);" }
        flush()
    }

    private fun flush() {
        mainHandler.post {
            val view = webView ?: return@post
            val scripts = synchronized(pending) { pending.toList().also { pending.clear() } }
            scripts.forEach { view.evaluateJavascript(it, null) }
        }
    }

    private fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
