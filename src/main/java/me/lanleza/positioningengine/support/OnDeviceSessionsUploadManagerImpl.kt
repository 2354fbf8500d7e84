package me.lanleza.positioningengine.support

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.powerManager.PowerManager
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.uploadingManager.DataUploader
import me.lanleza.internal.services.uploadingManager.DataUploaderImpl
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager
import me.lanleza.positioningengine.common.PositioningUpdate
import me.lanleza.positioningengine.common.di
import me.lanleza.positioningengine.common.models.WorldCoordinate
import me.lanleza.positioningengine.support.engineManager.EngineManagerImpl

/**
 * Uploads what a positioning session of the engine produces: its positions and its validations
 * (those in a restricted area only when that is switched on), each with the session's metadata,
 * through the SDK's data uploaders; a session's upload of each kind closes and goes out when the
 * session stops. The charging changes of the session go into the metadata. Sensor readings and
 * system events are not collected here.
 */
class OnDeviceSessionsUploadManagerImpl(
    val positionsUploadingEnabled: Boolean = true,
    val validationUploadingEnabled: Boolean = true,
    val restrictedAreasValidationUploadingEnabled: Boolean = false,
) : OnDeviceSessionsUploadManager {
    val sensorsDataUploadingEnabled = false
    val systemEventsUploadingEnabled = false

    val timeProvider: TimeProvider by lazy { di.get(TimeProvider::class) }
    private val engineManager by lazy { di.get(EngineManagerImpl::class) }
    private val powerManager by lazy { di.get(PowerManager::class) }
    private val configManager by lazy { di.get(RemoteConfigManager::class) }

    /** The uploaders of the running session (each session's data is an upload of its own). */
    @Volatile
    internal var positionsDataUploader: DataUploader? = null
        private set

    @Volatile
    internal var validationDataUploader: DataUploader? = null
        private set

    val sessionMetaDataGenerator = SessionMetaDataGenerator()

    private val scope = CoroutineScope(SupervisorJob() + di.get(CoroutineContextProvider::class).default)
    private val jobs = CopyOnWriteArrayList<Job>()

    val chargingStateUpdates: MutableList<ChargingStateUpdate> = CopyOnWriteArrayList()

    @Volatile
    var lastPositionUpdate: PositioningUpdate? = null

    @Volatile
    var lastKnownLocation: WorldCoordinate? = null
        private set

    @Volatile
    var buildingGeofenceOrigin: WorldCoordinate? = null
        private set

    @Volatile
    var gpsFusionEnabled = false
        private set

    @Volatile
    var didStartInSilentMode = false
        private set

    /**
     * Collects from the engine the session runs on, from before it starts (its first position
     * counts); a session still collecting is closed first.
     */
    override fun startPositioningUploading(params: OnDeviceSessionsUploadManager.StartPositioningParams) {
        val engine = engineManager.engine.value ?: return
        if (jobs.isNotEmpty()) stopPositioningUploading()
        positionsDataUploader = if (positionsUploadingEnabled) DataUploaderImpl(POSITIONS) else null
        validationDataUploader = if (validationUploadingEnabled) DataUploaderImpl(VALIDATION) else null
        chargingStateUpdates.clear()
        lastPositionUpdate = null
        lastKnownLocation = params.lastKnownLocation
        buildingGeofenceOrigin = params.buildingGeofenceOrigin
        gpsFusionEnabled = params.gpsFusion
        didStartInSilentMode = configManager.commonConfig.misc.isSilentModeEnabled
        jobs += scope.launch(start = CoroutineStart.UNDISPATCHED) { PositionUpdatesCollectorLambda(engine, this@OnDeviceSessionsUploadManagerImpl)() }
        jobs += scope.launch(start = CoroutineStart.UNDISPATCHED) { ValidationUpdatesCollectorLambda(engine, this@OnDeviceSessionsUploadManagerImpl)() }
        jobs += scope.launch(start = CoroutineStart.UNDISPATCHED) { powerManager.isCharging().collect(ChargingStateCollector(this@OnDeviceSessionsUploadManagerImpl)) }
    }

    override fun stopPositioningUploading() {
        val collecting = jobs.toList()
        jobs.clear()
        val uploaders = listOfNotNull(positionsDataUploader, validationDataUploader)
        scope.launch {
            collecting.forEach { it.cancelAndJoin() }
            uploaders.forEach { it.finishCollecting() }
        }
    }

    companion object {
        const val POSITIONS = "session-positions"
        const val VALIDATION = "session-validation"
    }
}
