/*
 * Builds the session id from the injected runtime data provider on every read, so it is never
 * cached here, and keeps the user only in memory.
 */
package me.lanleza.ipssdk.common.utils.runtimedata

import me.lanleza.internal.services.runtimeDataProvider.RuntimeDataProvider
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.di.di

internal class CommonRuntimeDataProviderImpl: CommonRuntimeDataProvider {
    /**
     * This is lazy, so the provider is resolved only when a session id is first read.
     */
    private val runtimeDataProviderLazy = di.inject<RuntimeDataProvider>()
    override val userSessionId: UserSessionId
        get() = UserSessionId(runtimeDataProviderLazy.value.userSession.id)
    override val userSessionIdJava: String
        get() = UserSessionId(runtimeDataProviderLazy.value.userSession.id).value
    override var user: User? = null
}
