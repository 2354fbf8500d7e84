package com.selravik.kompis.lanleza.ui.map

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class for the focus button state events.
 * The focus button state is passed along to the view model.
 */
internal class FocusButtonStateCollector(
    private val viewModel: LanlezaMapViewModelImpl
): FlowCollector<LanlezaMapViewModel.FocusButtonState> {
    override suspend fun emit(value: LanlezaMapViewModel.FocusButtonState) {
        // Replaces the previous state instead of queuing it, so only the latest is kept.
        viewModel.focusButtonState.value = value
    }
}
