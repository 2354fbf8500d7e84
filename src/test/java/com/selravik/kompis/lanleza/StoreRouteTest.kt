package com.selravik.kompis.lanleza

import android.Manifest
import android.app.Application
import android.content.Intent
import android.hardware.Sensor
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.AppStart
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.PhoneSensors
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.managers.PositioningManager.PositioningState
import com.selravik.kompis.lanleza.ui.map.MapPositioningActivity
import com.selravik.kompis.welcomescreen.WelcomeActivity
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import kotlin.math.cos
import kotlin.math.sin

/**
 * The store map from the profile tab's in-store navigation (app J19): in the store the user's steps move their dot
 * and turning round with the phone ends the calibration; for a user who calibrates the phone on the way and then
 * stands in the store no calibration dialog is left over the map, and a category picked in the map's search gets its
 * route from where the user stands, along the store's lines.
 */
class StoreRouteTest : FromTheStart() {

    /**
     * The phone the SDK reads: the application it started with (the host makes one for each test, the SDK keeps the
     * first), and its GPS fix at the given place.
     */
    private val phone = di.get(ContextProvider::class).context as Application

    private fun gpsAt(latitude: Double, longitude: Double) = shadowOf(phone.getSystemService(LocationManager::class.java)).run {
        setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; accuracy = 10f; time = System.currentTimeMillis()
        })
    }

    private fun await(what: String, seconds: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    /** The user turns the phone round, through the twelve directions the SDK counts. */
    private fun turnRound() {
        for (direction in 0 until 12) {
            val yaw = Math.toRadians(15.0 + 30 * direction)
            PhoneSensors.feel(Sensor.TYPE_GAME_ROTATION_VECTOR, 0f, 0f, sin(yaw / 2).toFloat(), cos(yaw / 2).toFloat())
            Thread.sleep(100)
        }
    }

    /** The map from the profile tab's in-store navigation, for a user who allowed location all the time at an earlier start. */
    private fun openTheMap(): MapPositioningActivity {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        AppStart.deviceIn("AE")
        AppStart.returningUser()
        val engine = CoreLogic.engineManager.engine.value
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        // The welcome screen logs the indoor SDK in: a new engine, not yet calibrated, as at the phone's first start.
        await("the indoor SDK's login", 30) { CoreLogic.engineManager.engine.value.let { it != null && it !== engine } }
        AppStart.selectTab(welcome, WelcomeActivity.TAB_PROFILE)
        AppWithBackend.awaitMain("the in-store navigation") { AppStart.screen(welcome).contains("In-store navigation") }
        AppStart.tapText(welcome, "In-store navigation")
        return AppStart.follow(welcome) as MapPositioningActivity
    }

    @Test
    fun inTheStoreTheUsersStepsMoveTheirDotAndTurningRoundEndsTheCalibration() {
        val map = openTheMap()
        // The user walks into the store.
        gpsAt(25.2225, 55.3520)
        // Positioning starts there with the phone not yet calibrated: the calibration dialog comes over the map (getting
        // ready, or counting from a calibration the SDK began in the background), and the user turns round with the
        // phone until it closes.
        val calibration = map.getString(R.string.calibration_title)
        await("the calibration dialog", 120) { AppStart.screen(map).contains(calibration) }
        turnRound()
        await("the calibration's end", 20) { !AppStart.screen(map).contains(calibration) }

        // The user walks on (a step: the acceleration falls, then rises): their dot comes once the position has locked,
        // and each step moves it.
        fun dot() = map.viewModel.userContent.value?.coordinate
        fun step() = listOf(9f, 12f).forEach {
            PhoneSensors.feel(Sensor.TYPE_ACCELEROMETER, 0f, 0f, it)
            Thread.sleep(100)
        }
        await("the user's dot", 30) { step(); dot() != null }
        val before = dot()
        step()
        await("the dot moved", 20) { dot() != before }
    }

    @Test
    fun afterCalibrationTheUserStandingInTheStoreHasNoCalibrationDialogAndAStraightRouteToEachPickedCategory() {
        // The user is in Dubai, away from the store.
        gpsAt(25.20, 55.27)
        val map = openTheMap()

        // The SDK calibrates in the background; the user turns round with the phone.
        await("a calibration", 150) { Di.positioningManager.positioningState.value == PositioningState.CALIBRATING }
        turnRound()

        // The user walks into the store and stands still: positioning starts there once the calibration has run
        // its time, and no calibration dialog comes over the map.
        gpsAt(25.2225, 55.3520)
        await("positioning in the store", 120) { Di.positioningManager.positioningState.value == PositioningState.POSITIONING }
        AppWithBackend.settle()
        val screen = AppStart.screen(map)
        assertFalse(screen, screen.contains(map.getString(R.string.calibration_title)))

        // The user stands at (20, 15) on the ground floor's line from (20, 5) to (20, 25); the kitchens' pin stands
        // beside that line at (15, 15.6), the lighting's at (26, 5.6) beside the line along y = 5.
        val routes = listOf(
            Triple("kitchen", "Kitchen & dining", listOf(20.0 to 15.0, 20.0 to 15.6, 15.0 to 15.6)),
            Triple("light", "Lighting", listOf(20.0 to 15.0, 20.0 to 5.0, 26.0 to 5.0, 26.0 to 5.6)),
        )
        for ((query, category, route) in routes) {
            clickText(map.window.decorView, map.getString(R.string.search))
            val search = AppStart.follow(map)!!
            val field = find(composeRoot(search.window.decorView)!!) { it.config.contains(SemanticsActions.SetText) }!!
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
            AppWithBackend.awaitMain("the search's results") { findText(composeRoot(search.window.decorView)!!, category) != null }
            clickText(search.window.decorView, category)
            assertEquals(map, AppStart.follow(search))
            fun shown() = map.viewModel.routeContent.value?.let {
                Di.navigationManager.route.value?.coordinatesToFirstWaypoint?.map { c -> c.coordinate.x.value to c.coordinate.y.value }
            }
            await("the route to $category", 20) { shown() == route }
        }
    }
}
