package me.lanleza.internal.infra.locationManager

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.services.config.InternalConfigManager

/**
 * Makes the location managers the SDK's services use: a proxy over the fused and the platform one.
 */
internal class LocationManagerFactory(
    private val context: Context,
    private val configManager: InternalConfigManager,
    private val logger: Logger,
    private val scope: CoroutineScope,
) {
    fun create(): SystemLocationManager = ProxyLocationManager(
        scope,
        configManager,
        lazy { FusedLocationManager(context, logger, scope) },
        lazy { AndroidSystemLocationManager(context) },
    )
}
