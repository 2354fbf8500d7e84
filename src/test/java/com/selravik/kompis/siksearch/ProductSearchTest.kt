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
import com.selravik.alfuttaim.store.databinding.FragmentFilterProductBinding
import com.selravik.alfuttaim.store.databinding.FragmentProductListBinding
import com.selravik.kompis.AppStart
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.mainThreadCallbacks
import com.selravik.kompis.plp.ProductListFragment
import com.selravik.kompis.plp.adapter.ProductAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Search from the home screen's search button: the suggestions follow what is typed, a search lists the catalog's
 * matching products, and a sort from the filter drawer reorders them.
 */
@RunWith(AppStart.Host::class)
class ProductSearchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backends() = AppStart.startBackends()
    }

    @Before
    fun returningUser() = AppStart.returningUser()

    @After
    fun close() = AppStart.close()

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
        mainThreadCallbacks() // Retrofit answers on the main thread, as on a device
        welcome.findViewById<View>(R.id.search_button).performClick()
        val activity = AppStart.follow(welcome) as SikSearchActivity
        val field = activity.findViewById<EditText>(R.id.search_products_text_view)
        // Suggestions for what is typed: the lamp, then the bookcases' category and products; a word the catalog
        // doesn't know clears them.
        field.setText("lumma")
        until("the lamp") { AppStart.screen(activity).contains("LUMMA") }
        field.setText("bookcase")
        until("the bookcases") { AppStart.screen(activity).let { it.contains("Bookcases & shelving") && it.contains("HALVBY") } }
        assertFalse(AppStart.screen(activity).contains("LUMMA"))
        field.setText("qqqq")
        until("no suggestions") { activity.findViewById<RecyclerView>(R.id.rv_instant_search).adapter!!.itemCount == 0 }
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

        list()!!.tvFilter.performClick()
        fun drawer() = activity.supportFragmentManager.findFragmentById(R.id.right_nav_container)?.view
            ?.let { DataBindingUtil.getBinding<FragmentFilterProductBinding>(it) }
        awaitMain("the filter drawer") { drawer()?.llFilter?.childCount ?: 0 > 0 }
        val sorts = drawer()!!.llFilter.getChildAt(0).findViewById<RecyclerView>(R.id.rv_sub_filter)
        sorts.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        sorts.layout(0, 0, sorts.measuredWidth, sorts.measuredHeight)
        sorts.getChildAt(1).performClick() // price, low to high
        awaitMain("the sorted answer") { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 }
        drawer()!!.clView.performClick()
        awaitMain("the sorted list") { shown() == listOf("10000002", "10000001") }
    }
}
