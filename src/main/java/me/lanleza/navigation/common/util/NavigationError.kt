/*
 * Defines navigation's errors as a sealed class over LanlezaError, so a when expression such as
 * toIpsError can branch on each case. Cases with a fixed message are singleton objects.
 */
package me.lanleza.navigation.common.util

import me.lanleza.internal.infra.utils.core.LanlezaError

/** What goes wrong in navigation. */
sealed class NavigationError(override val message: String) : LanlezaError(message = message) {
    class InternalError(message: String) : NavigationError(message)
    object IOError : NavigationError("IO error")
    object OperationCanceled : NavigationError("Operation canceled")
    /**
     * toIpsError maps codes 401 and 403 to the not-logged-in code 1 and every other code to 6.
     */
    class ServerError(val code: Int, message: String) : NavigationError(message)
    object AuthError : NavigationError("Authentication failed")
    class ParsingError(val toParse: String) : NavigationError("Failed to parse - $toParse")
    class GeneralError(message: String) : NavigationError(message)
    /**
     * No when branch in toIpsError names this case, so it falls to the general code 7.
     */
    class NoRoute(message: String) : NavigationError(message)
}
