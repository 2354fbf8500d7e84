/*
 * Gates entry to the map positioning screen on location services being on and the checker's
 * location permission check passing. onCreate applies the locale, obtains the view model and
 * composes the access screen. Each onResume then either opens the map at once, when the view
 * model's flag is set, or runs the service and permission checks. The category id extra received
 * by this activity is forwarded unchanged to the map screen.
 */
package com.selravik.kompis.lanleza.ui.locationpermission

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.selravik.kompis.base.util.CustomPopUp
import com.selravik.kompis.base.util.LocaleUtil
import com.selravik.kompis.base.util.LocationUtil
import com.selravik.kompis.lanleza.ui.map.MapPositioningActivity

class LocationPermissionActivity : FragmentActivity() {
    lateinit var viewModel: LocationPermissionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContent, so any locale it applies is already in place when the screen is
        // composed.
        LocaleUtil.applyLocaleString(this)

        // Activity-scoped, so the same instance and its flag survive configuration changes.
        viewModel = ViewModelProvider(this)[LocationPermissionViewModel::class.java]

        enableEdgeToEdge()

        setContent {
            MaterialTheme {
                LocationAccessScreen(
                    viewModel = viewModel,
                    onSkipClick = {
                        finish()
                        val categoryId = intent.getStringExtra("PARAM_CATEGORY_ID") ?: ""

                        launchMapScreen(categoryId)
                    }
                )
            }
        }

        setDarkStatusBarIcons(true)
    }

    private fun setDarkStatusBarIcons(isDark: Boolean) {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Passing true here gives dark status bar icons, suited to a light background.
        windowInsetsController.isAppearanceLightStatusBars = isDark
    }

    override fun onResume() {
        super.onResume()
        // When the flag is true, the map opens without any service or permission check.
        if (viewModel.doesUserTriggeredCurrentLocationButton.value) {
            val categoryId = intent.getStringExtra("PARAM_CATEGORY_ID") ?: ""

            launchMapScreen(categoryId)
            finish()
        } else {
            checkForPermissionAndLaunchScreen()
        }
    }

    private fun checkForPermissionAndLaunchScreen() {
        // Services are checked first; if they are on but the permission check fails, nothing
        // happens and the user stays on this screen.
        if (!LocationPermissionChecker.checkLocationServiceStatus(this)) {
            openLocationServiceDialog()
        } else if (LocationPermissionChecker.checkIfForegroundAndBackgroundLocationGranted(this)) {
            val categoryId = intent.getStringExtra("PARAM_CATEGORY_ID") ?: ""

            launchMapScreen(categoryId)
        }
    }

    private fun openLocationServiceDialog() {
        val dialog = LocationUtil.showLocationDisabledDialog(
            this,
            object : CustomPopUp.CustomPopupClickListenerAdapter() {
                override fun onPrimaryBtnClick() {
                    // The result returns to locationSettingsLauncher, which repeats both checks.
                    locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }

                // Left empty, so this button adds no action of its own.
                override fun onSecondaryBtnClick() {}
            }
        )

        dialog.show()
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; the result code is ignored.
     */
    private val locationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (LocationPermissionChecker.checkLocationServiceStatus(this)
            && LocationPermissionChecker.checkIfForegroundAndBackgroundLocationGranted(this)
        ) {
            val categoryId = intent.getStringExtra("PARAM_CATEGORY_ID") ?: ""

            launchMapScreen(categoryId)
        }
    }


    internal fun launchMapScreen(categoryId: String) {
        val intent = Intent(baseContext, MapPositioningActivity::class.java).apply {
            // Same key as the incoming extra, so the category passes straight through.
            putExtra("PARAM_CATEGORY_ID", categoryId)
        }
        startActivity(intent)
        // Removes this screen so back navigation from the map skips it.
        finish()
    }

    @Composable
    fun PreviewLocationAccessScreen() {
        MaterialTheme {
            LocationAccessScreen(
                viewModel = viewModel,
                onSkipClick = {}
            )
        }
    }
}
