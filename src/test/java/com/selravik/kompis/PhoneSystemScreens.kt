package com.selravik.kompis

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/**
 * The phone's own screens, which answer what no activity of the app answers: Android's settings screens (the
 * location settings, the app's details, its notifications) and the browser. One covers the app (the activity in
 * front is paused and stopped); on a settings screen the user does what the run says for it ([inSettings]; nothing
 * said: the user looks and goes back); the browser loads the page from its server ([browsed]). Then the user comes
 * back with the back key: the activity is restarted, handed the result when it asked for one (neither answers one:
 * RESULT_CANCELED) and resumed.
 */
object PhoneSystemScreens {
    /** What the user does on the settings screen with the action, each time the app opens it. */
    val inSettings = mutableMapOf<String, () -> Unit>()

    /** The pages the phone's browser loaded: each page's address and what its server answered. */
    val browsed = mutableListOf<Pair<String, String>>()

    private fun app() = ApplicationProvider.getApplicationContext<Application>()

    /** On the location settings: the user switches location on. */
    fun switchLocationOn() = shadowOf(app().getSystemService(LocationManager::class.java)).setLocationEnabled(true)

    /** In the app's details, its location permission: the user allows location all the time. */
    fun allowLocationAllTheTime() = shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /**
     * Opens the phone's screen for the intent over the activity in front, and brings the user back from it. Returns
     * false when it is none of the phone's screens (the intent is dropped, as before).
     */
    fun cover(front: ActivityController<Activity>, intent: Intent, requestCode: Int): Boolean {
        val page = intent.dataString.takeIf { intent.action == Intent.ACTION_VIEW && intent.scheme in listOf("http", "https") }
        if (page == null && intent.action?.startsWith("android.settings.") != true) return false
        front.pause().stop()
        if (page != null) browsed += page to runCatching { URL(page).readText() }.getOrElse { it.toString() }
        else inSettings[intent.action]?.invoke()
        front.restart()
        if (requestCode >= 0) shadowOf(front.get()).receiveResult(intent, Activity.RESULT_CANCELED, null)
        front.resume()
        return true
    }

    /** The dialogs shown in the activity's windows (a dialog belongs to the activity it was made with). */
    fun dialogs(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing && activityOf(it.context) == activity }

    private fun activityOf(context: Context?): Activity? =
        context as? Activity ?: (context as? ContextWrapper)?.let { activityOf(it.baseContext) }

    /** Forgets what the run said and the pages loaded, as a new run's phone does. */
    fun forget() {
        inSettings.clear()
        browsed.clear()
    }
}
