package com.selravik.kompis.lanleza.services

import me.lanleza.ipssdk.api.models.IPSRegion

/** Told when the user reaches a region of the building. */
interface PositioningCallback {
    fun onDestinationVisit(ipsRegion: IPSRegion)
}
