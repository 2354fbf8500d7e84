/*
 * Returns a usable JwtInfo for the stored credentials, trying the cheapest path first. Without
 * credentials it fails with AuthError. A cached, unexpired jwt is returned as is. An expired jwt
 * with a live refresh token goes to the refresh executor. Otherwise it logs in again with the API
 * key and maps the LoginResult to its JwtInfo.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.utils.core.AuthError
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome

internal class GetValidJwt(private val manager: AuthManagerImpl) {
  suspend operator fun invoke(): Outcome<JwtInfo, LanlezaError> {
    val credentials: Credentials?
    credentials = manager.credentials.value
    if (credentials == null) {
      manager.logger().w("AuthManager", "getValidJwt: no credentials - fail")
      return Outcome.Failure(AuthError())
    }
    val jwtInfo: JwtInfo?
    jwtInfo = manager.jwtInfo
    if (jwtInfo != null) {
      if (!manager.isExpired(jwtInfo.jwt)) {
        manager.logger().d("AuthManager", "getValidJwt: token valid - returning")
        return Outcome.Success(jwtInfo)
      }
      manager.logger().d("AuthManager", "getValidJwt: jwt expired - trying to refresh")
      // Refreshing needs only the refresh token to be unexpired, for example an expired jwt paired
      // with a refresh token whose expiry is still in the future.
      if (!manager.isExpired(jwtInfo.rawRefreshToken)) {
        manager.logger().d("AuthManager", "getValidJwt: valid refresh token - refreshing")
        return manager.refreshExecutor.value.run(credentials to jwtInfo)
      }
      manager.logger().d("AuthManager", "getValidJwt: refresh token expired - re-login")
      return manager.loginExecutorFallback().run(credentials.apiKey).map(me.lanleza.internal.services.auth.JwtExtractor)
    }
    manager.logger.value.d("AuthManager", "getValidJwt: no jwt - re-login")
    return manager.loginExecutor.value.run(credentials.apiKey).map(me.lanleza.internal.services.auth.LoginJwtExtractor)
  }
}
