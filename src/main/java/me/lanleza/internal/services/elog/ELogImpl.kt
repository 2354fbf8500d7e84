/*
 * Sends event-log and metric entries to a remote log. ELogImpl filters each entry by level and
 * geofence status, adds device, build and session fields, and sends it on an IO coroutine. The
 * remote log comes from ELogRemoteLogFactory, built at the first entry that passes the filters.
 * Every level method goes through the one private log method, so the checks run in the same order
 * at every level.
 */
package me.lanleza.internal.services.elog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.android.OsDataImpl
import me.lanleza.internal.infra.utils.core.BuildData
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.geofence.GeneralGeofenceStatusProvider
import me.lanleza.internal.services.remoteLog.RemoteLog
import me.lanleza.internal.services.runtimeDataProvider.RuntimeDataProvider
import me.lanleza.ipssdk.common.services.elog.SdkELog

/**
 * Makes the remote log that the event log sends to.
 */
interface ELogRemoteLogFactory {
    /**
     * Called with the event-log URL from SdkELog, at most once per ELogImpl, because the result is
     * held lazily.
     */
    fun createLog(url: String): RemoteLog
}

/**
 * The event log for one config: entries at or above the config's level (the metrics level for
 * metrics) go to the remote log, with the device, build and session they come from. Nothing is
 * sent while the device is outside every building, unless the config counts it as inside.
 */
internal class ELogImpl(
    private val osData: OsDataImpl,
    private val buildData: BuildData,
    private val remoteLogFactory: ELogRemoteLogFactory,
    private val deviceIdProvider: () -> String,
    private val sdkELog: SdkELog,
    coroutineContextProvider: CoroutineContextProvider,
    private val geofenceStatusProvider: GeneralGeofenceStatusProvider,
    private val runtimeData: RuntimeDataProvider,
    private val type: ELog.Type,
) : ELog {
    /**
     * Read once at construction; the !! throws there if SdkELog has no event-log config, so no
     * instance exists without one.
     */
    private val config = sdkELog.eLogConfig!!
    /**
     * Lazy, so the URL is read and the remote log made only when an entry first passes the
     * filters; an instance that sends nothing never needs a URL.
     */
    private val remoteLog by lazy { remoteLogFactory.createLog(sdkELog.eLogUrl!!) }
    /**
     * SupervisorJob keeps one failed send from cancelling the scope and the sends after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.io)

    /**
     * Each level method only picks its Level; log does the filtering and sending.
     */
    override fun v(tag: String, message: String, data: Map<String, Any?>?) = log(ELog.Level.VERBOSE, tag, message, data)
    override fun d(tag: String, message: String, data: Map<String, Any?>?) = log(ELog.Level.DEBUG, tag, message, data)
    override fun i(tag: String, message: String, data: Map<String, Any?>?) = log(ELog.Level.INFO, tag, message, data)
    override fun w(tag: String, message: String, data: Map<String, Any?>?) = log(ELog.Level.WARNING, tag, message, data)
    override fun e(tag: String, message: String, data: Map<String, Any?>?) = log(ELog.Level.ERROR, tag, message, data)

    /**
     * Returns as soon as the send is launched, so callers never wait for the network, and entries
     * need not reach the remote log in call order.
     */
    private fun log(level: ELog.Level, tag: String, message: String, data: Map<String, Any?>?) {
        // A METRIC instance compares against metricsLevel, a LOG one against eLogLevel; with a
        // limit of 2, INFO (2) passes and DEBUG (1) is dropped.
        val minLevel = if (type == ELog.Type.METRIC) config.metricsLevel else config.eLogLevel
        if (level.value < minLevel) return
        // When the config counts the geofence as always inside, the status is not read; otherwise
        // an entry is dropped unless the current status counts as inside.
        if (!config.considerGeofenceAlwaysInside && !geofenceStatusProvider.status.value.isConsideredInside()) return
        // Every field is read now, on the caller's thread, so the timestamp and session ids belong
        // to the call, not to the later send.
        val entry = mapOf(
            "type" to type.name,
            "level" to level.value,
            "tag" to tag,
            "message" to message,
            "data" to data,
            "timestamp" to System.currentTimeMillis(),
            "deviceId" to deviceIdProvider(),
            "os" to osData.osVersion,
            "apiLevel" to osData.apiLevel,
            "device" to "${osData.manufacturer} ${osData.deviceModel}",
            "appPackage" to osData.appPackage,
            "debug" to buildData.debug,
            "userSessionId" to runtimeData.userSession.id,
            "loginSessionId" to runtimeData.loginSession?.id,
            "userId" to runtimeData.currentUserId?.value,
            "spaceId" to runtimeData.currentSpaceId,
        )
        scope.launch { remoteLog.sendMessage(entry) }
    }
}
