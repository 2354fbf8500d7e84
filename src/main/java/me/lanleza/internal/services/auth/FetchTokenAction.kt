package me.lanleza.internal.services.auth

import me.lanleza.internal.services.auth.rest.AuthRestProvider
import me.lanleza.internal.services.auth.rest.AuthApiImpl

internal class FetchTokenAction(private val owner: AuthManagerImpl, private val request: JwtInfo) {

    suspend operator fun invoke(): Any? {
        // Both casts throw if the provider is not an AuthApiImpl.
        val api = owner.restProvider.value as AuthRestProvider
        return (api as AuthApiImpl).fetchToken(request)
    }
}
