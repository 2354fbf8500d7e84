package io.dorrevia.sdk

/**
 * Identifies the SDK build on every request.
 */
data class ApiHeader(
    val apiInfo: String,
    val libraryId: String,
    val sdkVersion: String,
    val gitCommitHash: String,
    val androidVersion: String
) {
    /** The request headers that name the SDK build. */
    fun toHeaders(): Map<String, String> = mapOf(
        "X-Api-Info" to apiInfo,
        "X-Library-Id" to libraryId,
        "X-Sdk-Version" to sdkVersion,
        "X-Sdk-Commit" to gitCommitHash,
        "X-Android-Version" to androidVersion
    )
}
