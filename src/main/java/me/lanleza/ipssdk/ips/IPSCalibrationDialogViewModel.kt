/*
 * Turns positioning's calibration callbacks into a state flow for the calibration dialog, which
 * moves from WaitingToStart through InProgress to Done. The view model hears callbacks only
 * between start and stop. Progress and gesture reports both lead to onDone, which sets Done once
 * and posts DismissSuccessRunnable on the main looper after a delay. Stopping unregisters the
 * listener and, unless Done was reached, asks positioning to stop through a
 * CalibrationStopListener.
 */
package me.lanleza.ipssdk.ips

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.ipssdk.api.listeners.IPSPositioningListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSFloor
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.realtime.ips.Positioning

/**
 * The calibration dialog's state, from positioning's calibration reports: waiting for the
 * calibration to start, its progress, then done (shown a moment, then the dialog closes).
 */
class IPSCalibrationDialogViewModel(private val onDismiss: () -> Unit) : IPSPositioningListener {
    sealed class State {
        object WaitingToStart : State()

        data class InProgress(val progress: Double) : State()

        object Done : State()
    }

    @JvmField
    val logger: Lazy<Logger> = di.inject(Logger::class)

    /**
     * Starts at WaitingToStart, and only the listener callbacks below write to it.
     */
    val state = MutableStateFlow<State>(State.WaitingToStart)
    /**
     * Bound to the main looper, so the delayed dismissal runs on the main thread whichever thread
     * reported completion.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun start() = IPSPositioning.addPositioningListener(this)

    /** Closing before it is done stops the calibrating session. */
    fun stop() {
        IPSPositioning.removePositioningListener(this)
        // No stop is requested once Done is reached, nor when the engine state is anything other
        // than 1.
        if (state.value != State.Done && Positioning.positioningEngineState == 1) {
            IPSPositioning.stopPositioning(CalibrationStopListener(this))
        }
    }

    fun dismissSuccess() = onDismiss()

    override fun onCalibrationProgress(progress: Double) {
        // A progress of 1.0 or more counts as completion: 0.4 gives InProgress(0.4), while 1.0
        // goes to onDone and never appears as InProgress(1.0).
        if (progress >= 1.0) onDone() else state.value = State.InProgress(progress)
    }

    override fun onCalibrationGestureNeeded(needed: Boolean, currentFloorOrder: Int?) {
        // A "gesture not needed" report ends calibration only after some progress was shown; in
        // WaitingToStart or Done it is ignored.
        if (!needed && state.value is State.InProgress) onDone()
    }

    @Deprecated("")
    override fun onCalibrationGestureNeeded(needed: Boolean) = onCalibrationGestureNeeded(needed, null)

    private fun onDone() {
        // Makes completion happen once, so repeated reports of progress at 1.0 post a single
        // delayed dismissal.
        if (state.value == State.Done) return
        state.value = State.Done
        handler.postDelayed(DismissSuccessRunnable(this), SUCCESS_SHOWN_MILLIS)
    }

    override fun onPositionUpdate(position: IPSPosition) {}

    override fun onFloorChanged(floor: IPSFloor) {}

    override fun onPositioningEngineStateChanged(state: Int) {}

    /**
     * Errors are only logged; the dialog state stays as it was.
     */
    override fun onError(error: IPSError) {
        logger.value.e(TAG, "Calibration error: ${error.message}")
    }

    companion object {
        const val TAG = "IPSCalibrationDialogViewModel"
        /**
         * How long, in milliseconds, Done stays on screen before dismissal.
         */
        private const val SUCCESS_SHOWN_MILLIS = 1500L
    }
}
