package com.selravik.product

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.mainThreadCallbacks
import com.selravik.kompis.AppWithBackend.settle
import com.selravik.kompis.AppWithBackend.call
import com.selravik.kompis.AppWithBackend.startForAccount
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.analytics.FirebaseAnalyticsController
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.store.StoreManager
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.kompis.shoppinglist.shopping.ShoppingCartFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The product screen (app J6): a product number the catalog doesn't hold shows its error view; the product page's
 * actions: into the cart (which then lists it with its total) and onto the shopping list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductPageActionsTest {

    private var screen: org.robolectric.android.controller.ActivityController<ProductDetailsActivity>? = null

    // A product page left open would take the next test's page results (the repository hands each one out once).
    @After
    fun finish() {
        settle()
        screen?.pause()?.stop()?.destroy()
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun openProduct(productNo: String): ProductDetailsActivity {
        startForAccount(app)
        mainThreadCallbacks()
        FirebaseAnalyticsController.initialize(app)
        StoreManager.init(app)
        val stores = call("stores") { StoreManager.getInstance().getStores(it) }!!
        AppConfigManager.getInstance().saveFavStore(stores.first { it.storeNo == "402" })
        val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            ProductDetailsActivity.newIntent(app, "10000001", "ART", ApiHelper.From.UNKNOWN)).also { screen = it }.setup().get()
        activity.navigateToProduct(productNo, "ART")
        return activity
    }

    private fun openTheBookcase(): Pair<ProductDetailsActivity, View> {
        val activity = openProduct("10000001")
        fun page() = activity.supportFragmentManager.fragments.lastOrNull { it is ProductInformationPageFragment }?.view
        awaitMain("the bookcase's page") { page()?.findViewById<View>(R.id.add_to_cart_bottom_layout)?.visibility == View.VISIBLE }
        return activity to page()!!
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun unknownProductShowsTheErrorView() {
        val activity = openProduct("99999999")
        awaitMain("error view") { activity.findViewById<View>(R.id.cl_error_view)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sv_main_layout).visibility)
    }

    @Test
    fun addedToTheCartTheCartScreenListsItWithItsTotal() {
        val (activity, page) = openTheBookcase()
        call<Boolean>("a guest session") { ShoppingCartManager.getInstance().getGuestSession(it) }
        page.findViewById<View>(R.id.bt_add_to_cart).performClick()
        awaitMain("the bookcase in the cart") { ShoppingCartManager.getInstance().getItemQuantityOfProductInCart("10000001") == 1 }

        val cart = ShoppingCartFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.content, cart).commitNow()
        val rows = cart.requireView().findViewById<RecyclerView>(R.id.product_cart)
        awaitMain("the cart's rows") { (rows.adapter?.itemCount ?: 0) > 0 }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, rows.measuredWidth, rows.measuredHeight)
        assertTrue(texts(rows).toString(), texts(rows).any { it.contains("HALVBY", ignoreCase = true) })
        val total = cart.requireView().findViewById<TextView>(R.id.total_cart_price).text.toString()
        assertTrue(total, total.contains("199"))
    }

    @Test
    fun theWishListButtonPutsTheProductOnTheShoppingList() {
        val (_, page) = openTheBookcase()
        page.findViewById<View>(R.id.iv_wishlist).performClick()
        awaitMain("the bookcase on the list") { ShoppingListRepository.getInstance().getItemQuantity("10000001", "ART") == 1 }
    }
}
