package me.lanleza.internal.services.dataModel.navigation

/**
 * The navigation section of the remote config with every default applied.
 */
internal data class NavigationConfig(
    val isNavigationDataPreloadingEnabled: Boolean,
    val minDistanceToRecalculateNavRouteMeters: Double,
    val shouldUseTailTrimming: Boolean,
    val tailTrimming_maxPositionJumpMeters: Double,
    val tailTrimming_AcceptableDistanceToRouteSegmentMeters: Double,
    val tailTrimming_RouteSegmentLengthMeters: Double,
    val tailTrimming_DistanceShrinkingRation: Double,
    val tailTrimming_RouteRecalculationDistanceMeters: Double,
    val tailTrimming_AllowFirstWaypointTrimming: Boolean,
    val tailTrimming_FirstWaypointTrimmingMaxDistance: Double,
    val minDistanceBetweenStartAndPosition: Double,
)
