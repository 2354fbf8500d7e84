/*
 * Serves cached Plai content for buildings from an injected store and decides, per floor, whether
 * cached link info may still be used. The DataCache methods pass straight through to the store.
 * The two-argument getData first loads the building's cached info, then compares its timestamp
 * against the configured expiration and checks the outdated-info flag before loading the floor's
 * link info. A missing entry, or an expired one when outdated info is not allowed, yields an empty
 * request marked INVALID.
 */
package me.lanleza.internal.services.dataManager.plai

import me.lanleza.internal.di.di
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.infra.utils.core.toOutcomeSuccess
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.internal.services.dataManager.CachedDataStatus
import me.lanleza.internal.services.dataManager.DataCache
import me.lanleza.internal.services.dataManager.building.BuildingId
import kotlin.math.abs

internal class PlaiDataCache : DataCache<BuildingId, List<PlaiContent>>, DiProvidable {

    private val store = di.inject<PlaiStore>()
    private val configManager = di.inject<InternalConfigManager>()
    private val timeProvider = di.inject<TimeProvider>()

    /**
     * The result comes only from the store, whatever forceReload is. It is null when the store
     * holds no info for the building.
     */
    override suspend fun getData(request: BuildingId, forceReload: Boolean): Outcome<List<PlaiContent>?, LanlezaError> {
        return loadPlaiInfo(request)
    }

    override suspend fun clean() {
        store.value.clean()
    }

    override suspend fun cleanData(request: BuildingId) {
        store.value.cleanData(request.value)
    }

    override suspend fun save(request: BuildingId, record: List<PlaiContent>): Outcome<Unit, LanlezaError> {
        return store.value.save(request.value, record)
    }

    private suspend fun loadPlaiInfo(buildingId: BuildingId): Outcome<List<PlaiContent>?, LanlezaError> {
        return store.value.loadPlaiInfo(buildingId.value).map { info -> info?.content }
    }

    suspend fun getData(buildingId: String, floorId: String): Outcome<PlaiRequest, LanlezaError> {
        return store.value.loadPlaiInfo(buildingId).then { cached: CachedPlaiInfo? ->
            if (cached == null) {
                return@then PlaiRequest(emptyList(), CachedDataStatus.INVALID).toOutcomeSuccess()
            }
            val plaiConfig = configManager.value.config.value.plaiConfig
            @Suppress("UnnecessaryVariable")
            val allowOutdated = plaiConfig.allowOutdatedPLAIInfo
            // Because abs is applied, the age check does not depend on the sign of
            // timeIntervalSinceNow. For example, an interval of 90000 against an expiration of
            // 60000 counts as expired.
            val expirationTime = plaiConfig.plaiInfoExpirationTimeMillis
            // Cached info older than the configured expiration is only used when outdated info is allowed
            if (abs(timeProvider.value.timeIntervalSinceNow(cached.timestamp)) > expirationTime) {
                if (allowOutdated) {
                    val source = store.value.loadPlaiLinkInfo(buildingId, floorId)
                    // Expired link info is loaded the same way as fresh info, but it is converted
                    // with asOutdatedPlaiRequest instead of asPlaiRequest.
                    return@then source.map { it.asOutdatedPlaiRequest() }
                }
                return@then PlaiRequest(emptyList(), CachedDataStatus.INVALID).toOutcomeSuccess()
            }
            val source = store.value.loadPlaiLinkInfo(buildingId, floorId)
            return@then source.map { it.asPlaiRequest() }
        }
    }

}
