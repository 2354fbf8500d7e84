package me.lanleza.internal.infra.rest

import kotlinx.coroutines.flow.StateFlow
import me.lanleza.internal.infra.utils.core.DiProvidable

/**
 * The SDK's REST API: every endpoint path is appended to apiUrl.
 */
data class LanlezaApi(val apiUrl: String)

interface LanlezaApiProvider : DiProvidable {
    val lanlezaApi: LanlezaApi
    fun getLanlezaApiFlow(): StateFlow<LanlezaApi>
}
