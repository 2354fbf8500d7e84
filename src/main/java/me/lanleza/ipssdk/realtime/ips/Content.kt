/*
 * Serves a building's regions to the app's region listeners and turns stored product and category
 * records into the app's location models. Adding a listener stores it under the building id and
 * launches a load of that building's regions on CoreLogic's scope. When the load ends, the regions
 * go to the listener only if it is still registered. Product locations are snapped onto the
 * building layout, using the distance limit from the current remote config.
 */
package me.lanleza.ipssdk.realtime.ips

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.building.BuildingId
import me.lanleza.internal.services.dataManager.building.BuildingLayout
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.internal.services.dataManager.plai.PlaiProductResult
import me.lanleza.internal.services.dataManager.plai.PlaiRecord
import me.lanleza.internal.services.dataManager.plai.PlaiRepository
import me.lanleza.internal.services.dataManager.plaiCategories.PlaiCategoriesRepository
import me.lanleza.internal.services.dataManager.plaiCategories.PlaiCategoryRecord
import me.lanleza.internal.services.dataModel.plai.PlaiConfig
import me.lanleza.internal.services.elog.ELog
import me.lanleza.ipssdk.api.listeners.IPSRegionsListener
import me.lanleza.ipssdk.api.models.IPSCategoryLocation
import me.lanleza.ipssdk.api.models.IPSProductLocationSearchResult
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.ips.IPSDebugging
import me.lanleza.ipssdk.realtime.utils.models.Region
import me.lanleza.ipssdk.realtime.utils.models.toRegion

/** A building's content for the app: its regions, from the region store, and where its products and categories lie. */
internal object Content {
    /**
     * Fetched from the DI container on first use; CoreLogic and DataManager read it through here.
     */
    val plaiRepository: PlaiRepository by lazy { di.get(PlaiRepository::class) }
    val plaiCategoriesRepository: PlaiCategoriesRepository by lazy { di.get(PlaiCategoriesRepository::class) }
    /**
     * Read on each access, so every snap uses the latest config.
     */
    val plaiConfig: PlaiConfig get() = CoreLogic.configManager.config.value.realTime.plai
    val elog: ELog get() = CoreLogic.eLog

    /** The product's locations for the app (null without a product); with a layout, each snapped onto it. */
    fun PlaiProductResult?.publicPlaiResultInfo(layout: BuildingLayout?): IPSProductLocationSearchResult? {
        val result = this ?: return null
        // Without a layout, or when snap returns null, the record is kept as it is; otherwise only
        // its x and y are replaced by the snapped point, so every other field stays.
        fun location(record: PlaiRecord) = IPSDebugging.createProduct(
            layout?.snap(record.floorId, IndoorCoordinate(record.x, record.y), plaiConfig.snappingMaxDistance)
                ?.let { record.copy(x = it.x, y = it.y) } ?: record
        )
        return IPSProductLocationSearchResult(result.buildingId, result.customerTagId, location(result.primaryRecord), result.allRecords.map(::location))
    }

    fun PlaiCategoryRecord.categoryLocationFromRecord(): IPSCategoryLocation = IPSDebugging.createCategory(this)

    /** The logged-in user, whose space the content belongs to. */
    @Volatile
    var user: User? = null
        private set

    fun onUserUpdated(user: User) {
        this.user = user
    }

    /**
     * Keyed by building id; an entry stays, possibly empty, after its last listener is removed.
     */
    private val regionsListeners = ConcurrentHashMap<String, CopyOnWriteArrayList<IPSRegionsListener>>()

    suspend fun loadRegions(buildingId: String): Outcome<List<Region>, LanlezaError> =
        CoreLogic.regionRepository.getRegions(BuildingId(buildingId)).map { regions -> regions.map { it.toRegion() } }

    fun addRegionsListener(buildingId: String, listener: IPSRegionsListener) {
        // addIfAbsent keeps one copy of the listener, but each call still launches its own load,
        // so adding the same listener twice delivers the regions twice.
        regionsListeners.getOrPut(buildingId) { CopyOnWriteArrayList() }.addIfAbsent(listener)
        CoreLogic.scope.launch {
            when (val result = loadRegions(buildingId)) {
                is Outcome.Success -> if (regionsListeners[buildingId]?.contains(listener) == true) {
                    CoreLogic.safely(listener) { onRegionsAdded(result.value) }
                }
                is Outcome.Failure -> CoreLogic.logger.e(CoreLogic.TAG, "Regions of $buildingId not loaded: ${result.value.message}")
            }
        }
    }

    fun removeRegionsListener(buildingId: String, listener: IPSRegionsListener) {
        regionsListeners[buildingId]?.remove(listener)
    }
}
