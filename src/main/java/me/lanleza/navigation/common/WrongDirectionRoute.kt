/*
 * A route trim result for the wrong-direction case that still carries the trimmed route.
 */
package me.lanleza.navigation.common

import me.lanleza.navigation.common.models.Route

internal data class WrongDirectionRoute(val trimmed: Route) : RouteTrimResult() {
    override fun toString(): String = "WrongDirection(trimmed=$trimmed)"
}
