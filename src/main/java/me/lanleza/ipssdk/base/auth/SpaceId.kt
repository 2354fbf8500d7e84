/*
 * Wraps a space id string in its own type, unboxed where possible.
 */
package me.lanleza.ipssdk.base.auth

@JvmInline
value class SpaceId(val value: String)
