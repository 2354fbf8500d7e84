package com.selravik.kompis.lanleza

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.ui.map.MapPositioningActivity
import com.selravik.kompis.lanleza.ui.search.ItemSearchActivity
import com.selravik.kompis.welcomescreen.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The store map from the profile tab's in-store navigation (app J19): a category picked in the map's search is pinned on its region; a word matching nothing says so. */
class MapSearchTest : FromTheStart() {

    @Test
    fun aCategoryPickedInTheMapsSearchGetsItsPinOnTheMap() {
        // The user allowed location all the time at an earlier start.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        AppStart.deviceIn("AE")
        AppStart.returningUser()
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        AppStart.selectTab(welcome, WelcomeActivity.TAB_PROFILE)
        AppWithBackend.awaitMain("the in-store navigation") { AppStart.screen(welcome).contains("In-store navigation") }
        AppStart.tapText(welcome, "In-store navigation")
        val map = AppStart.follow(welcome)!!
        assertTrue(AppStart.screen(map), map is MapPositioningActivity)

        // The kitchens region spans (10, 10) to (20, 20) on the ground floor, lighting (22, 2) to (30, 8); the pin
        // stands 0.6 m above the centre of the chosen category's region.
        for ((query, category, centre) in listOf(Triple("kitchen", "Kitchen & dining", 15.0 to 15.0), Triple("light", "Lighting", 26.0 to 5.0))) {
            clickText(map.window.decorView, "Search")
            val search = AppStart.follow(map)!!
            assertTrue(AppStart.screen(search), search is ItemSearchActivity)
            val field = find(composeRoot(search.window.decorView)!!) { it.config.contains(SemanticsActions.SetText) }!!
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
            AppWithBackend.awaitMain("the search's results") { findText(composeRoot(search.window.decorView)!!, category) != null }
            clickText(search.window.decorView, category)
            assertEquals(map, AppStart.follow(search))

            val pin = Di.navigationManager.finalWayPoint.value!!
            assertEquals(0, pin.getFloorOrder())
            assertEquals(centre.first, pin.coordinate.x.value, 0.01)
            assertEquals(centre.second + 0.6, pin.coordinate.y.value, 0.01)
        }
        // A word no area's name holds: the search says it found nothing.
        clickText(map.window.decorView, "Search")
        val search = AppStart.follow(map)!!
        find(composeRoot(search.window.decorView)!!) { it.config.contains(SemanticsActions.SetText) }!!
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("qqqzzz"))
        AppWithBackend.awaitMain("the search's answer") { findText(composeRoot(search.window.decorView)!!, "No result found") != null }
    }
}
