/*
 * Extends DiProvidable with no methods; TurnByTurnDependencies implements it.
 */
package me.lanleza.navigation.turnByTurn;

import me.lanleza.internal.infra.utils.core.DiProvidable;

public interface TurnByTurnProvider extends DiProvidable {
}
