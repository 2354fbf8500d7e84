package com.selravik.kompis.lanleza.ui.map

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class for the calibration visibility events.
 * The calibration visibility events are passed along to the
 * view model so that it can manage the show/hide of the
 * calibration dialog.
 */
internal class CalibrationVisibilityCollector(
    private val viewModel: LanlezaMapViewModelImpl
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True shows and false hides the dialog; each value replaces the previous one.
        viewModel.isCalibrationDialogVisible.value = value
    }
}
