/*
 * Converts an SDK IPSRegion into an IkeaRegion, decoding the metadata JSON once and sharing it
 * with every placement.
 */
@file:JvmName("IkeaRegionKt")

package com.selravik.kompis.lanleza.model.region

import com.selravik.kompis.lanleza.di.Di
import me.lanleza.ipssdk.api.models.IPSRegion

fun IPSRegion.toIkeaRegion(): IkeaRegion {
    // Metadata that fails to parse is treated as absent
    val decodedMetadata = metadata?.let {
        try {
            // The nullable target type lets a JSON literal null decode to null.
            Di.jsonProvider.json.decodeFromString<IkeaRegionMetadata?>(it)
        } catch (_: Exception) {
            null
        }
    }
    return IkeaRegion(
        id = id,
        placements = placements.map { Placement.from(decodedMetadata, it, name) },
        metadata = decodedMetadata
    )
}
