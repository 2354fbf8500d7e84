package me.lanleza.ipssdk.base.rest

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.lanleza.internal.infra.rest.LanlezaApi
import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.ipssdk.base.auth.Domain

/**
 * The API provider the SDK facade sets the login domain on.
 */
interface SdkLanlezaApiProvider : LanlezaApiProvider {
    fun setDomain(domain: Domain)
}

/**
 * The API is https://<domain>; the system property sdk.backend.url, when set, replaces it.
 */
class LanlezaApiProviderImpl : SdkLanlezaApiProvider {
    private val api = MutableStateFlow(apiFor(DEFAULT_DOMAIN))

    override val lanlezaApi: LanlezaApi
        get() = api.value

    override fun getLanlezaApiFlow(): StateFlow<LanlezaApi> = api

    override fun setDomain(domain: Domain) {
        api.value = apiFor(domain.value)
    }

    private fun apiFor(domain: String) = LanlezaApi(System.getProperty(BACKEND_URL_PROPERTY) ?: "https://$domain")

    companion object {
        const val BACKEND_URL_PROPERTY = "sdk.backend.url"
        private const val DEFAULT_DOMAIN = "ips.lanleza.me"
    }
}
