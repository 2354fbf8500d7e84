package com.galdalio.callsshopper

/**
 * A tracking event of the call page: a named event with its data, or a GA4 event.
 */
data class GaldalioTrackingEvent(
    val eventName: String?,
    val ga4Event: GaldalioJSONValue?,
    val eventData: GaldalioJSONValue?
)
