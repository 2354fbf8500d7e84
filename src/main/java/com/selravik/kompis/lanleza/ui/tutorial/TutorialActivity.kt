/*
 * Records that the tutorial was seen, applies the stored locale, then shows the intro slider full
 * screen with dark status bar icons.
 */
package com.selravik.kompis.lanleza.ui.tutorial

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.selravik.kompis.base.AppPreferenceManager
import com.selravik.kompis.base.util.LocaleUtil

class TutorialActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on creation, so the tutorial counts as watched even if the user leaves before the
        // last slide.
        AppPreferenceManager.putBoolean("has_user_watched_tutorial", true)
        LocaleUtil.applyLocaleString(this)
        enableEdgeToEdge()
        setContent {
            IntroSlider()
        }
        // Dark icons keep the status bar readable over the light content drawn behind it edge to
        // edge.
        setDarkStatusBarIcons(true)
    }

    private fun setDarkStatusBarIcons(isDarkStatusBarIcons: Boolean) {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = isDarkStatusBarIcons
    }
}
