/*
 * Wraps toNavigationError as a function object, so NavGraphStorage can pass it to mapFailure when
 * reading a graph file fails.
 */
package me.lanleza.navigation.ondevice.navgraph

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.navigation.common.util.NavigationError
import me.lanleza.navigation.common.util.toNavigationError

internal object ErrorMapper : (LanlezaError) -> NavigationError {
    override fun invoke(error: LanlezaError): NavigationError {
        return error.toNavigationError()
    }
}
