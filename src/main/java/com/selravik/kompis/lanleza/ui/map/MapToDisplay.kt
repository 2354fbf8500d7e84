/*
 * Pairs an IkeaMap with the MapDisplayData that goes with it, as one value.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.IkeaMap

data class MapToDisplay(
    val map: IkeaMap,
    val mapDisplayData: MapDisplayData
)
