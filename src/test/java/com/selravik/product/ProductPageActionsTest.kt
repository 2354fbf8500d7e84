/*
 * Opens ProductDetailsActivity under Robolectric with a favourite store saved and drives the
 * product page's actions. For each one it checks the activity started, the URL its web view loads,
 * the cart or shopping-list count, or the views shown. inTheStore prepares the app and saves a
 * store as the favourite (402 by default). openProduct builds the activity without a product and
 * navigates to one, and openPage waits until that page's add-to-cart bar is visible.
 * serviceAnswers swaps the app's static Retrofit for one whose client answers chosen paths itself.
 * finish() destroys any screen left open and writes the original Retrofit back.
 */
package com.selravik.product

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.AppStart
import com.selravik.kompis.CheckoutActivity
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.mainThreadCallbacks
import com.selravik.kompis.AppWithBackend.settle
import com.selravik.kompis.AppWithBackend.call
import com.selravik.kompis.AppWithBackend.startForAccount
import com.google.gson.Gson
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.config.model.KillSwitchConfig
import com.selravik.kompis.base.killswitch.KillSwitchManager
import com.selravik.kompis.base.analytics.FirebaseAnalyticsController
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.store.StoreManager
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.kompis.shoppinglist.shopping.ShoppingCartFragment
import com.selravik.product.stores.StoreListActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone

/**
 * The product screen (app J6): a product number the catalog doesn't hold shows its error view; the product page's
 * actions: into the cart (which then lists it with its total and checks out on the web page), onto the shopping list
 * (also out of stock), the 3D view of its model, notify me for an item not sold online, the web pages of the rating
 * (reviews, app J7), payment by instalments and express delivery. The remote config is the server's answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductPageActionsTest {

    /**
     * Set by openProduct so that finish() can tear down whatever screen a test left running. It
     * stays null when a test opened none.
     */
    private var screen: org.robolectric.android.controller.ActivityController<ProductDetailsActivity>? = null
    /**
     * Holds the Retrofit in place before the first serviceAnswers call. Because of the ?: in
     * serviceAnswers it remains that first instance even after later calls, so finish() restores
     * the unswapped one.
     */
    private var asServed: retrofit2.Retrofit? = null
    /**
     * A reflective handle on RetrofitHelper's private static sRetrofit. set(null, …) replaces it
     * for the whole process.
     */
    private val appRetrofit = RetrofitHelper::class.java.getDeclaredField("sRetrofit").apply { isAccessible = true }

    // A product page left open would take the next test's page results (the repository hands each one out once).
    @After
    fun finish() {
        settle()
        screen?.pause()?.stop()?.destroy()
        // The field is static, so without this restore the next test would keep the intercepting
        // client.
        asServed?.let { appRetrofit.set(null, it) }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The expected web URLs are this root plus a suffix; for example, the reviews page is web +
     * "reviews/10000001".
     */
    private val web get() = System.getProperty("app.backend.url") + "web/"

    private fun inTheStore(storeNo: String = "402") {
        startForAccount(app)
        AppStart.remoteConfig()
        mainThreadCallbacks()
        FirebaseAnalyticsController.initialize(app)
        StoreManager.init(app)
        val stores = call("stores") { StoreManager.getInstance().getStores(it) }!!
        // The favourite is the store whose storeNo matches. first() throws if the fetched list has
        // none.
        AppConfigManager.getInstance().saveFavStore(stores.first { it.storeNo == storeNo })
    }

    /** [rows] measured and laid out on a phone-wide screen, so that its adapter binds the rows it shows. */
    private fun laidOut(rows: RecyclerView) = rows.apply {
        // The width is exactly 1000 px and the height at most 4000 px, so the adapter binds every
        // row that fits in that height. Rows beyond it stay unbound, and texts() misses them.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    /** From now on the service answers the paths that contain [path] with [code] and [body]; the stand-in answers the rest. */
    private fun serviceAnswers(path: String, code: Int, body: String, type: String = "application/json") {
        val retrofit = RetrofitHelper.getRetrofit().also { asServed = asServed ?: it }
        val client = (retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val request = chain.request()
            // Matching uses contains, not equality: "/store/402/product/" matches the stock call
            // for any product in store 402. Matching requests never go out; the built response
            // carries the given code, body and media type.
            if (path !in request.url.encodedPath) chain.proceed(request)
            else okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("answer")
                .body(body.toResponseBody(type.toMediaType())).build()
        }.build()
        // Only the client is replaced. The base URL and converters come from the copied builder.
        appRetrofit.set(null, retrofit.newBuilder().client(client).build())
    }

    /**
     * service runs after the app is set up but before the activity exists. Any answer it installs
     * is therefore in place for the page's first requests.
     */
    private fun openProduct(productNo: String, service: () -> Unit = {}): ProductDetailsActivity {
        inTheStore()
        service()
        // Opened without a product of its own, so that only the page navigated to loads.
        val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            Intent(app, ProductDetailsActivity::class.java)).also { screen = it }.setup().get()
        activity.navigateToProduct(productNo, "ART")
        return activity
    }

    private fun openPage(productNo: String = "10000001"): Pair<ProductDetailsActivity, View> {
        val activity = openProduct(productNo)
        // The last matching fragment is taken, because the fragment manager may hold more than one
        // information page.
        fun page() = activity.supportFragmentManager.fragments.lastOrNull { it is ProductInformationPageFragment }?.view
        // The add-to-cart bar becoming visible is the sign that the page has loaded; the tests
        // read the page's views only after that.
        awaitMain("the product's page") { page()?.findViewById<View>(R.id.add_to_cart_bottom_layout)?.visibility == View.VISIBLE }
        return activity to page()!!
    }

    /**
     * Collects the text of every TextView under view, depth first in child order. Other leaf views
     * add nothing.
     */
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
        val (activity, page) = openPage()
        // The guest session is obtained before the click, and call returns only once it has
        // answered.
        call<Boolean>("a guest session") { ShoppingCartManager.getInstance().getGuestSession(it) }
        page.findViewById<View>(R.id.bt_add_to_cart).performClick()
        awaitMain("the bookcase in the cart") { ShoppingCartManager.getInstance().getItemQuantityOfProductInCart("10000001") == 1 }

        val cart = ShoppingCartFragment()
        // commitNow makes the fragment's view exist for requireView() on the next line.
        activity.supportFragmentManager.beginTransaction().add(R.id.content, cart).commitNow()
        val rows = cart.requireView().findViewById<RecyclerView>(R.id.product_cart)
        // The rows are laid out only after the adapter has items; laying out an empty list would
        // bind nothing.
        awaitMain("the cart's rows") { (rows.adapter?.itemCount ?: 0) > 0 }
        laidOut(rows)
        assertTrue(texts(rows).toString(), texts(rows).any { it.contains("HALVBY", ignoreCase = true) })
        val total = cart.requireView().findViewById<TextView>(R.id.total_cart_price).text.toString()
        // The check uses contains rather than equality, so whatever formatting surrounds 199 in
        // the total does not matter.
        assertTrue(total, total.contains("199"))

        cart.requireView().findViewById<View>(R.id.btn_checkout).performClick()
        // The checkout activity is built from the intent the click recorded. nextStartedActivity
        // also removes that intent from the shadow's queue.
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        assertEquals(web + "checkout", shadowOf(checkout.get().findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        checkout.pause().stop().destroy()
    }

    @Test
    fun theWishListButtonPutsTheProductOnTheShoppingListEvenOutOfStock() {
        // The frying pan: none in the favourite store (402).
        val (_, page) = openPage("10000006")
        page.findViewById<View>(R.id.iv_wishlist).performClick()
        awaitMain("the pan on the list") { ShoppingListRepository.getInstance().getItemQuantity("10000006", "ART") == 1 }
    }

    @Test
    fun withTheStockCheckSwitchedOffTheWishListButtonSaysItFailed() {
        val (activity, page) = openPage()
        // The server's kill switch, as served but with the stock check off: the page has no stock answer.
        awaitMain("the kill switch") { KillSwitchManager.getInstance().isMCommerceEnabled }
        val served = AppConfigManager.getInstance().killSwitchConfig
        // A round trip through a Gson tree copies the served config with only performStockCheck
        // changed.
        val off = Gson().toJsonTree(served).asJsonObject.apply { addProperty("performStockCheck", false) }
        KillSwitchManager.getInstance().setKillSwitchConfig(Gson().fromJson(off, KillSwitchConfig::class.java))
        try {
            page.findViewById<View>(R.id.iv_wishlist).performClick()
            awaitMain("the answer") { ShadowToast.getLatestToast() != null }
            assertEquals(app.getString(R.string.failed_add_product_cart),
                ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text.toString())
            assertFalse(activity.isFinishing)
            assertEquals(0, ShoppingListRepository.getInstance().getItemQuantity("10000001", "ART"))
        } finally {
            // Restored in finally, so the KillSwitchManager instance keeps the served config for
            // later tests even if an assertion fails.
            KillSwitchManager.getInstance().setKillSwitchConfig(served)
        }
    }

    @Test
    fun theThreeDButtonOpensTheModelInTheThreeDView() {
        // The sofa has a model.
        val (activity, page) = openPage("10000004")
        awaitMain("the 3D button") { page.findViewById<View>(R.id.ll360).visibility == View.VISIBLE }
        page.findViewById<View>(R.id.ll360).performClick()
        awaitMain("the 3D view") { activity.supportFragmentManager.fragments.any { it is View3DFragment && it.isResumed } }
        val view = activity.supportFragmentManager.fragments.first { it is View3DFragment }.requireView()
        val scene = view.findViewById<io.github.sceneview.SceneView>(R.id.scene_view)
        // The scene gains exactly one child node once the model has been placed.
        awaitMain("the model placed") { scene.childNodes.size == 1 }
    }

    @Test
    fun anItemNotSoldOnlineOffersNotifyMeOnceNotificationsAreAllowed() {
        val (_, page) = openPage("10000007")
        val notify = page.findViewById<View>(R.id.notify_layout)
        assertEquals(View.VISIBLE, notify.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.ikea_call_layout).visibility)
        // Without the notification permission the page asks for it and takes no request.
        notify.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(notify.isEnabled)
        // Granting through the application's shadow lets the permission check pass, so the second
        // click takes the request and disables the layout.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        notify.performClick()
        awaitMain("the request taken") { !notify.isEnabled }
    }

    @Test
    fun theRatingAndThePaymentAndDeliveryLinksOpenTheirWebPages() {
        val (activity, page) = openPage()
        // Each link maps to the URL suffix its web view must load. Tamara's carries the product's
        // price, 199.0.
        val links = mapOf(R.id.cl_product_review to "reviews/10000001", R.id.layout_tabby to "tabby",
            R.id.layout_tamara to "tamara?amount=199.0", R.id.express_layout to "express")
        for ((link, url) in links) {
            page.findViewById<View>(link).performClick()
            // nextStartedActivity removes the intent it returns, so each pass reads the intent its
            // own click started.
            val screen = Robolectric.buildActivity(WebviewDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            assertEquals(web + url, shadowOf(screen.get().findViewById<WebView>(R.id.webview)).lastLoadedUrl)
            // Destroyed before the next link is clicked, so only one web screen is open at a time.
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun beforeNoonTheExpressRowOpensAndClosesItsInfoAfterNoonItIsGone() {
        val zone = TimeZone.getDefault()
        try {
            for ((hour, shown) in listOf(9 to true, 15 to false)) {
                // The phone's clock reads the hour (its time zone moved so that it does).
                val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
                // Example: at 14:00 UTC with hour 9, the offset is floorMod(9 - 14 + 12, 24) - 12
                // = -5, so UTC-5 reads 9:00. The +12 and -12 keep the offset within -12 to +11.
                // Minutes past the UTC hour are not adjusted.
                TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(hour - utc + 12, 24) - 12)))
                // openPage overwrites screen, so the previous pass's activity is destroyed first.
                screen?.pause()?.stop()?.destroy()
                val (activity, page) = openPage()
                val express = page.findViewById<ViewGroup>(R.id.express_layout)
                assertEquals(shown, express.isShown)
                // After noon the row is hidden, so there is nothing to tap.
                if (!shown) continue
                val info = page.findViewById<TextView>(R.id.express_info)
                val line = express.getChildAt(0) as TextView
                assertEquals("Delivery", line.text.toString())
                // The first pass must open the info and the second must close it again. Each pass
                // checks both the view and the screen's text.
                for (open in listOf(true, false)) {
                    // scrolled up from behind the page's bottom bar
                    line.requestRectangleOnScreen(android.graphics.Rect(0, 0, line.width, line.height + page.findViewById<View>(R.id.sv_main_layout).paddingBottom), true)
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    AppStart.touch(activity, line)
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    assertEquals(open, info.isShown)
                    assertEquals(open, AppStart.screen(activity).contains("Express delivery: order before noon"))
                }
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun whenTheStockServiceAnswersAnErrorPageTheStoreListStillListsTheStores() {
        val (activity, page) = openPage()
        // The stores' stock service behind a gateway that answers its own HTML page.
        serviceAnswers("/catalog/v1/ae/en/store/product/", 200, "<html><body>Bad gateway</body></html>", "text/html")
        page.findViewById<View>(R.id.cl_product_stock_information).performClick()
        page.findViewById<View>(R.id.tv_change_store).performClick()
        val list = Robolectric.buildActivity(StoreListActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val rows = list.get().findViewById<RecyclerView>(R.id.rv_stores)
        try {
            awaitMain("the stores listed") {
                // Laid out on every poll, so rows bound after the stores arrive are included in
                // the texts.
                texts(laidOut(rows)).containsAll(listOf("Abu Dhabi Marina", "Dubai Creek"))
            }
            // The loading indicator must also be hidden once the stores are listed.
            assertFalse(list.get().findViewById<View>(R.id.bouncing_ball).isShown)
        } finally {
            list.pause().stop().destroy()
        }
    }

    @Test
    fun afterChangingToAStoreThatHasItThePageSaysHowManyAreInStock() {
        // The shelving unit: none in the favourite store (402), 6 in Dubai Creek (401).
        val (activity, page) = openPage("10000003")
        val inStock = page.findViewById<TextView>(R.id.tv_item_in_stock)
        awaitMain("no count in stock") { inStock.visibility == View.GONE }
        page.findViewById<View>(R.id.cl_product_stock_information).performClick()
        page.findViewById<View>(R.id.tv_change_store).performClick()
        // nextStartedActivityForResult keeps the intent and request code, so the list's result can
        // be handed back below.
        val asked = shadowOf(activity).nextStartedActivityForResult
        val list = Robolectric.buildActivity(StoreListActivity::class.java, asked.intent).setup()
        val rows = list.get().findViewById<RecyclerView>(R.id.rv_stores)
        fun creek(): View? {
            // Laid out on each call, because the rows appear only once the stores have arrived.
            laidOut(rows)
            return (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { "Dubai Creek" in texts(it) }
        }
        awaitMain("Dubai Creek listed") { creek() != null }
        creek()!!.findViewById<View>(R.id.radio_button).performClick()
        val chosen = shadowOf(list.get())
        assertTrue(list.get().isFinishing)
        // Robolectric does not route the list's result to the page by itself. receiveResult hands
        // the chosen store back to it.
        shadowOf(activity).receiveResult(asked.intent, chosen.resultCode, chosen.resultIntent)
        list.pause().stop().destroy()
        // 6 is the count for Dubai Creek (401), the store chosen above.
        awaitMain("the count in stock") { inStock.text.contains("6") }
        assertEquals(View.VISIBLE, inStock.visibility)
    }

    @Test
    fun aStockAnswerWithoutABodyShowsTheErrorView() {
        // The stock service answers 200 with no stock object (a JSON null) for the favourite store.
        val activity = openProduct("10000001") { serviceAnswers("/store/402/product/", 200, "null") }
        awaitMain("error view") { activity.findViewById<View>(R.id.cl_error_view)?.visibility == View.VISIBLE }
    }
}
