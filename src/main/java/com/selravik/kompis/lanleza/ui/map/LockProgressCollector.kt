package com.selravik.kompis.lanleza.ui.map

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class for the lock progress events.
 * The lock progress value is passed along to the view model.
 */
internal class LockProgressCollector(
    private val viewModel: LanlezaMapViewModelImpl
): FlowCollector<Double> {
    override suspend fun emit(value: Double) {
        // Overwrites the previous progress; only the latest value is kept.
        viewModel.lockProgress.value = value
    }
}
