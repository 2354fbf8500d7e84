package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.utils.AppError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class for the error events.
 * Each error event is emitted by the underlying view model
 * flow.
 */
internal class ErrorCollector(
    private val viewModel: LanlezaMapViewModelImpl
): FlowCollector<AppError> {
    override suspend fun emit(value: AppError) {
        // Suspending emit may wait for room in the errors flow, unlike tryEmit, which can drop.
        viewModel.errors.emit(value)
    }
}
