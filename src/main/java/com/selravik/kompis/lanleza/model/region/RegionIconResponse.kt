/*
 * Deserializable region icon payload whose mapper turns a missing showName into false for
 * RegionIcon.
 */
package com.selravik.kompis.lanleza.model.region

import kotlinx.serialization.Serializable

@Serializable
data class RegionIconResponse(
    val url: String,
    val showName: Boolean? = null,
) {
    fun toRegionIcon(): RegionIcon =
        RegionIcon(
            url,
            showName = showName ?: false,
        )
}
