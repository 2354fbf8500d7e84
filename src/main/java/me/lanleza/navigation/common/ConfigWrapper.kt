package me.lanleza.navigation.common

import kotlinx.coroutines.flow.MutableStateFlow
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.services.dataModel.navigation.NavigationConfig
import me.lanleza.internal.services.dataModel.navigation.turnByTurn.TurnByTurnConfigResponse

/** The navigation settings of the remote config as they change. */
interface ConfigWrapper : DiProvidable

internal class ConfigWrapperImpl : ConfigWrapper, ConfigState {
    override val state = MutableStateFlow<NavigationConfig?>(null)

    @JvmField
    val turnByTurnConfig = MutableStateFlow(TurnByTurnConfigResponse().toTurnByTurnConfig())
}

/** The navigation config in use; null before the first one arrives. */
internal interface ConfigState {
    val state: MutableStateFlow<NavigationConfig?>
}
