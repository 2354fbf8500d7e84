/*
 * Builds a PriorityNavGraph on each call from a NavGraphPriorityLoader fetched through container()
 * and the NavGraphStorage given to the constructor.
 */
package me.lanleza.navigation.common

import me.lanleza.navigation.ondevice.navgraph.NavGraphPriorityLoader
import me.lanleza.navigation.ondevice.navgraph.NavGraphStorage
import me.lanleza.navigation.ondevice.navgraph.PriorityNavGraph

class NavGraphPriorityLoaderFactory(private val navGraph: NavGraphStorage) : () -> PriorityNavGraph {
    override fun invoke(): PriorityNavGraph =
        PriorityNavGraph(
            container().get<NavGraphPriorityLoader>(),
            navGraph
        )
}
