/*
 * Shows a calibration dialog set up by its Builder. The constructor inflates the layout and copies
 * the builder's title, instructions, images, colour and animation into the views. show starts the
 * view model and renders each state it emits on the main thread. However the dialog closes (by the
 * user, by dismiss or by the view model's callback), the dismiss listener stops the view model and
 * cancels the collecting scope.
 */
package me.lanleza.ipssdk.ips

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.lanleza.ipssdk.realtime.R

/**
 * The dialog that walks the user through calibrating the phone (a figure-eight motion): the
 * animation and instructions, the progress, and a success mark at the end.
 */
class IPSCalibrationDialog private constructor(private val activity: Activity, private val builder: Builder) {
    private val dialog = Dialog(activity)
    /**
     * The view model is given a callback that closes this dialog.
     */
    private val viewModel = IPSCalibrationDialogViewModel { dismiss() }
    private var scope: CoroutineScope? = null

    init {
        dialog.setContentView(R.layout.ips_calibration_dialog)
        // Cancelable, so the back key closes it and still reaches onDismissed.
        dialog.setCancelable(true)
        dialog.setOnDismissListener { onDismissed() }
        dialog.findViewById<TextView>(R.id.calibration_title).text = builder.title
        dialog.findViewById<TextView>(R.id.calibration_instructions).text = builder.instructions
        // A value of 0 means unset, so the layout's own text stays.
        if (builder.successMessage != 0) dialog.findViewById<TextView>(R.id.calibration_completed_message).setText(builder.successMessage)
        builder.successImage?.let { dialog.findViewById<ImageView>(R.id.calibration_done_image).setImageResource(it) }
        builder.accentColor?.let {
            dialog.findViewById<ProgressBar>(R.id.calibration_progress_bar).progressTintList = ColorStateList.valueOf(it)
            dialog.findViewById<TextView>(R.id.calibration_title).setTextColor(it)
        }
        dialog.findViewById<LottieAnimationView>(R.id.calibration_image).apply {
            // If the animation can't be loaded, the view is hidden instead of being left blank.
            setFailureListener { visibility = View.GONE }
            builder.animation?.let { setAnimation(it) }
            // Loops until calibration is done, and render restarts it if it stopped.
            repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
        }
    }

    fun show() {
        dialog.show()
        viewModel.start()
        // The scope runs on the main dispatcher because render touches views.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main).also { scope ->
            scope.launch { viewModel.state.collect { render(it) } }
        }
    }

    fun dismiss() {
        // Guarded, so a call on a dialog that is already closed does nothing.
        if (dialog.isShowing) dialog.dismiss()
    }

    private fun onDismissed() {
        viewModel.stop()
        scope?.cancel()
        scope = null
    }

    /**
     * A resource id of 0 gives an empty text, and format args are applied only when given.
     */
    private fun text(@StringRes id: Int, vararg args: Any): CharSequence =
        if (id == 0) "" else if (args.isEmpty()) activity.getString(id) else activity.getString(id, *args)

    private fun render(state: IPSCalibrationDialogViewModel.State) {
        val done = state == IPSCalibrationDialogViewModel.State.Done
        val progress = (state as? IPSCalibrationDialogViewModel.State.InProgress)?.progress
        val message = dialog.findViewById<TextView>(R.id.calibration_progress_message)
        // Example: progress 0.42 passes 42 into the progress format string. Any state other than
        // InProgress shows the waiting message.
        message.text = if (progress == null) text(builder.waitingToStartMessage) else text(builder.progressText, (progress * 100).toInt())
        message.visibility = if (done) View.GONE else View.VISIBLE
        dialog.findViewById<ProgressBar>(R.id.calibration_progress_bar).apply {
            // With no progress, as in Done, the bar sits at 0.
            this.progress = ((progress ?: 0.0) * 100).toInt()
            visibility = if (done) View.GONE else View.VISIBLE
        }
        dialog.findViewById<LottieAnimationView>(R.id.calibration_image).apply {
            visibility = if (done) View.GONE else View.VISIBLE
            // Plays the animation only when it is not already playing, so a render does not
            // restart it.
            if (!done && !isAnimating) playAnimation()
        }
        dialog.findViewById<View>(R.id.calibration_done_image).visibility = if (done) View.VISIBLE else View.GONE
        dialog.findViewById<View>(R.id.calibration_completed_message).visibility = if (done) View.VISIBLE else View.GONE
    }

    /** Texts, colours and images of the dialog; the progress text takes the percentage. */
    class Builder(private val activity: Activity) {
        /**
         * Defaults: no accent, empty texts, 0 for no resource, and the bundled calibration
         * animation.
         */
        internal var accentColor: Int? = null
        internal var title: CharSequence = ""
        internal var instructions: CharSequence = ""
        @StringRes internal var waitingToStartMessage: Int = 0
        @StringRes internal var progressText: Int = 0
        @StringRes internal var successMessage: Int = 0
        @DrawableRes internal var successImage: Int? = null
        @RawRes internal var animation: Int? = R.raw.calibration

        fun setAccentColor(@ColorInt color: Int) = apply { accentColor = color }

        fun setTitle(title: CharSequence) = apply { this.title = title }

        fun setWaitingToStartMessageText(@StringRes text: Int) = apply { waitingToStartMessage = text }

        fun setProgressTextFormatted(@StringRes text: Int) = apply { progressText = text }

        fun setInstructionsText(text: CharSequence) = apply { instructions = text }

        fun setSuccessImage(@DrawableRes image: Int) = apply { successImage = image }

        fun setSuccessMessageText(@StringRes text: Int) = apply { successMessage = text }

        fun setCalibrationAnimationAsset(@RawRes asset: Int) = apply { animation = asset }

        /**
         * Title, instructions, images, colour and animation are read once at construction, but the
         * waiting and progress message ids are read on every render.
         */
        fun create() = IPSCalibrationDialog(activity, this)
    }
}
