/*
 * Creates a new TurnByTurnNavigationManagerImpl on each call, using its no-argument constructor.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.navigation.turnByTurn.TurnByTurnNavigationManagerImpl

internal object TurnByTurnManagerFactory : () -> TurnByTurnNavigationManagerImpl {
    override fun invoke(): TurnByTurnNavigationManagerImpl =
        TurnByTurnNavigationManagerImpl()
}
