package me.lanleza.ipssdk.base.di

import android.content.pm.ApplicationInfo
import me.lanleza.internal.di.initializeInternalDi
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.internal.infra.utils.core.BuildData

/** The SDK's DI container type, the one the internal services use. */
typealias DependencyInjection = me.lanleza.internal.infra.di.DependencyInjection

/**
 * Fills the SDK's container: the base services, then the internal ones on the application context.
 */
internal fun init(di: DependencyInjection) {
    initializeSdkBaseDi(di)
    val context = di.get<ContextProvider>().context
    di.registerSingleton(BuildData::class) { BuildData(debug = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) }
    initializeInternalDi(di, context)
}
