/*
 * Each public call makes a fresh builder, applies the caller's block and passes it to execute with
 * a reader for the response. execute runs on the io context: it builds the OkHttp request with the
 * caller's headers and the bearer token, times the blocking call, reports it, turns non-2xx codes
 * into ServerError and IOExceptions into IOError, and wraps the reader's result as an Outcome.
 */
package me.lanleza.internal.infra.rest

import java.io.IOException
import kotlinx.coroutines.withContext
import me.lanleza.internal.infra.utils.core.IOError
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.ServerError
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * RestService on OkHttp. With a jwtProvider set, each request carries "Authorization: Bearer jwt".
 */
class RestServiceImpl(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val restRequestsReporter: RestRequestsReporter,
    private val timeProvider: TimeProvider,
) : RestService {
    /**
     * When null, failures are not logged.
     */
    var logger: Logger? = null
    /**
     * Called once per request; a null result sends the request without an Authorization header.
     */
    var jwtProvider: (suspend () -> String?)? = null
    /**
     * One client serves all calls and shares its connection pool between them.
     */
    private val client = OkHttpClient()

    override suspend fun getReturningString(build: RequestBuilder.() -> Unit) =
        execute<String>("GET", RequestBuilder().apply(build)) { it.body!!.string() }

    override suspend fun getReturningBytes(build: RequestBuilder.() -> Unit) =
        execute<ByteArray>("GET", RequestBuilder().apply(build)) { it.body!!.bytes() }

    override suspend fun postReturningString(build: PostRequestBuilder.() -> Unit) =
        execute<String>("POST", PostRequestBuilder().apply(build)) { it.body!!.string() }

    override suspend fun postReturningUnit(build: PostRequestBuilder.() -> Unit) =
        execute<Unit>("POST", PostRequestBuilder().apply(build), ResponseToUnitAdapter(this)::invoke)

    override suspend fun putReturningBytes(build: PostRequestBuilder.() -> Unit) =
        execute<ByteArray>("PUT", PostRequestBuilder().apply(build)) { it.body!!.bytes() }

    override suspend fun putReturningUnit(build: PostRequestBuilder.() -> Unit) =
        execute<Unit>("PUT", PostRequestBuilder().apply(build), ResponseToUnitAdapter(this)::invoke)

    /**
     * Ignores the response and always yields success; execute returns before any reader runs on a
     * non-2xx answer.
     */
    fun responseToUnit(response: Response): Outcome<Unit, LanlezaError> = Outcome.Success(Unit)

    private suspend fun <T> execute(
        method: String,
        builder: RequestBuilder,
        read: (Response) -> Any?,
    ): Outcome<T, LanlezaError> = withContext(coroutineContextProvider.io) {
        // A missing url fails before any network call.
        val url = builder.url ?: return@withContext Outcome.Failure(IOError("no url"))
        // A body exists only for a PostRequestBuilder whose body was set, typed with the builder's
        // contentType. Without one, GET sends no body and POST or PUT send an empty one, because
        // OkHttp rejects those methods with a null body.
        val body: RequestBody? = (builder as? PostRequestBuilder)?.body?.let {
            val type = builder.contentType.toMediaType()
            when (it) {
                is HttpRequestBody.String -> it.value.toRequestBody(type)
                is HttpRequestBody.Bytes -> it.value.toRequestBody(type)
            }
        } ?: if (method == "GET") null else ByteArray(0).toRequestBody()
        val request = Request.Builder().url(url).method(method, body).apply {
            // Caller headers are applied in insertion order, and header() replaces an earlier
            // value of the same name.
            builder.headers.forEach { (name, value) -> header(name, value) }
            // Set after the caller's headers, so it replaces any Authorization header the caller
            // gave.
            jwtProvider?.invoke()?.let { header("Authorization", "Bearer $it") }
        }.build()
        // The reported duration runs from before the blocking call until the response arrives,
        // before its body is read.
        val start = timeProvider.currentTimeMillis
        try {
            // use closes the response after it is read, on success and on failure alike.
            client.newCall(request).execute().use { response ->
                if (builder.shouldReportRequest) {
                    restRequestsReporter.reportRequest(url, method, response.code, timeProvider.currentTimeMillis - start)
                }
                // isSuccessful covers codes 200 to 299.
                if (!response.isSuccessful) {
                    logger?.w("RestService", "$method $url -> ${response.code}")
                    // The error body is read as text, or an empty string when there is none.
                    return@withContext Outcome.Failure(ServerError(response.code, response.body?.string() ?: ""))
                }
                // A reader may return an Outcome itself, which is passed through; any other value
                // is wrapped in Success. Both casts are unchecked, so a value of the wrong type
                // fails only where the caller uses it.
                @Suppress("UNCHECKED_CAST")
                when (val value = read(response)) {
                    is Outcome<*, *> -> value as Outcome<T, LanlezaError>
                    else -> Outcome.Success(value as T)
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught here, including one thrown while reading the body; other
            // exceptions propagate to the caller.
            logger?.e("RestService", "$method $url failed", e)
            Outcome.Failure(IOError(e.message ?: "request failed"))
        }
    }
}
