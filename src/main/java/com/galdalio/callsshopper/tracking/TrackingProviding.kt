/*
 * Declares the suspending contract for switching region, refreshing the user ID, configuring
 * tracking and sending events.
 */
package com.galdalio.callsshopper.tracking

interface TrackingProviding {
    suspend fun updateNewEnvironment(region: TrackingRegion)
    suspend fun updateTrackingUserId(): String
    suspend fun configureTracking()
    suspend fun track(eventName: String, data: Map<String, Any?>): Map<String, Any?>?
}
