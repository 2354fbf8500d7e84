/*
 * Creates a tracking provider bound to the environment's region and its events and metrics URL
 * builders, and starts configuring it in the background as soon as the SDK is built. Tracking
 * calls go straight through to that provider.
 */
package com.galdalio.callsshopper

import android.content.Context
import com.galdalio.callsshopper.tracking.NetworkManager
import com.galdalio.callsshopper.tracking.StorageManager
import com.galdalio.callsshopper.tracking.TrackingProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GaldalioShopperSDK(
    context: Context,
    val environment: GaldalioEnvironment,
    val orgId: String
) {
    /**
     * Keeping only the application context means the provider and its storage do not hold on to an
     * Activity or other short-lived context the caller passed in.
     */
    private val appContext: Context = context.applicationContext

    private val provider = TrackingProvider(
        appContext,
        environment.region,
        NetworkManager(),
        StorageManager(appContext),
        { region -> environment.eventsUrl(region) },
        { region -> environment.metricsUrl(region) }
    )

    init {
        // Configuration is launched on the IO dispatcher and not awaited. The scope is not kept,
        // so nothing here cancels it, and nothing here waits for it before track runs.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            provider.configureTracking()
        }
    }

    /**
     * Returns whatever the provider returns, which may be null.
     */
    suspend fun track(event: String, data: Map<String, Any?>): Map<String, Any?>? {
        return provider.track(event, data)
    }
}
