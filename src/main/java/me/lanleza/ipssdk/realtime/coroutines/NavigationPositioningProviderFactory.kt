/*
 * Creates a new SdkNavigationPositioningProvider on every call, using its no-argument constructor.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.SdkNavigationPositioningProvider

internal object NavigationPositioningProviderFactory : () -> SdkNavigationPositioningProvider {
    override fun invoke(): SdkNavigationPositioningProvider =
        SdkNavigationPositioningProvider()
}
