/*
 * Fetches the shared auth manager from the di container on each call and casts it to AuthManager.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.di.di

internal object AuthManagerLookup : Function0<AuthManager> {
  override operator fun invoke(): AuthManager {
    return di.get(me.lanleza.internal.services.auth.AuthManagerProvider::class) as AuthManager
  }
}
