package me.lanleza.ipssdk.common.utils

import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.common.utils.models.BuildingsSearchResultV4

/** Hears the result of a building search. */
internal interface IBuildingsSearchListener {
    fun onReceived(buildings: List<BuildingsSearchResultV4>)

    fun onError(error: IPSError)
}
