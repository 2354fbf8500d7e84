package me.lanleza.internal.services.auth

internal object AuthManagerFactory : Function0<AuthManager2> {
  /**
   * Builds a new AuthManager2 on every call; nothing is cached here.
   */
  override operator fun invoke(): AuthManager2 {
    return AuthManager2()
  }
}
