/*
 * Holds the settings of the visual search screen. toSdkConfig copies every field into the SDK's
 * DorreviaConfig by name, so the two parameter orders need not match.
 */
package io.dorrevia.ui

import io.dorrevia.sdk.DorreviaConfig

/** The app's settings for the visual search screen. */
data class DorreviaSearcherConfig(
    val useTest: Boolean,
    val apiKey: String,
    val baseUrl: String,
    val storeId: String,
    val locale: String,
    val defaultCount: Int,
    val searchKey: String
) {
    fun toSdkConfig() = DorreviaConfig(
        apiKey = apiKey,
        baseUrl = baseUrl,
        useTest = useTest,
        storeId = storeId,
        locale = locale,
        defaultCount = defaultCount,
        searchKey = searchKey
    )
}
