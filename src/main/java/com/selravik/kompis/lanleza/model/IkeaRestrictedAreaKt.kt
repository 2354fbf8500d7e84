@file:JvmName("IkeaRestrictedAreaKt")

package com.selravik.kompis.lanleza.model

import me.lanleza.ipssdk.api.models.IPSRestrictedArea

/** The floor order comes from the building's floor with the area's floor id. */
fun IPSRestrictedArea.toIkeaRestrictedArea(floorOrder: Int): IkeaRestrictedArea =
    IkeaRestrictedArea(id, name, buildingId, floorOrder, floorId, points.map { it.toIkeaCoordinate() })
