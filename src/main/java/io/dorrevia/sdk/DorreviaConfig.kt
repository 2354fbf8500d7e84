package io.dorrevia.sdk

/**
 * What the SDK needs to reach the visual-search service: its base URL and API key, the search
 * locale and store, and how many offers a search returns.
 */
data class DorreviaConfig(
    val apiKey: String,
    val baseUrl: String,
    val useTest: Boolean = false,
    val storeId: String = "",
    val locale: String = "en",
    val defaultCount: Int = 20,
    val searchKey: String = "",
    val maxRetries: Int = 2,
    val timeoutSeconds: Long = 30
)
