/*
 * Builds a one-entry map with the navigation error's message under errorMessage, which may be
 * null.
 */
package me.lanleza.navigation.common

import me.lanleza.navigation.common.util.NavigationError

internal class ErrorMessageMap(private val error: NavigationError) : () -> Map<String, String?> {
    override fun invoke(): Map<String, String?> = mapOf("errorMessage" to error.message)
}
