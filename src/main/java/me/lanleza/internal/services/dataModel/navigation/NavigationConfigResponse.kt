/*
 * Holds navigation settings decoded with kotlinx.serialization, with every field optional, and
 * turns them into a NavigationConfig by filling each missing value with a fixed default. Decoding
 * and conversion are separate steps: a response is decoded first, then toNavigationConfig resolves
 * the defaults.
 */
package me.lanleza.internal.services.dataModel.navigation

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a payload that leaves out a key still decodes, and an absent
 * key stays distinct from a sent value until conversion.
 */
@Serializable
internal data class NavigationConfigResponse(
    val isNavigationDataPreloadingEnabled: Boolean? = null,
    val minDistanceToRecalculateNavRouteMeters: Double? = null,
    val shouldUseTailTrimming: Boolean? = null,
    val tailTrimming_maxPositionJumpMeters: Double? = null,
    val tailTrimming_AcceptableDistanceToRouteSegmentMeters: Double? = null,
    val tailTrimming_RouteSegmentLengthMeters: Double? = null,
    val tailTrimming_DistanceShrinkingRation: Double? = null,
    val tailTrimming_RouteRecalculationDistanceMeters: Double? = null,
    val tailTrimming_AllowFirstWaypointTrimming: Boolean? = null,
    val tailTrimming_FirstWaypointTrimmingMaxDistance: Double? = null,
    val minDistanceBetweenStartAndPosition: Double? = null
) {

    /**
     * Only a null is replaced, through the elvis operator; a sent value, even false or 0.0, passes
     * through unchanged. For example, a payload holding only shouldUseTailTrimming=false gives
     * tail trimming off, preloading on and minDistanceToRecalculateNavRouteMeters 1.0.
     */
    fun toNavigationConfig(): NavigationConfig = NavigationConfig(
        isNavigationDataPreloadingEnabled = isNavigationDataPreloadingEnabled ?: true,
        minDistanceToRecalculateNavRouteMeters = minDistanceToRecalculateNavRouteMeters
            ?: 1.0,
        shouldUseTailTrimming = shouldUseTailTrimming ?: true,
        tailTrimming_maxPositionJumpMeters = tailTrimming_maxPositionJumpMeters
            ?: 8.0,
        tailTrimming_AcceptableDistanceToRouteSegmentMeters = tailTrimming_AcceptableDistanceToRouteSegmentMeters
            ?: 3.5,
        tailTrimming_RouteSegmentLengthMeters = tailTrimming_RouteSegmentLengthMeters
            ?: 0.5,
        tailTrimming_DistanceShrinkingRation = tailTrimming_DistanceShrinkingRation
            ?: 0.75,
        tailTrimming_RouteRecalculationDistanceMeters = tailTrimming_RouteRecalculationDistanceMeters
            ?: 2.0,
        tailTrimming_AllowFirstWaypointTrimming = tailTrimming_AllowFirstWaypointTrimming
            ?: true,
        tailTrimming_FirstWaypointTrimmingMaxDistance = tailTrimming_FirstWaypointTrimmingMaxDistance
            ?: 5.0,
        minDistanceBetweenStartAndPosition = minDistanceBetweenStartAndPosition
            ?: 0.05
    )
}
