/*
 * Holds a token string together with the time in milliseconds at which it expires.
 */
package me.lanleza.internal.services.auth

internal data class Token(val value: String, val expiresAtMillis: Long)
