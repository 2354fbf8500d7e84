/*
 * Returns the NavigationManager that the di container resolves, looking it up on each call.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.base.di.di
import me.lanleza.navigation.common.NavigationManager

internal object NavigationManagerProvider : () -> NavigationManager {
    override fun invoke(): NavigationManager =
        di.get()
}
