package me.lanleza.internal.infra.rest

object HttpContent {
    const val CONTENT_APPLICATION_JSON = "application/json"
    const val CONTENT_OCTET_STREAM = "application/octet-stream"
}

/**
 * The body of a POST or PUT request.
 */
sealed class HttpRequestBody {
    class String(val value: kotlin.String) : HttpRequestBody()
    class Bytes(val value: ByteArray) : HttpRequestBody()
}
