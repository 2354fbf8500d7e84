/*
 * Passes the SDK's event-log calls to an inner log that is rebuilt from the current event-log
 * config and API URL. Dependencies are looked up lazily in the container, except the coroutine
 * context provider, which the init block needs at once. Until onConfigOrApiChanged first runs, and
 * whenever the config disables the log, eLog is null and entries are dropped.
 */
package me.lanleza.ipssdk.common.services.elog

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.persistentStorage.PersistentStorage
import me.lanleza.internal.infra.rest.LanlezaApi
import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.internal.infra.utils.core.BuildData
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.elog.ELog
import me.lanleza.internal.services.geofence.BuildingGeofenceManager
import me.lanleza.internal.services.geofence.GeneralGeofenceStatus
import me.lanleza.internal.services.geofence.GeneralGeofenceStatusProvider
import me.lanleza.internal.services.runtimeDataProvider.RuntimeDataProvider
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.ELogConfig
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager
import me.lanleza.ipssdk.common.factories.ConfigApiObserver
import me.lanleza.ipssdk.common.factories.ELogFactory
import me.lanleza.ipssdk.common.factories.OsDataFactory

/**
 * The SDK's event log. From its creation it follows the config and the API; each entry goes to an
 * ELogImpl made for the current ones, and a change of either makes a new one.
 */
internal class SdkELog(val type: ELog.Type = ELog.Type.LOG) : ELog {
    val osData by lazy { OsDataFactory(di)() }
    val buildData by lazy { di.get<BuildData>() }
    val coroutineContextProvider by lazy { di.get<CoroutineContextProvider>() }
    val runtimeDataProvider by lazy { di.get<RuntimeDataProvider>() }
    val configManager by lazy { di.get<RemoteConfigManager>() }
    val lanlezaApiProvider by lazy { di.get<LanlezaApiProvider>() }
    /**
     * Looks up BuildingGeofenceManager on each read of status, so that manager need not exist when
     * this log is made.
     */
    val generalGeofenceStatusProvider = object : GeneralGeofenceStatusProvider {
        override val status: StateFlow<GeneralGeofenceStatus> get() = di.get<BuildingGeofenceManager>().generalStatus
    }

    /** An id of this installation, made on first use. */
    val deviceIdProvider: () -> String = {
        val storage = di.get<PersistentStorage>()
        storage.getString(DEVICE_ID_KEY) ?: UUID.randomUUID().toString().also { storage.putString(DEVICE_ID_KEY, it) }
    }

    /**
     * These fields are volatile because the observer coroutine writes them while callers on other
     * threads log.
     */
    @Volatile
    var eLogConfig: ELogConfig? = null
        private set

    @Volatile
    var eLogUrl: String? = null
        private set

    @Volatile
    private var eLog: ELog? = null

    init {
        // Nothing in this class keeps or cancels this scope, so the observer runs for as long as
        // the log lives.
        CoroutineScope(SupervisorJob() + coroutineContextProvider.default).launch { ConfigApiObserver(this@SdkELog)(this) }
    }

    fun onConfigOrApiChanged(config: ELogConfig, api: LanlezaApi) {
        eLogConfig = config
        eLogUrl = "${api.apiUrl}/v1/logs"
        eLog = if (config.enabled) ELogFactory(this)() else null
    }

    /**
     * Reads eLog once per call, so an entry is dropped while eLog is null.
     */
    override fun v(tag: String, message: String, data: Map<String, Any?>?) { eLog?.v(tag, message, data) }
    override fun d(tag: String, message: String, data: Map<String, Any?>?) { eLog?.d(tag, message, data) }
    override fun i(tag: String, message: String, data: Map<String, Any?>?) { eLog?.i(tag, message, data) }
    override fun w(tag: String, message: String, data: Map<String, Any?>?) { eLog?.w(tag, message, data) }
    override fun e(tag: String, message: String, data: Map<String, Any?>?) { eLog?.e(tag, message, data) }

    companion object {
        /**
         * The key under which the generated device id is kept in persistent storage.
         */
        private const val DEVICE_ID_KEY = "elog_device_id"
    }
}
