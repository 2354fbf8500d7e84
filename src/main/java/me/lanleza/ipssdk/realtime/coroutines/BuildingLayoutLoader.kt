/*
 * Fetches one building's layout through CoreLogic and reports the outcome to an IPSListener,
 * calling exactly one of its two callbacks.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.building.BuildingLayout
import me.lanleza.ipssdk.api.listeners.IPSListener
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.utils.toIpsError

internal class BuildingLayoutLoader(
    private val buildingId: String,
    private val listener: IPSListener<BuildingLayout>,
) {
    suspend fun load() {
        // A Failure is converted with toIpsError before onError is called, while a Success passes
        // the layout to onSuccess unchanged.
        when (val result = CoreLogic.getBuildingLayout(buildingId)) {
            is Outcome.Failure -> listener.onError(result.value.toIpsError())
            is Outcome.Success -> listener.onSuccess(result.value)
        }
    }
}
