/*
 * Reads the error message from an Outcome that must be a Failure carrying a NavigationError, or
 * the cast fails on invoke.
 */
package me.lanleza.navigation.common

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.navigation.common.util.NavigationError

internal class OutcomeErrorMessageMap(private val outcome: Outcome<*, *>) : () -> Map<String, String?> {
    override fun invoke(): Map<String, String?> =
        mapOf("errorMessage" to (outcome as Outcome.Failure<*, NavigationError>).value.message)
}
