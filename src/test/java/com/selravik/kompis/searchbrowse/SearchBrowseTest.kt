package com.selravik.kompis.searchbrowse

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.FragmentSearchBrowseBinding
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.siksearch.SikSearchActivity
import com.selravik.kompis.welcomescreen.WelcomeActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The browse tab (app J3): the top categories, the category drawer with its sub-categories, and its search field. */
class SearchBrowseTest : FromTheStart() {

    @Before
    fun returningUser() = AppStart.returningUser()

    /** A second passes on the screen (a drawer slides open or shut meanwhile). */
    private fun aSecond() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Taps the drawer's row of the category (swiping the list up first when the row lies below it). */
    private fun openCategory(welcome: WelcomeActivity, name: String) {
        val rows = welcome.findViewById<RecyclerView>(R.id.rv_category)
        fun row() = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_category)?.text == name }
        if (row() == null) {
            rows.scrollBy(0, rows.height / 2)
            aSecond()
        }
        row()!!.findViewById<View>(R.id.category_row).performClick()
        aSecond()
    }

    /** Taps the drawer's row of the customised category and waits for its list. */
    private fun openCustomised(welcome: WelcomeActivity, title: String) {
        val rows = welcome.findViewById<RecyclerView>(R.id.rv_category)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { ((it as? ViewGroup)?.getChildAt(0) as? TextView)?.text == title }.performClick()
        AppStart.follow(welcome)
    }

    @Test
    fun theBrowseTabListsTheCategoriesAndTheDrawerTheirSubCategories() {
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        val tabs = welcome.findViewById<TabLayout>(io.dorrevia.ui.R.id.bottom_navigation)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == WelcomeActivity.TAB_BROWSE_PRODUCT }.view.performClick()
        AppStart.follow(welcome)
        var screen = AppStart.screen(welcome)
        listOf("Bookcases & shelving", "Sofas & armchairs", "Lamps", "Cookware").forEach { assertTrue(screen, screen.contains(it)) }

        fun browse() = welcome.supportFragmentManager.fragments.first { it is SearchBrowseFragment }.view!!
            .let { DataBindingUtil.getBinding<FragmentSearchBrowseBinding>(it)!! }
        browse().tvViewAllBrowseProducts.performClick()
        aSecond()
        assertTrue(welcome.isRightDrawerOpen)
        screen = AppStart.screen(welcome)
        listOf("All products", "Furniture", "Kitchen & dining", "Lighting").forEach { assertTrue(screen, screen.contains(it)) }
        assertFalse(screen, screen.contains("Tableware"))
        // The remote config's customised categories follow the all-products label.
        assertTrue(screen, screen.contains("All products\n  Lamps for dark evenings\n  Storage week\n  Furniture"))

        // A customised category opens its list; back from the list brings the drawer back, whose other one opens its own.
        openCustomised(welcome, "Lamps for dark evenings")
        screen = AppStart.screen(welcome)
        assertTrue(screen, !welcome.isRightDrawerOpen && screen.contains("LUMMA") && !screen.contains("HALVBY"))
        welcome.onBackPressed()
        aSecond()
        assertTrue(welcome.isRightDrawerOpen)
        openCustomised(welcome, "Storage week")
        screen = AppStart.screen(welcome)
        assertTrue(screen, screen.contains("Bookcases & shelving\n  Best match") && screen.contains("HALVBY") && !screen.contains("LUMMA"))
        welcome.onBackPressed() // back on the browse tab, under the drawer
        AppStart.follow(welcome)

        // A category opens its sub-categories, and so does a second one; the open one tapped again closes.
        openCategory(welcome, "Kitchen & dining")
        screen = AppStart.screen(welcome)
        assertTrue(screen, screen.contains("Kitchen & dining\n  See all\n  Cookware\n  Tableware"))
        openCategory(welcome, "Lighting")
        screen = AppStart.screen(welcome)
        assertTrue(screen, screen.contains("Lighting\n  See all\n  Lamps"))
        assertFalse(screen, screen.contains("Kitchen & dining\n  See all\n  Cookware")) // the first one closed
        openCategory(welcome, "Lighting")
        assertFalse(AppStart.screen(welcome).contains("Lighting\n  See all\n  Lamps"))

        // The search field opens search, whose suggestions follow what is typed.
        welcome.closeRightDrawer()
        browse().etSearch.performClick()
        val search = AppStart.follow(welcome) as SikSearchActivity
        search.findViewById<EditText>(R.id.search_products_text_view).setText("sofa")
        AppStart.follow(search)
        assertTrue(AppStart.screen(search).contains("VIMLA"))
    }
}
