package me.lanleza.ipssdk.ips

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import java.util.UUID
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.persistentStorage.PersistentStorage
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.sensorsManager.sensors.SystemSensor
import me.lanleza.ipssdk.api.listeners.IPSBuildingListener
import me.lanleza.ipssdk.api.listeners.IPSBuildingsSearchListener
import me.lanleza.ipssdk.api.listeners.IPSListener
import me.lanleza.ipssdk.api.listeners.IPSLoginListener
import me.lanleza.ipssdk.api.models.IPSFloorImageData
import me.lanleza.ipssdk.api.utils.IPSUnavailableFeature
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.common.utils.models.Error
import me.lanleza.ipssdk.realtime.coroutines.FloorMapMapper
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.Positioning
import me.lanleza.ipssdk.realtime.ips.toBuildingModel
import me.lanleza.ipssdk.realtime.ips.toSearchResultModel
import me.lanleza.ipssdk.realtime.utils.models.Position
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingManager
import me.lanleza.ipssdk.realtime.services.tag.model.EventTag
import me.lanleza.ipssdk.realtime.services.tag.model.EventTagPosition
import me.lanleza.ipssdk.realtime.services.tag.model.EventTagType
import me.lanleza.ipssdk.realtime.utils.toIpsError

/**
 * The public facade of the SDK: login, the buildings of the space and their floor plans, what
 * this device can do, and event tags. Listeners are called on a background thread.
 */
object IPSCore {
    private const val CLIENT_ID_KEY = "ips_client_id"

    /** Sensors positioning can't do without (Android sensor types). */
    private val positioningSensors = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GAME_ROTATION_VECTOR)

    /** This installation's id, made on first use and kept. */
    @JvmStatic
    fun getIPSClientId(): String {
        val storage = di.get(PersistentStorage::class)
        return storage.getString(CLIENT_ID_KEY) ?: UUID.randomUUID().toString().also { storage.putString(CLIENT_ID_KEY, it) }
    }

    @JvmStatic
    fun login(user: String, apiKey: String, domain: String, listener: IPSLoginListener) = CoreLogic.login(user, apiKey, domain, listener)

    /** The Android types of the sensors positioning needs that this device lacks. */
    @JvmStatic
    fun getMissingSensors(): List<Int> = positioningSensors.filter { sensorManager().getDefaultSensor(it) == null }

    /** Positioning (0) needs the motion sensors; positioning across floors (1) a barometer too. */
    @JvmStatic
    fun unavailableFeatures(): List<IPSUnavailableFeature> {
        val missing = getMissingSensors()
        return listOfNotNull(
            missing.takeIf { it.isNotEmpty() }?.let { IPSUnavailableFeature(0, "Missing sensors: " + it.joinToString { type -> SystemSensor.from(type).description }) },
            IPSUnavailableFeature(1, "Missing sensor: Pressure").takeIf { sensorManager().getDefaultSensor(Sensor.TYPE_PRESSURE) == null },
        )
    }

    /** The buildings of the space whose name holds the text ("" for all). */
    @JvmStatic
    fun searchBuildingsByName(name: String, listener: IPSBuildingsSearchListener) {
        CoreLogic.scope.launch {
            when (val result = CoreLogic.buildingRepository.searchBuildings(name)) {
                is Outcome.Success -> CoreLogic.safely(listener) { onBuildingsSearchReceived(result.value.map { it.toSearchResultModel() }) }
                is Outcome.Failure -> CoreLogic.safely(listener) { onError(result.value.toIpsError()) }
            }
        }
    }

    @JvmStatic
    fun getBuildingById(buildingId: String, listener: IPSBuildingListener) {
        CoreLogic.scope.launch {
            when (val result = CoreLogic.buildingRepository.fetchBuilding(buildingId)) {
                is Outcome.Success -> CoreLogic.safely(listener) { onBuildingReceived(result.value.toBuildingModel()) }
                is Outcome.Failure -> CoreLogic.safely(listener) { onError(result.value.toIpsError()) }
            }
        }
    }

    /** The floor's SVG plan as the app draws it (CoreLogic.createFloorMapFromSVG). */
    @JvmStatic
    fun getFloorImageDataById(buildingId: String, floorId: String, listener: IPSListener<IPSFloorImageData>) {
        CoreLogic.scope.launch {
            when (val result = CoreLogic.floorMetadataRepository.fetchFloorMetadataWithSvgImage(buildingId, floorId).then { FloorMapMapper(it) }) {
                is Outcome.Success -> CoreLogic.safely(listener) { result.value?.let { onSuccess(it) } ?: onError(Error("The floor has no plan", 8, 1)) }
                is Outcome.Failure -> CoreLogic.safely(listener) { onError(result.value.toIpsError()) }
            }
        }
    }

    /**
     * Tags an event (a product scan, an item not found, or a type of the app's own) with the app's
     * data, and the user's position while positioning. The tag is sent to the server once the user
     * is logged in and online.
     */
    @JvmStatic
    fun sendEventTag(type: EventTagType, data: Map<String, String>) {
        val position = Positioning.lastPosition?.takeIf { Positioning.positioningEngineState == 2 }
        val tagPosition = position?.let {
            EventTagPosition(it.x, it.y, it.z, it.accuracy, it.lockProgress, (it as? Position)?.update?.traveledDistance ?: 0.0)
        }
        val tag = EventTag(
            UUID.randomUUID().toString(), type, CoreLogic.timeProvider.currentTimeMillis, position?.buildingId, position?.floorId,
            tagPosition, data,
        )
        di.get(EventTaggingManager::class).sendEventTag(tag)
    }

    private fun sensorManager() = di.get(ContextProvider::class).context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
}
