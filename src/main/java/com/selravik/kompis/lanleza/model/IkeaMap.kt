package com.selravik.kompis.lanleza.model

import me.lanleza.ipssdk.api.models.IPSFloorImageData

/** A floor's plan image with its scale, size in meters and offset. */
data class IkeaMap(
    val image: IPSFloorImageData,
    val pixelToMeter: Double,
    val widthMeters: Double,
    val heightMeters: Double,
    val preferredInitialRotationDegrees: Double?,
    val offset: IkeaOffset,
    val signMarks: List<IkeaSignMark>
)
