package com.selravik.kompis.siksearch

import android.app.Application
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.FilterColorTypeLayoutBinding
import com.selravik.alfuttaim.store.databinding.FragmentFilterProductBinding
import com.selravik.alfuttaim.store.databinding.FragmentProductListBinding
import com.selravik.alfuttaim.store.databinding.ListRowColorFilterBinding
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.settle
import com.selravik.kompis.AppWithBackend.startForAccount
import com.selravik.kompis.plp.ProductListFragment
import com.selravik.kompis.plp.adapter.ProductAdapter
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A search from the search screen lists the catalog's matching products; a sort from the filter drawer reorders them, a colour filters them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductSearchTest {

    @After
    fun finish() = settle()

    @Test
    fun aSearchListsTheMatchesAndASortReordersThem() {
        startForAccount(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(SikSearchActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.search_products_text_view)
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
        laidOut(drawer()!!.llFilter.getChildAt(0).findViewById(R.id.rv_sub_filter)).getChildAt(1).performClick() // price, low to high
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
    }
}
