/*
 * Mirrors the device's connectivity into two state flows. They start as not connected and metered,
 * are read once at construction and are read again after every default-network callback.
 */
package me.lanleza.internal.infra.networkManager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.lanleza.internal.infra.utils.core.DiProvidable

/**
 * The device's connectivity, as flows.
 */
interface NetworkManager : DiProvidable {
    fun isConnected(): StateFlow<Boolean>
    fun isMetered(): StateFlow<Boolean>
}

class NetworkManagerAndroid(context: Context) : NetworkManager {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val connected = MutableStateFlow(false)
    /**
     * Starts true, so the network counts as metered until the first read.
     */
    private val metered = MutableStateFlow(true)

    init {
        update()
        // Each callback queries the active network again instead of using the network or
        // capabilities passed in, so both flows follow whatever network is active at that moment.
        connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = update()
            override fun onLost(network: Network) = update()
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = update()
        })
    }

    private fun update() {
        @Suppress("DEPRECATION")
        connected.value = connectivity.activeNetworkInfo?.isConnected == true
        metered.value = connectivity.isActiveNetworkMetered
    }

    override fun isConnected(): StateFlow<Boolean> = connected
    override fun isMetered(): StateFlow<Boolean> = metered
}
