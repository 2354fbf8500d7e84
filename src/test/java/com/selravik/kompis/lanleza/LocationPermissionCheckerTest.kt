/*
 * Checks, under Robolectric, that the location checker reports the location service on only while
 * the shadow location manager is enabled, and reports location allowed all the time only once both
 * fine and background permissions are granted. Every step runs on one application in a fixed
 * order, so each grant adds to the ones before it.
 */
package com.selravik.kompis.lanleza

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.lanleza.ui.locationpermission.LocationPermissionChecker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationPermissionCheckerTest {

    @Test
    fun theMapNeedsLocationServicesAndLocationAllowedAllTheTime() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Turning the service off and then on shows that the answer follows the switch rather than
        // being fixed.
        shadowOf(locationManager).setLocationEnabled(false)
        assertFalse(LocationPermissionChecker.checkLocationServiceStatus(app))
        shadowOf(locationManager).setLocationEnabled(true)
        assertTrue(LocationPermissionChecker.checkLocationServiceStatus(app))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // "While using the app" only.
        assertFalse(LocationPermissionChecker.checkIfForegroundAndBackgroundLocationGranted(app))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertTrue(LocationPermissionChecker.checkIfForegroundAndBackgroundLocationGranted(app))
    }
}
