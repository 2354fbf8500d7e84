/*
 * Defines a closed set of call events, each variant carrying only the data it needs; because the
 * class is sealed, a when over an event can cover every variant without an else branch.
 */
package com.galdalio.callsshopper

sealed class GaldalioCallEvent {
    /**
     * Variants with no data are objects, so one shared instance is used and compared by identity.
     */
    object Close : GaldalioCallEvent()
    data class CallStateChanged(val state: CallState) : GaldalioCallEvent()
    object ChatRequested : GaldalioCallEvent()
    data class NavigateTo(val url: String) : GaldalioCallEvent()
    data class PresentationChanged(val isPiP: Boolean, val presentation: PipPresentation) : GaldalioCallEvent()
    data class TrackingEvent(val event: GaldalioTrackingEvent) : GaldalioCallEvent()
    data class QueueOpened(val state: GaldalioQueueOpenState) : GaldalioCallEvent()
    data class QueueClosed(val state: GaldalioQueueOpenState) : GaldalioCallEvent()
    data class WaitingTimeChanged(val time: GaldalioQueueWaitingTime) : GaldalioCallEvent()
    data class AgentsOnlineChanged(val online: GaldalioAgentsOnline) : GaldalioCallEvent()
    data class Checkout(val cart: GaldalioJSONValue) : GaldalioCallEvent()
    data class RenderProcessGone(val didCrash: Boolean) : GaldalioCallEvent()
    /** Event with a name and a raw JSON payload. */
    data class Other(val name: String, val payload: GaldalioJSONValue) : GaldalioCallEvent()
}
