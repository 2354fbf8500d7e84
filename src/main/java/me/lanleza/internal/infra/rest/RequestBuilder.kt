package me.lanleza.internal.infra.rest

/**
 * What a caller sets on one request; RestServiceImpl turns it into an OkHttp request.
 */
open class RequestBuilder {
    internal var url: String? = null
    internal val headers = linkedMapOf<String, String>()
    internal var contentType: String = HttpContent.CONTENT_APPLICATION_JSON
    internal var shouldReportRequest = true

    fun url(url: String) {
        this.url = url
    }

    fun header(name: String, value: String) {
        headers[name] = value
    }

    fun setContentType(contentType: String) {
        this.contentType = contentType
    }

    fun setShouldReportRequest(shouldReport: Boolean) {
        shouldReportRequest = shouldReport
    }
}

class PostRequestBuilder : RequestBuilder() {
    internal var body: HttpRequestBody? = null

    fun body(body: HttpRequestBody) {
        this.body = body
    }
}

/**
 * Told of every request that is made with shouldReportRequest set.
 */
interface RestRequestsReporter {
    fun reportRequest(url: String, method: String, code: Int, durationMillis: Long)
}
