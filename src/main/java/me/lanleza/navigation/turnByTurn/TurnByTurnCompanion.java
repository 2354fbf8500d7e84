/*
 * Declares no members; TurnAroundDetector holds one instance in a static field.
 */
package me.lanleza.navigation.turnByTurn;

public final class TurnByTurnCompanion {

}
