package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * Collects lock progress from the view model and updates UI state.
 */
suspend fun collectLockProgress(
    viewModel: LanlezaMapViewModel,
    showProgress: MutableState<Boolean>,
    progressWalkToLock: MutableFloatState,
) {
    // Suspends until lockProgress ends or the caller is cancelled, so run it in its own coroutine.
    viewModel.lockProgress.collect(ProgressWalkToLockCollector(showProgress, progressWalkToLock))
}
