/*
 * Each invoke call returns a newly created NavigationInitializer.
 */
package me.lanleza.navigation.common

import me.lanleza.navigation.ondevice.NavigationInitializer

object OnDeviceNavigatorFactory : () -> NavigationInitializer {
    override fun invoke(): NavigationInitializer = NavigationInitializer()
}
