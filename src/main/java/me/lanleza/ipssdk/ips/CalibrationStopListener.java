/*
 * Completion listener for a calibration stop request that only logs the outcome through the view
 * model's logger. Success is logged at debug level and failure at error level, both tagged with
 * the view model's TAG.
 */
package me.lanleza.ipssdk.ips;

import me.lanleza.ipssdk.api.listeners.IPSCompletionListener;
import me.lanleza.ipssdk.api.models.IPSError;

public final class CalibrationStopListener implements IPSCompletionListener {
    public final IPSCalibrationDialogViewModel viewModel;

    public CalibrationStopListener(IPSCalibrationDialogViewModel iPSCalibrationDialogViewModel) {
        this.viewModel = iPSCalibrationDialogViewModel;
    }

    @Override
    public final void onCompleted() {
        this.viewModel.logger.getValue().d(IPSCalibrationDialogViewModel.TAG, "stopCalibration onCompleted() called");
    }

    @Override
    public final void onError(IPSError iPSError) {
        // The error's message is placed between brackets in the log text, and a null message shows
        // as "null".
        this.viewModel.logger.getValue()
                .e(IPSCalibrationDialogViewModel.TAG,
                "stopCalibration onError() called with: error = [" + iPSError.getMessage() + "]");
    }
}
