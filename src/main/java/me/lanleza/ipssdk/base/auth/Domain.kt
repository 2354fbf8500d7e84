/*
 * Wraps a domain string in its own type, unboxed where possible.
 */
package me.lanleza.ipssdk.base.auth

@JvmInline
value class Domain(val value: String)
