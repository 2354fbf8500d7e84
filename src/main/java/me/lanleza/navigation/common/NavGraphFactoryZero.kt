package me.lanleza.navigation.common

import me.lanleza.navigation.ondevice.navgraph.NavGraphStorage

/**
 * Each call builds a fresh NavGraphStorage; no instance is shared between callers.
 */
object NavGraphFactoryZero : () -> NavGraphStorage {
    override fun invoke() =
        NavGraphStorage()
}
