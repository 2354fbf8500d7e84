/*
 * Pairs the access jwt with its refresh token, and each one carries its own expiry.
 */
package me.lanleza.internal.services.auth

internal data class JwtInfo(val jwt: Token, val rawRefreshToken: Token)
