/*
 * Turns each text message from the call page into an effect on GaldalioCallController. Plain
 * notices go out through emit, and state changes call onCallStateChanged or setPresentation or
 * replace activeSubscriptions. Requests that carry a callbackId are handed to answer, together
 * with a lambda that calls the matching host handler. Anything malformed goes to reportError
 * through invalid. Numbers the page leaves out of waiting-time and agent messages become 0 rather
 * than an error.
 */
package com.galdalio.callsshopper.internal

import com.galdalio.callsshopper.CallState
import com.galdalio.callsshopper.GaldalioAgentsOnline
import com.galdalio.callsshopper.GaldalioCallController
import com.galdalio.callsshopper.GaldalioCallError
import com.galdalio.callsshopper.GaldalioCallEvent
import com.galdalio.callsshopper.GaldalioCartIntent
import com.galdalio.callsshopper.GaldalioJSONValue
import com.galdalio.callsshopper.GaldalioProductRef
import com.galdalio.callsshopper.GaldalioQueueOpenState
import com.galdalio.callsshopper.GaldalioQueueWaitingTime
import com.galdalio.callsshopper.GaldalioSearchRequest
import com.galdalio.callsshopper.GaldalioTrackingEvent
import com.galdalio.callsshopper.PipPresentation
import com.galdalio.callsshopper.asString

/**
 * Reads the call page's messages, {"type": ..., "payload": {...}}, and turns each into the
 * controller's state, events and answers. A message that is not such an object, or a request
 * without its callbackId, is reported as InvalidMessage; an unknown type goes on as Other.
 */
internal class EmbedEventRouter(private val controller: GaldalioCallController) {

    fun handle(message: String) {
        // A parse failure and JSON that is not an object, such as [1] or a bare string, both end
        // up as null here, so they share the error path below.
        val entries = (runCatching { GaldalioJSONValue.parse(message) }.getOrNull() as? GaldalioJSONValue.Obj)?.entries
        val type = entries?.get("type")?.asString()
        if (entries == null || type == null) {
            controller.reportError(GaldalioCallError.InvalidMessage(message))
            return
        }
        // The payload is kept whole for the events that carry it raw, such as Other, Checkout and
        // the queue states.
        val payload = entries["payload"] ?: GaldalioJSONValue.Null
        // When the payload is missing or is not an object, fields is empty and every lookup below
        // yields null, so each branch falls to its default or to invalid.
        val fields = (payload as? GaldalioJSONValue.Obj)?.entries ?: emptyMap()
        when (type) {
            "close" -> controller.emit(GaldalioCallEvent.Close)
            "callState" -> {
                // Names match regardless of case; a missing or unmatched state is reported as
                // invalid rather than guessed.
                val state = CallState.values().firstOrNull { it.name.equals(fields["state"]?.asString(), ignoreCase = true) }
                if (state != null) controller.onCallStateChanged(state) else invalid(message)
            }
            "presentation" -> {
                // Unlike callState, an unknown or missing presentation does not fail: it falls
                // back to Floating.
                val presentation = PipPresentation.values()
                    .firstOrNull { it.name.equals(fields["presentation"]?.asString(), ignoreCase = true) } ?: PipPresentation.Floating
                // isPiP counts only as a JSON true; the string "true" or a missing field gives
                // false.
                controller.setPresentation((fields["isPiP"] as? GaldalioJSONValue.Bool)?.value == true, presentation)
            }
            "chatRequested" -> controller.emit(GaldalioCallEvent.ChatRequested)
            "navigate" -> fields["url"]?.asString()?.let { controller.emit(GaldalioCallEvent.NavigateTo(it)) } ?: invalid(message)
            "tracking" -> controller.emit(
                GaldalioCallEvent.TrackingEvent(GaldalioTrackingEvent(fields["eventName"]?.asString(), fields["ga4Event"], fields["eventData"]))
            )
            "queueOpened", "queueClosed" -> {
                val opened = type == "queueOpened"
                // Both queue messages build the same state object and differ only in the opened
                // flag and the event type.
                val state = GaldalioQueueOpenState(opened, fields["nextOpenTime"]?.asString(), fields["nextCloseTime"]?.asString(), payload)
                controller.emit(if (opened) GaldalioCallEvent.QueueOpened(state) else GaldalioCallEvent.QueueClosed(state))
            }
            "waitingTime" -> controller.emit(
                GaldalioCallEvent.WaitingTimeChanged(
                    GaldalioQueueWaitingTime(
                        fields["estimatedWaitingTime"].asInt() ?: 0, fields["agents"].asInt() ?: 0,
                        fields["place"].asInt() ?: 0, fields["queueId"]?.asString(), payload
                    )
                )
            )
            "agentsOnline" -> controller.emit(
                GaldalioCallEvent.AgentsOnlineChanged(GaldalioAgentsOnline(fields["count"].asInt() ?: 0, fields["queueId"]?.asString(), payload))
            )
            "checkout" -> controller.emit(GaldalioCallEvent.Checkout(fields["cart"] ?: payload))
            "subscriptions" -> controller.activeSubscriptions =
                ((fields["subscriptions"] as? GaldalioJSONValue.Arr)?.items ?: emptyList()).mapNotNull { it.asString() }
            "productData" -> {
                // invalid returns Unit, so return invalid(message) reports the error and leaves
                // handle in one step.
                val ref = GaldalioProductRef.decode(payload) ?: return invalid(message)
                // The lambda is handed to answer unrun; with no provideProductData handler set, it
                // yields null.
                controller.answer(ref.callbackKey) { controller.handlers.provideProductData?.invoke(ref) }
            }
            "search" -> {
                val request = GaldalioSearchRequest.decode(payload) ?: return invalid(message)
                controller.answer(request.callbackKey) { controller.handlers.provideSearchData?.invoke(request) }
            }
            "addToCart", "updateCart" -> {
                // Cart requests check the callbackId here themselves, before the intent is
                // decoded, and an empty id counts as missing.
                val callbackKey = fields["callbackId"]?.asString()?.takeIf { it.isNotEmpty() } ?: return invalid(message)
                val intent = GaldalioCartIntent.decode(payload) ?: return invalid(message)
                // Both cart types share decoding and the answer path; only the host handler
                // differs.
                val handler = if (type == "addToCart") controller.handlers.shouldAddToCart else controller.handlers.shouldUpdateCart
                controller.answer(callbackKey) { handler?.invoke(intent) }
            }
            else -> controller.emit(GaldalioCallEvent.Other(type, payload))
        }
    }

    private fun invalid(message: String) = controller.reportError(GaldalioCallError.InvalidMessage(message))

    /** Whole numbers only: 3, 3.0 and "3" give 3; 2.5 gives 2. */
    private fun GaldalioJSONValue?.asInt(): Int? = when (this) {
        is GaldalioJSONValue.Int -> value
        is GaldalioJSONValue.Long -> value.toInt()
        is GaldalioJSONValue.Double -> value.toInt()
        is GaldalioJSONValue.Str -> value.toIntOrNull()
        else -> null
    }
}
