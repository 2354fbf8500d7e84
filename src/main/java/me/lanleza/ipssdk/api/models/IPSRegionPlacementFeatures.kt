package me.lanleza.ipssdk.api.models

/** What a region placement allows. */
interface IPSRegionPlacementFeatures {
    val canStartPositioning: Boolean
    val canStopPositioning: Boolean
}
