package me.lanleza.navigation.common.models

import kotlinx.serialization.Serializable

/** How a route changes floors. */
@Serializable
enum class FloorTransitionType { STAIRS, ELEVATOR, ESCALATOR, RAMP }
