package com.selravik.kompis.storepicker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.base.model.stores.StoreRef
import com.selravik.kompis.welcomescreen.WelcomeActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import java.time.Duration

/**
 * The store picker's map (app J1, J25): a store tapped on the map that the settings' Store row opens becomes the
 * favourite, and the home tab's store tile follows; the store tile opens the favourite store's opening hours.
 */
@Config(shadows = [AppStart.DeviceGeocoder::class, AppStart.DeviceFusedLocation::class])
class StorePickerMapTest : FromTheStart() {

    @Test
    fun aStoreTappedOnTheMapOfTheSettingsStoreRowBecomesTheFavouriteAndTheHomeTileFollows() {
        AppStart.returningUser()
        var welcome = AppStart.launch(Intent()) as WelcomeActivity
        val stores = listOf("Abu Dhabi Marina", "Dubai Creek")
        for (store in stores) {
            val settings = settings(welcome)
            // Play services are up to date: no dialog asks to update them over the settings.
            assertFalse(AppStart.screen(settings), AppStart.screen(settings).contains("Update Google Play services"))
            settings.findViewById<View>(R.id.store_layout).performClick()
            val picker = AppStart.follow(settings) as FragmentActivity
            val map = Shadow.extract<AppStart.DeviceMap>(Shadow.extract<AppStart.DeviceMapFragment>(
                picker.supportFragmentManager.findFragmentByTag("store_map_fragment")).map)
            map.tap(map.markers.first { (it.tag as StoreRef).storeName == store })
            tap(picker, "Set as my store")
            val picked = AppStart.screen(picker)
            assertTrue(picked, picked.contains("Store $store\n") && picked.contains("My store"))
            // back to the settings, and from them to the welcome screen
            picker.onBackPressed()
            AppStart.follow(picker)
            settings.onBackPressed()
            welcome = AppStart.follow(settings) as WelcomeActivity
            AppStart.selectTab(welcome, WelcomeActivity.TAB_HOME)
            // the store tile names the picked store (a notice may name a store closer to the device's location)
            val home = AppStart.screen(welcome)
            val lines = home.lines().map { it.trim() }
            assertTrue(home, "Acme $store" in lines && "Acme " + (stores - store).single() !in lines)
        }
    }

    @Test
    fun theHomeStoreTileOpensTheFavouriteStoresOpeningHours() {
        AppStart.returningUser()
        val welcome = AppStart.launch(Intent())
        tap(welcome, "Acme Dubai Creek")
        val screen = AppStart.screen(AppStart.follow(welcome)!!)
        listOf("Store Dubai Creek", "Opening hours", "Sunday - Wednesday", "10:00 AM - 10:00 PM", "Thursday - Saturday")
            .forEach { assertTrue(screen, screen.contains(it)) }
    }

    /** The settings from the profile tab's Settings row, scrolled to. */
    private fun settings(welcome: WelcomeActivity): Activity {
        AppStart.selectTab(welcome, WelcomeActivity.TAB_PROFILE)
        fun nodes(): List<SemanticsNode> {
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
            return AppStart.views(welcome.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        var scrolled = 0
        while (nodes().none { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == "Settings" } == true } && scrolled++ < 30) {
            nodes().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 150f)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        AppStart.tapText(welcome, "Settings")
        return AppStart.follow(welcome)!!
    }

    /** Taps the shown text: the click of its nearest clickable view. */
    private fun tap(activity: Activity, text: String) {
        var view: View? = AppStart.views(activity.window.decorView).firstOrNull { it.isShown && it is TextView && it.text.toString() == text }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }
}
