package me.lanleza.internal.services.auth

import me.lanleza.internal.services.auth.rest.AuthApiImpl

internal class FetchTokenAction(private val owner: AuthManagerImpl, private val request: JwtInfo) {

    suspend operator fun invoke(): Any? {
        // The cast throws if the provider is not an AuthApiImpl.
        return (owner.restProvider.value as AuthApiImpl).fetchToken(request)
    }
}
