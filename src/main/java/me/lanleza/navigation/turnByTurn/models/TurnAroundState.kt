package me.lanleza.navigation.turnByTurn.models

/** How the user walks compared to the route. */
enum class TurnAroundState { NO_TURN_AROUND, TURN_AROUND, TURN_RIGHT, TURN_LEFT }
