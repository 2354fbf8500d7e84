package com.selravik.kompis.lanleza.ui.map

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class to update the user with each new emission.
 * The UI User is passed along to the underlying map content
 * manager.
 */
internal class UserCollector(
    private val viewModel: LanlezaMapViewModelImpl
): FlowCollector<UiUser> {
    override suspend fun emit(value: UiUser) {
        // Every emitted user is forwarded, even one equal to the previous one.
        viewModel.mapContentManager.setUser(value)
    }
}
