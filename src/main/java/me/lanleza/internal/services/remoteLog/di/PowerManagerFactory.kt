/*
 * Holds an Android Context and builds a new PowerManagerAndroid from it each time the injector
 * invokes it.
 */
package me.lanleza.internal.services.remoteLog.di

import android.content.Context
import me.lanleza.internal.infra.powerManager.PowerManager
import me.lanleza.internal.infra.powerManager.PowerManagerAndroid

internal class PowerManagerFactory(
    private val context: Context
) : () -> PowerManager {
    override fun invoke(): PowerManager {
        return PowerManagerAndroid(context)
    }
}
