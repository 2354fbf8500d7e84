/*
 * Wraps a token string in its own type, unboxed where possible.
 */
package me.lanleza.ipssdk.base.auth

@JvmInline
value class Token(val value: String)
