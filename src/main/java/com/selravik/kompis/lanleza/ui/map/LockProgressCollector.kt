package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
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

/**
 * Shows the walk-to-lock bar while a lock progress (0 to 100) is known, with that progress.
 */
internal class ProgressWalkToLockCollector(
    private val showProgress: MutableState<Boolean>,
    private val progressWalkToLock: MutableFloatState
) : FlowCollector<Double?> {
    override suspend fun emit(value: Double?) {
        showProgress.value = value != null
        value?.let { progressWalkToLock.floatValue = it.toFloat() }
    }
}

/** Collects the lock progress into the walk-to-lock view's setters. */
internal suspend fun walkToLockProgress(
    viewModel: LanlezaMapViewModel,
    setShowProgress: (Boolean) -> Unit,
    setProgressFloat: (Float) -> Unit
) {
    viewModel.lockProgress.collect { value ->
        setShowProgress(value != null)
        value?.let { setProgressFloat(it.toFloat()) }
    }
}
