/*
 * Holds an icon URL and whether the region's name is shown with it.
 */
package com.selravik.kompis.lanleza.model.region

data class RegionIcon(
    val url: String,
    val showName: Boolean,
)
