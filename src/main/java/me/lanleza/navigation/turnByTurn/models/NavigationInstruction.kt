package me.lanleza.navigation.turnByTurn.models

import me.lanleza.navigation.common.models.Turn

/** What to tell the user next: turn around, or the next turn and how far it is. */
data class NavigationInstruction(
    val type: Type,
    val distanceMeters: Double,
    val turn: Turn?,
) {
    enum class Type { TURN_AROUND, TURN, CONTINUE, ARRIVED }
}
