/*
 * Each invoke call constructs and returns a new NavGraphCache.
 */
package me.lanleza.navigation.common

import me.lanleza.navigation.ondevice.navgraph.NavGraphCache

object NavGraphFactory : () -> NavGraphCache {
    override fun invoke() =
        NavGraphCache()
}
