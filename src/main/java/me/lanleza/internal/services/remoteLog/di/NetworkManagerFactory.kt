/*
 * Holds an Android Context so the injector can build a NetworkManagerAndroid from it; each invoke
 * creates a new instance.
 */
package me.lanleza.internal.services.remoteLog.di

import android.content.Context
import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.infra.networkManager.NetworkManagerAndroid

internal class NetworkManagerFactory(
    private val context: Context
) : () -> NetworkManager {
    override fun invoke(): NetworkManager {
        return NetworkManagerAndroid(context)
    }
}
