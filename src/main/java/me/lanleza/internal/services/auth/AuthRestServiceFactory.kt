/*
 * Supplies the REST provider as a fresh AuthApiImpl on each call; LoginCall later casts it back to
 * AuthApiImpl.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.services.auth.rest.AuthApiImpl

internal object AuthRestServiceFactory : Function0<me.lanleza.internal.services.auth.rest.AuthRestProvider> {
  override operator fun invoke(): me.lanleza.internal.services.auth.rest.AuthRestProvider {
    return AuthApiImpl()
  }
}
