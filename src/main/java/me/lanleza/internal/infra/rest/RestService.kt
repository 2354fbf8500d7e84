/*
 * Declares the SDK's HTTP calls as suspend functions. Each call configures a fresh builder through
 * its block and returns the result as an Outcome instead of a bare value.
 */
package me.lanleza.internal.infra.rest

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome

/**
 * The SDK's HTTP calls. A non-2xx answer is a ServerError failure, a transport fault an IOError.
 */
interface RestService : DiProvidable {
    /**
     * GET calls take a plain RequestBuilder, so no body can be set; POST and PUT take
     * PostRequestBuilder.
     */
    suspend fun getReturningString(build: RequestBuilder.() -> Unit): Outcome<String, LanlezaError>
    suspend fun getReturningBytes(build: RequestBuilder.() -> Unit): Outcome<ByteArray, LanlezaError>
    suspend fun postReturningString(build: PostRequestBuilder.() -> Unit): Outcome<String, LanlezaError>
    /**
     * The Unit variants report only success or failure, with no response content.
     */
    suspend fun postReturningUnit(build: PostRequestBuilder.() -> Unit): Outcome<Unit, LanlezaError>
    suspend fun putReturningBytes(build: PostRequestBuilder.() -> Unit): Outcome<ByteArray, LanlezaError>
    suspend fun putReturningUnit(build: PostRequestBuilder.() -> Unit): Outcome<Unit, LanlezaError>
}
