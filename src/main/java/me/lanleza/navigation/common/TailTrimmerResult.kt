/*
 * Holds whether recalculation is needed alongside the new route.
 */
package me.lanleza.navigation.common

import me.lanleza.navigation.common.models.Route

data class TailTrimmerResult(val shouldRecalculate: Boolean, val newRoute: Route)
