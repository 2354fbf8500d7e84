/*
 * Splits a credentials and JWT info pair and passes both to the owner's credential login.
 */
package me.lanleza.internal.services.auth

internal class LoginPairAction(private val owner: AuthManagerImpl, private val pair: Pair<Credentials, JwtInfo?>) {
    suspend operator fun invoke(): Any? {
        return owner.loginWithCredentials(pair.first, pair.second)
    }
}
