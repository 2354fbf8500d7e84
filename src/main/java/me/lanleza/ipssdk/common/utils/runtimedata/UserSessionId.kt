/*
 * Typed wrapper for a session id string, inlined to a plain String where possible.
 */
package me.lanleza.ipssdk.common.utils.runtimedata

@JvmInline
internal value class UserSessionId(
    val value: String
)
