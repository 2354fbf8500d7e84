/*
 * Turns any exception thrown while running the rest of the OkHttp chain into a logged, synthetic
 * 503 response. Callers then receive a normal Response instead of an exception.
 */
package com.selravik.kompis.base.network

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import timber.log.Timber

class SafeNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (e: Exception) {
            Timber.e(e, "Network failure")

            // The built response keeps the original request, falls back to fixed text when the
            // exception has no message, and carries an empty JSON-typed body.
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(503)
                .message(e.message ?: "Network error")
                .body(
                    "".toResponseBody("application/json".toMediaType())
                )
                .build()
        }
    }
}
