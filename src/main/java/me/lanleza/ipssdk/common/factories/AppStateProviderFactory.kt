/*
 * Each invoke builds a fresh AppStateProviderImpl; instance is one shared factory object for
 * callers.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.infra.utils.android.appState.AppStateProviderImpl

internal class AppStateProviderFactory {
    operator fun invoke() = AppStateProviderImpl()

    companion object {
        val instance = AppStateProviderFactory()
    }
}
