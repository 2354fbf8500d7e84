/*
 * A route trim result that carries the trimmed route and prints a short label.
 */
package me.lanleza.navigation.common

import me.lanleza.navigation.common.models.Route

internal data class TrimmedRoute(
    val trimmed: Route
) : RouteTrimResult() {
    override fun toString(): String = "Trimmed(trimmed=$trimmed)"
}
