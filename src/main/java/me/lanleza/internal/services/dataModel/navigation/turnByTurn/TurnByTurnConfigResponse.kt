package me.lanleza.internal.services.dataModel.navigation.turnByTurn

import kotlinx.serialization.Serializable

/**
 * The turn-by-turn section of the remote config; a missing value takes the default below.
 */
@Serializable
internal data class TurnByTurnConfigResponse(
    val minTurnAroundEdgeValueDegrees: Double? = null,
    val maxTurnAroundEdgeValueDegrees: Double? = null,
) {
    fun toTurnByTurnConfig() = TurnByTurnConfig(
        minTurnAroundEdgeValueDegrees = minTurnAroundEdgeValueDegrees ?: 30.0,
        maxTurnAroundEdgeValueDegrees = maxTurnAroundEdgeValueDegrees ?: 150.0,
    )
}

/**
 * Signed heading-to-route angles between min and max count as a turn to one side; beyond max, as
 * a turn-around.
 */
internal data class TurnByTurnConfig(
    val minTurnAroundEdgeValueDegrees: Double,
    val maxTurnAroundEdgeValueDegrees: Double,
)
