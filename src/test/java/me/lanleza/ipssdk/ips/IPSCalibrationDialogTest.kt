/*
 * Drives the calibration dialog under Robolectric by feeding progress values straight into
 * Positioning.onCalibrationProgress and then checking the dialog's views. Each test registers the
 * DI container, builds an activity and shows a dialog through its builder. The main looper is
 * idled after each step because the dialog's view updates only show up once it runs.
 */
package me.lanleza.ipssdk.ips

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import java.time.Duration
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.realtime.R
import me.lanleza.ipssdk.realtime.ips.Positioning
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IPSCalibrationDialogTest {
    @Test
    fun dialogFollowsCalibrationProgressAndClosesWhenDone() {
        DiRepository.putDi(di.id, di)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        IPSCalibrationDialog.Builder(activity)
            .setTitle("Calibrate")
            .setWaitingToStartMessageText(android.R.string.ok)
            .setProgressTextFormatted(android.R.string.ok)
            .setSuccessMessageText(android.R.string.yes)
            .create()
            .show()
        shadowOf(activity.mainLooper).idle()
        // The dialog is taken from Robolectric's record of the last one shown, not from the
        // builder's return value.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("OK", dialog.findViewById<TextView>(R.id.calibration_progress_message).text.toString())

        // Progress 1.0 counts as complete: the done image replaces the progress bar.
        Positioning.onCalibrationProgress(1.0)
        shadowOf(activity.mainLooper).idle()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.calibration_done_image).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.calibration_progress_bar).visibility)

        // Advancing the looper clock by 2 s runs the delayed close that follows completion.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(2))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aDialogGivenNoTextsShowsTheProgress() {
        DiRepository.putDi(di.id, di)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No message texts are set here, so this shows the dialog still updates its bar without
        // them.
        IPSCalibrationDialog.Builder(activity).setTitle("Calibrate").create().show()
        shadowOf(activity.mainLooper).idle()

        Positioning.onCalibrationProgress(0.5)
        shadowOf(activity.mainLooper).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Progress 0.5 shows as 50, so the fraction is scaled by 100 onto the bar.
        assertEquals(50, dialog.findViewById<ProgressBar>(R.id.calibration_progress_bar).progress)
        dialog.dismiss()
    }
}
