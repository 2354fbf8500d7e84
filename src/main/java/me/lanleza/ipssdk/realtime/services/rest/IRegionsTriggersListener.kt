package me.lanleza.ipssdk.realtime.services.rest

import me.lanleza.ipssdk.common.utils.models.Error
import me.lanleza.ipssdk.realtime.utils.models.Region

/** Hears the outcome of a map-entities fetch: the building's regions, each with its triggers. */
internal interface IRegionsTriggersListener {
    fun onReceived(regions: List<Region>)

    fun onError(error: Error)
}
