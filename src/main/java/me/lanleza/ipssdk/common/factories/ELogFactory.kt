/*
 * Assembles an ELogImpl from the dependencies already held by one SdkELog, passing that SdkELog
 * itself as sdkELog and taking its type, while the remote-log factory is a new
 * RemoteLogFactoryImpl on every invoke.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.services.elog.ELogImpl
import me.lanleza.ipssdk.common.services.elog.SdkELog

internal class ELogFactory(
    private val log: SdkELog,
) {
    operator fun invoke() = ELogImpl(
        osData = log.osData,
        buildData = log.buildData,
        remoteLogFactory = RemoteLogFactoryImpl(),
        deviceIdProvider = log.deviceIdProvider,
        sdkELog = log,
        coroutineContextProvider = log.coroutineContextProvider,
        geofenceStatusProvider = log.generalGeofenceStatusProvider,
        runtimeData = log.runtimeDataProvider,
        type = log.type,
    )
}
