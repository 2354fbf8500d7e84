/*
 * Checks that opening the tutorial screen records it as watched and that tapping its "Got it" text
 * finishes the screen.
 */
package com.selravik.kompis.lanleza

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.AppPreferenceManager
import com.selravik.kompis.lanleza.ui.tutorial.TutorialActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TutorialActivityTest {

    @Test
    fun openingMarksTheTutorialWatchedAndGotItClosesIt() {
        // Both singletons get this test's application context before the activity is built, and
        // the flag assertions read through AppPreferenceManager.
        AppConfigManager.init(ApplicationProvider.getApplicationContext())
        AppPreferenceManager.init(ApplicationProvider.getApplicationContext())
        // setup() runs create, start and resume, so the watched flag must already be set when it
        // returns.
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        assertTrue(AppPreferenceManager.getBoolean("has_user_watched_tutorial"))

        clickText(activity.window.decorView, "Got it")

        assertTrue(activity.isFinishing)
        // Checked again after closing, to show that finishing the screen does not clear the flag.
        assertTrue(AppPreferenceManager.getBoolean("has_user_watched_tutorial"))
    }
}
