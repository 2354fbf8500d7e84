/*
 * Maps the SDK's unavailable-feature report onto the app's sealed feature type and passes along
 * its cause text.
 */
@file:JvmName("UnavailableFeatureKt")

package com.selravik.kompis.lanleza.model

import me.lanleza.ipssdk.api.utils.IPSUnavailableFeature

// Feature codes: 0 = positioning, 1 = multi-floor positioning
fun IPSUnavailableFeature.toAppFeature(): UnavailableFeature? {
    // Any code other than 0 or 1 returns null, so callers must handle features they don't know.
    return when (feature) {
        0 -> UnavailableFeature.Positioning(unavailabilityCause)
        1 -> UnavailableFeature.MiltiFloorPositioning(
            unavailabilityCause
        )
        else -> null
    }
}
