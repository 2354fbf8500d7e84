/*
 * Builds the HTML text that the WebView loads. The Options are serialised once into a JSON literal
 * assigned to window.galdalioOptions. A small galdalioHost object forwards the page's messages as
 * JSON text to the GaldalioAndroid bridge, and embed.js is then loaded from the options' baseUrl.
 * baseUrl() reduces an embed URL to its origin with a trailing slash.
 */
package com.galdalio.callsshopper.internal

import android.net.Uri
import com.galdalio.callsshopper.GaldalioJSONValue
import com.galdalio.callsshopper.jsonBool
import com.galdalio.callsshopper.jsonObject
import com.galdalio.callsshopper.jsonString

/**
 * Writes the page that embeds the call: it hands the options to the call service's embed.js, and
 * gives the script window.galdalioHost.postMessage, which reaches the app through the
 * GaldalioAndroid bridge of EmbedWebView.
 */
internal object EmbedHTMLBuilder {

    data class Options(
        val orgId: String,
        val baseUrl: String,
        val connectId: String?,
        val queue: String?,
        val triggers: List<String>?,
        val navigationMode: String?,
        val fillMode: String?,
        val locale: String?,
        val initialCustomerData: GaldalioJSONValue?,
        val initialTrackingTags: GaldalioJSONValue?,
        val allowIncomingDropIn: Boolean,
        val bookingsEnabled: Boolean,
        val openBookingPage: Boolean,
        val bookingServiceIds: List<String>?,
        val bookingResourceId: String?,
        val bookingIframeUrl: String?,
        val enableScanning: Boolean,
        val merchantBaseUrl: String?,
        val disableCoBrowsing: Boolean,
        val themeId: String?,
        val allowFirstPartyCookies: Boolean,
        val disableDataLayerInterceptions: Boolean,
        val activeSubscriptions: List<String>,
    ) {
        /** Unset (null) options are left out. */
        fun toJsonValue(): GaldalioJSONValue = jsonObject(
            *listOfNotNull(
                "orgId" to jsonString(orgId),
                connectId?.let { "connectId" to jsonString(it) },
                queue?.let { "queue" to jsonString(it) },
                triggers?.let { "triggers" to strings(it) },
                navigationMode?.let { "navigationMode" to jsonString(it) },
                fillMode?.let { "fillMode" to jsonString(it) },
                locale?.let { "locale" to jsonString(it) },
                initialCustomerData?.let { "customerData" to it },
                initialTrackingTags?.let { "trackingTags" to it },
                "allowIncomingDropIn" to jsonBool(allowIncomingDropIn),
                "bookingsEnabled" to jsonBool(bookingsEnabled),
                "openBookingPage" to jsonBool(openBookingPage),
                bookingServiceIds?.let { "bookingServiceIds" to strings(it) },
                bookingResourceId?.let { "bookingResourceId" to jsonString(it) },
                bookingIframeUrl?.let { "bookingIframeUrl" to jsonString(it) },
                "enableScanning" to jsonBool(enableScanning),
                merchantBaseUrl?.let { "merchantBaseUrl" to jsonString(it) },
                "disableCoBrowsing" to jsonBool(disableCoBrowsing),
                themeId?.let { "themeId" to jsonString(it) },
                "allowFirstPartyCookies" to jsonBool(allowFirstPartyCookies),
                "disableDataLayerInterceptions" to jsonBool(disableDataLayerInterceptions),
                "activeSubscriptions" to strings(activeSubscriptions),
            ).toTypedArray()
        )

        /**
         * Keeps list order; an empty list gives [], so activeSubscriptions is written even when
         * nothing is subscribed.
         */
        private fun strings(values: List<String>) = GaldalioJSONValue.Arr(values.map { jsonString(it) })
    }

    /** The origin of the embed URL, e.g. "https://eu.example.com/embed/" gives "https://eu.example.com/". */
    fun baseUrl(embedUrl: String): String {
        val uri = Uri.parse(embedUrl)
        val port = if (uri.port != -1) ":${uri.port}" else ""
        return "${uri.scheme}://${uri.host}$port/"
    }

    /**
     * JSON text is valid JavaScript, so it is written straight in as an object literal; keys keep
     * the order of toJsonValue, and unset options are absent.
     */
    fun makeHTML(options: Options): String {
        // The options are JSON, so "</" is escaped to keep the text from closing the script element.
        val json = options.toJsonValue().toString().replace("</", "<\\/")
        // Plain script elements run in document order, so galdalioHost and galdalioOptions exist
        // before embed.js runs. postMessage passes JSON.stringify of the page's message, so a
        // message {type: "close"} arrives as the text {"type":"close"}, which
        // EmbedEventRouter.handle parses.
        return """<!DOCTYPE html>
<html><head><meta name="viewport" content="width=device-width, initial-scale=1"></head>
<body style="margin:0;background:transparent">
<script>
window.galdalioHost = { postMessage: function (message) { GaldalioAndroid.postMessage(JSON.stringify(message)); } };
window.galdalioOptions = $json;
</script>
<script src="${options.baseUrl}embed.js"></script>
</body></html>"""
    }
}
