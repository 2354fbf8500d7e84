package com.selravik.kompis.siksearch

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.FilterColorTypeLayoutBinding
import com.selravik.alfuttaim.store.databinding.FilterSingleTypeLayoutBinding
import com.selravik.alfuttaim.store.databinding.FragmentFilterProductBinding
import com.selravik.alfuttaim.store.databinding.FragmentProductListBinding
import com.selravik.alfuttaim.store.databinding.ListRowColorFilterBinding
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.plp.ProductListFragment
import com.selravik.kompis.plp.adapter.ProductAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Search from the home screen's search button: the suggestions follow what is typed, a search lists the catalog's
 * matching products, a sort from the filter drawer reorders them and a colour filters them.
 */
class ProductSearchTest : FromTheStart() {

    @Before
    fun returningUser() = AppStart.returningUser()

    /** Lets the screen run (the looper's clock moves, so the lists lay out their rows) until [done]. */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun theHomeSearchButtonOpensSearchWithSuggestionsAndResults() {
        val welcome = AppStart.launch(Intent())
        welcome.findViewById<View>(R.id.search_button).performClick()
        val activity = AppStart.follow(welcome) as SikSearchActivity
        val field = activity.findViewById<EditText>(R.id.search_products_text_view)
        // Nothing typed: the popular searches show. Suggestions for what is typed take their place: the lamp, then the
        // bookcases' category and products; a word the catalog doesn't know gets the answer that nothing was found.
        until("the popular searches") { AppStart.screen(activity).let { it.contains("Popular searches") && it.contains("sofa") } }
        field.setText("lumma")
        until("the lamp") { AppStart.screen(activity).contains("LUMMA") }
        assertFalse(AppStart.screen(activity).contains("Popular searches"))
        field.setText("bookcase")
        // each HALVBY's suggestion names its own colour
        until("the bookcases") { AppStart.screen(activity).let { it.contains("Bookcases & shelving") && it.contains("Bookcase, white") && it.contains("Bookcase, black-brown") } }
        assertFalse(AppStart.screen(activity).contains("LUMMA"))
        field.setText("qqqq")
        until("no suggestions") { AppStart.screen(activity).let { it.contains("No result found") && !it.contains("Bookcase") } }
        activity.findViewById<View>(R.id.back_btn).performClick() // the back button first clears the field
        assertEquals("", field.text.toString())

        field.setText("halvby")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        fun list() = (activity.supportFragmentManager.findFragmentById(R.id.content) as? ProductListFragment)?.view
            ?.let { DataBindingUtil.getBinding<FragmentProductListBinding>(it) }
        fun shown() = (list()?.rvProducts?.adapter as ProductAdapter?)?.list?.map { it.retailItemComm.itemNo }
        awaitMain("the results") { shown()?.size == 2 }
        // Best match: the more popular bookcase first.
        assertEquals(listOf("10000001", "10000002"), shown())

        fun drawer() = activity.supportFragmentManager.findFragmentById(R.id.right_nav_container)?.view
            ?.let { DataBindingUtil.getBinding<FragmentFilterProductBinding>(it) }
        fun openDrawer() {
            val before = activity.supportFragmentManager.findFragmentById(R.id.right_nav_container)
            list()!!.tvFilter.performClick() // a new drawer each time
            awaitMain("the filter drawer") {
                activity.supportFragmentManager.findFragmentById(R.id.right_nav_container) != before && drawer()?.llFilter?.childCount ?: 0 > 0
            }
        }
        fun laidOut(rows: RecyclerView) = rows.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
            layout(0, 0, measuredWidth, measuredHeight)
        }
        fun answered() = awaitMain("the answer") { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 }
        openDrawer()
        fun sort() = DataBindingUtil.getBinding<FilterSingleTypeLayoutBinding>(drawer()!!.llFilter.getChildAt(0))!!
        until("the sort's title") { sort().tvFilterTitle.hasOnClickListeners() }
        sort().tvFilterTitle.performClick() // the sort opens its choices
        until("the sort's choices") { sort().rvSubFilter.let { it.visibility == View.VISIBLE && it.childCount > 1 && it.getChildAt(1).hasOnClickListeners() } }
        sort().rvSubFilter.getChildAt(1).performClick() // price, low to high
        answered()
        drawer()!!.clView.performClick()
        awaitMain("the sorted list") { shown() == listOf("10000002", "10000001") }

        // The colour facet (after the sort and the categories) opens with the result's colours; one chosen filters.
        openDrawer()
        fun colours() = DataBindingUtil.getBinding<FilterColorTypeLayoutBinding>(drawer()!!.llFilter.getChildAt(2))!!
        colours().clHeader.performClick()
        val swatches = laidOut(colours().rvSubFilter)
        awaitMain("the colours") {
            (0 until swatches.childCount).map { DataBindingUtil.getBinding<ListRowColorFilterBinding>(swatches.getChildAt(it))!!.tvColor.text.toString() } == listOf("white", "black-brown")
        }
        swatches.getChildAt(1).performClick()
        answered()
        drawer()!!.clView.performClick()
        awaitMain("the black-brown bookcase") { shown() == listOf("10000002") }

        // Back from the results to the search screen: its field cleared, the popular searches show again.
        activity.onBackPressedDispatcher.onBackPressed()
        until("the search screen") { list() == null }
        activity.findViewById<View>(R.id.back_btn).performClick()
        until("the popular searches again") { AppStart.screen(activity).let { it.contains("Popular searches") && it.contains("sofa") } }
    }
}
