package com.selravik.kompis.plp

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.FragmentProductListBinding
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.plp.adapter.ProductAdapter
import com.selravik.kompis.siksearch.SikSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The filter drawer of a product list, worked as the user does on screen: it shows the result's facets, colours
 * tapped in it narrow the list, each filter's chip in the list names its chosen values, and "Clear" lists all again.
 */
class FilterDrawerTest : FromTheStart() {

    @Before
    fun returningUser() = AppStart.returningUser()

    private lateinit var screen: Activity

    /** Lets the screen run (bindings, layout, the drawer's slide), a frame at least, until [done]. */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        do {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what\n" + AppStart.screen(screen) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        } while (!done())
    }

    /** The shown text under [root], laid out (null: none). */
    private fun laidOut(root: View, text: String): View? = AppStart.views(root).firstOrNull {
        it.isShown && it is TextView && it.text.toString() == text && it.width > 0 && it.height > 0
    }

    /** The list's part of the screen, or the filter drawer's. */
    private fun part(drawer: Boolean): View = screen.findViewById(if (drawer) R.id.right_nav_container else R.id.content)

    /** The drawer has slid open, or shut (out of sight over the list). */
    private fun settled(drawer: Boolean): Boolean {
        val drawers = screen.findViewById<DrawerLayout>(R.id.drawer_layout)
        return if (drawer) drawers.isDrawerOpen(GravityCompat.END) else !drawers.isDrawerVisible(GravityCompat.END)
    }

    /** The view under [view] that a touch at the point goes to: the topmost clickable one there. */
    private fun takes(view: View, x: Int, y: Int): View? {
        val box = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(box) || !box.contains(x, y)) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) takes(view.getChildAt(i), x, y)?.let { return it }
        return view.takeIf { it.isClickable }
    }

    /**
     * Scrolls the text into view as the user does, then touches the screen at its middle, which must go to the text's
     * button (nothing over it), and lets the app run.
     */
    private fun tap(text: String, inDrawer: Boolean = false) {
        val part = part(inDrawer)
        until("\"$text\" laid out") { settled(inDrawer) && laidOut(part, text) != null }
        val view = laidOut(part, text)!!
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        var button = view
        while (!button.isClickable) button = button.parent as View
        val box = Rect()
        until("\"$text\" on screen") { view.getGlobalVisibleRect(box) && takes(part, box.centerX(), box.centerY()) == button }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val touch = MotionEvent.obtain(now, now, action, box.exactCenterX(), box.exactCenterY(), 0)
            screen.window.decorView.dispatchTouchEvent(touch)
            touch.recycle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Waits for the search's answer (the app blocks touches until it comes). */
    private fun answered() = until("the answer") {
        screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0
    }

    @Test
    fun coloursTappedInTheDrawerNarrowTheListAndShowAsTheirChip() {
        val welcome = AppStart.launch(Intent())
        welcome.findViewById<View>(R.id.search_button).performClick() // home's search button
        val search = AppStart.follow(welcome) as SikSearchActivity
        screen = search
        val field = search.findViewById<EditText>(R.id.search_products_text_view)
        field.setText("shelving")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        fun list() = (search.supportFragmentManager.findFragmentById(R.id.content) as? ProductListFragment)?.view
            ?.let { DataBindingUtil.getBinding<FragmentProductListBinding>(it) }
        fun shown() = (list()?.rvProducts?.adapter as ProductAdapter?)?.list?.map { it.retailItemComm.itemNo }
        until("the results") { shown()?.size == 3 }

        // A chip opens the drawer at its facet. The drawer lists the sort and every facet of the result, one under the
        // other, and the result's count.
        tap("Colour")
        until("the facets") {
            listOf("Sort", "Category", "Colour", "New", "Available online", "View 3 products").all { laidOut(part(true), it) != null }
        }
        // One facet open at a time: the categories open in place of the colours, then the colours again.
        tap("Category", inDrawer = true)
        until("the category") { laidOut(part(true), "Bookcases & shelving") != null && laidOut(part(true), "white") == null }
        tap("Colour", inDrawer = true)
        tap("white", inDrawer = true)
        answered()
        tap("View 1 products", inDrawer = true)
        until("the white bookcase") { shown() == listOf("10000001") }

        // The colour's chip names the chosen colour: a second colour widens the list, the chip names both.
        tap("white")
        tap("black-brown", inDrawer = true)
        answered()
        tap("View 2 products", inDrawer = true)
        until("the two bookcases") { shown() == listOf("10000001", "10000002") }

        tap("white + 1")
        tap("Clear", inDrawer = true)
        answered()
        tap("View 3 products", inDrawer = true)
        until("all three") { shown()?.size == 3 }
        until("the colour's chip without a colour") { settled(false) && laidOut(part(false), "Colour") != null }
        assertEquals(null, laidOut(part(false), "white + 1"))
    }
}
