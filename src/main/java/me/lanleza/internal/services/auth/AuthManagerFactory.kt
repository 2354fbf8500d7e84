package me.lanleza.internal.services.auth

internal object AuthManagerFactory : Function0<AuthManagerImpl> {
  /**
   * Builds a new AuthManagerImpl on every call; nothing is cached here.
   */
  override operator fun invoke(): AuthManagerImpl {
    return AuthManagerImpl()
  }
}
