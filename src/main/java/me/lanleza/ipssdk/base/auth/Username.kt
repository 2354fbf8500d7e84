/*
 * Wraps a username string in its own type, unboxed where possible.
 */
package me.lanleza.ipssdk.base.auth

@JvmInline
value class Username(val value: String)
