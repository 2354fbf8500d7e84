/*
 * Shows and hides an IPS calibration dialog so that it follows the view model's calibration
 * visibility flow. One effect collects that flow while the composable stays in composition. Each
 * true value builds and shows a new dialog with the accent colour, texts, success image and
 * animation. A false value dismisses the dialog and drops the reference, and the finally block
 * does the same when collection is cancelled.
 */
package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.selravik.kompis.lanleza.R
import me.lanleza.ipssdk.ips.IPSCalibrationDialog

@Composable
fun CalibrationDialogView(viewModel: LanlezaMapViewModel, activity: MapPositioningActivity) {
    val calibrationState by viewModel.isCalibrationDialogVisible.collectAsState()
    var calibrationDialog: IPSCalibrationDialog? = null
    val colorAccent = activity.resources.getColor(R.color.badge_color)
    val calibrationTitle = stringResource(R.string.calibration_title)
    val calibrationInstructionMessage = stringResource(R.string.calibration_instruction)

    // Keyed on Unit, so the effect starts once and keeps the colour and strings it captured then,
    // even if later recompositions resolve new ones.
    LaunchedEffect(Unit) {
        try { viewModel.isCalibrationDialogVisible.collect { visible ->
            if (visible) {
                calibrationDialog = IPSCalibrationDialog.Builder(activity)
                    .setAccentColor(colorAccent)
                    .setTitle(calibrationTitle)
                    .setWaitingToStartMessageText(R.string.calibration_starting)
                    .setProgressTextFormatted(R.string.calibration_progress)
                    .setInstructionsText(calibrationInstructionMessage)
                    .setSuccessImage(R.drawable.ic_calibration_done)
                    .setSuccessMessageText(R.string.done)
                    .setCalibrationAnimationAsset(R.raw.calibration360)
                    .create()
                calibrationDialog?.show()
            } else {
                calibrationDialog?.dismiss()
                // Clearing the reference keeps the next false value and the finally block from
                // dismissing an already closed dialog.
                calibrationDialog = null
            }
        } } finally {
            // The dialog is dismissed when the effect leaves composition.
            calibrationDialog?.dismiss()
            calibrationDialog = null
        }
    }

}
