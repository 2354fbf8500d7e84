package com.galdalio.callsshopper

import com.galdalio.callsshopper.tracking.TrackingRegion

/**
 * The call service's region. Its addresses come from the setting (system property)
 * calls.backend.url when it is set, as <setting>/<region>/..., else from the region's own host.
 */
enum class GaldalioEnvironment(val region: TrackingRegion) {
    EU(TrackingRegion.EU),
    US(TrackingRegion.US);

    /** The page the call is embedded from; it serves embed.js. */
    val embedUrl: String
        get() = "${baseUrl(region)}/embed/"

    fun eventsUrl(region: TrackingRegion): String = "${baseUrl(region)}/events"

    fun metricsUrl(region: TrackingRegion): String = "${baseUrl(region)}/metrics"

    companion object {
        const val BACKEND_URL_PROPERTY = "calls.backend.url"

        private fun baseUrl(region: TrackingRegion): String =
            System.getProperty(BACKEND_URL_PROPERTY)?.trimEnd('/')?.let { "$it/${region.wire}" }
                ?: "https://${region.wire}.galdalio.example"
    }
}
