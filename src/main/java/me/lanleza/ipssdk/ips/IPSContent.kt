package me.lanleza.ipssdk.ips

import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.api.listeners.IPSGetByIdListener
import me.lanleza.ipssdk.api.listeners.IPSRegionsListener
import me.lanleza.ipssdk.api.models.IPSCancelable
import me.lanleza.ipssdk.api.models.IPSRegion
import me.lanleza.ipssdk.realtime.ips.Content
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.utils.toIpsError

/** The public facade of a building's content: its regions. */
object IPSContent {
    /** The listener gets the building's regions as added ones. */
    @JvmStatic
    fun addRegionsListener(buildingId: String, listener: IPSRegionsListener) = Content.addRegionsListener(buildingId, listener)

    @JvmStatic
    fun removeRegionsListener(buildingId: String, listener: IPSRegionsListener) = Content.removeRegionsListener(buildingId, listener)

    @JvmStatic
    fun getRegions(buildingId: String, listener: IPSGetByIdListener<IPSRegion>): IPSCancelable {
        val job = CoreLogic.scope.launch {
            when (val result = Content.loadRegions(buildingId)) {
                is Outcome.Success -> CoreLogic.safely(listener) { onResults(result.value) }
                is Outcome.Failure -> CoreLogic.safely(listener) { onError(result.value.toIpsError()) }
            }
        }
        return IPSCancelable { job.cancel() }
    }
}
