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
import com.selravik.alfuttaim.store.databinding.FragmentFilterProductBinding
import com.selravik.alfuttaim.store.databinding.FragmentProductListBinding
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

/** A search from the search screen lists the catalog's matching products; a sort from the filter drawer reorders them. */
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
