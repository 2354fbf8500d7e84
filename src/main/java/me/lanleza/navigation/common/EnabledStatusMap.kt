/*
 * Wraps an enabled flag in a one-entry map, rebuilt on each call.
 */
package me.lanleza.navigation.common

internal class EnabledStatusMap(val enabled: Boolean) : () -> Map<String, Any> {
    override fun invoke(): Map<String, Any> = mapOf("enabled" to enabled)
}
