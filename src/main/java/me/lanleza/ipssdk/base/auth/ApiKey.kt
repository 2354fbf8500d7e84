/*
 * Wraps an API key string in its own type, unboxed where possible.
 */
package me.lanleza.ipssdk.base.auth

@JvmInline
value class ApiKey(val value: String)
