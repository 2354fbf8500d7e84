package me.lanleza.internal.services.dataManager.rest

import me.lanleza.internal.di.di
import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.internal.infra.rest.RestService
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome

/**
 * The data manager's reads from the SDK's API (with the user's JWT) and from the download links
 * that its answers give.
 */
internal class RestHelper : DiProvidable {
    private val restService by lazy { di.get(RestService::class) }
    private val apiProvider by lazy { di.get(LanlezaApiProvider::class) }

    /** GET {api}/{path}. */
    suspend fun getString(path: String): Outcome<String, LanlezaError> =
        restService.getReturningString { url("${apiProvider.lanlezaApi.apiUrl}/$path") }

    /** GET of a full URL, such as a download link. */
    suspend fun getBytesFromUrl(url: String): Outcome<ByteArray, LanlezaError> =
        restService.getReturningBytes { url(url) }
}
