package com.selravik.kompis

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.location.LocationManager
import android.provider.Settings
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selravik.kompis.lanleza.ui.locationpermission.LocationPermissionActivity
import com.selravik.kompis.lanleza.ui.map.MapPositioningActivity
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelvedor.orichat.OriChatActivity
import com.selravik.alfuttaim.store.databinding.BannerProductSliderBinding
import com.selravik.alfuttaim.store.databinding.FragmentHomeBinding
import com.selravik.alfuttaim.store.databinding.RowHeroBinding
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.BackendRepository
import com.selravik.kompis.base.killswitch.KillSwitchManager
import com.selravik.kompis.base.model.stores.StoreRef
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.store.StoreManager
import com.selravik.kompis.base.util.BlockingMessageActivity
import com.selravik.kompis.fragments.HomeFragment
import com.selravik.kompis.mcommerce.checkout.MCommerceCheckoutActivity
import com.selravik.kompis.mcommerce.databinding.ActivityMainCheckoutBinding
import com.selravik.kompis.mcommerce.deliveryprice.ui.PostalCodeBottomSheetDialogFragment
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.kompis.providers.shoppinglist.network.service.ShoppingListSyncService
import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType
import com.selravik.kompis.visualsearch.databinding.ListVisualSearchProductBinding
import com.selravik.kompis.visualsearch.presentation.ui.VisualSearchActivity
import com.selravik.kompis.welcomescreen.WelcomeActivity
import com.selravik.kompis.welcomescreen.WelcomeViewModelImpl
import com.selravik.product.ProductDetailsActivity
import com.selravik.product.ProductInformationPageFragment
import com.selravik.product.stores.StoreListActivity
import com.selravik.vision.scan.CropActivity
import com.selravik.vision.scan.VisionActivity
import java.io.File
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowLog
import androidx.test.platform.app.InstrumentationRegistry

/**
 * The program's start for a returning user (a new user's is FirstStartTest): application, splash, welcome screen on
 * its home tab (store tile, carousel), the list tab's online prices and store sections, its rows' watch buttons and the
 * daily stock check that tells of each watched product on the day it is back (app J15), products put on the list from
 * their pages, a product page's stores with their stock, the chat page's events, a picture from the gallery or shared
 * into the app, and what stops or steers the start.
 */
class StartTest : FromTheStart() {

    /**
     * The tests of the class share the process's user and list: each starts as a guest whose phone holds no list (an
     * earlier test's user signed out, the bag they left forgotten) with it empty.
     */
    @Before
    fun returningUser() {
        AppStart.returningUser()
        AppWithBackend.guestWithAnEmptyList()
    }

    private fun selectedTab(activity: WelcomeActivity): Any? {
        val tabs = activity.findViewById<TabLayout>(io.dorrevia.ui.R.id.bottom_navigation)!!
        return tabs.getTabAt(tabs.selectedTabPosition)?.tag
    }

    @Test
    fun startOpensTheHomeTabFilledFromTheStandIn() {
        val front = AppStart.launch(Intent())
        val screen = AppStart.screen(front)
        assertTrue(screen, front is WelcomeActivity)
        assertEquals(WelcomeActivity.TAB_HOME, selectedTab(front as WelcomeActivity))
        // the six tabs: scan and shop is on in the favourite store
        val tabs = front.findViewById<TabLayout>(io.dorrevia.ui.R.id.bottom_navigation)!!
        assertEquals(listOf(WelcomeActivity.TAB_HOME, WelcomeActivity.TAB_BROWSE_PRODUCT, WelcomeActivity.TAB_PROFILE,
            WelcomeActivity.TAB_SHOPPING_LIST, WelcomeActivity.TAB_SCAN_AND_SHOP_LIST, WelcomeActivity.TAB_SHOPPING_CART),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.tag })
        assertTrue(front.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
        // the first store as favourite, the carousel's hero banner, the home page's first slider and the top categories
        listOf("Acme Dubai Creek", "Make room for living", "New in\n  KORPLA", "Bookcases & shelving").forEach {
            assertTrue(screen, screen.contains(it))
        }
        // CleverTap's inbox told the welcome screen it is ready: no unread messages
        val model = WelcomeActivity::class.java.getDeclaredField("welcomeViewModel").apply { isAccessible = true }.get(front) as WelcomeViewModelImpl
        assertEquals(true, model._notificationUnreadCount.value)
        // the store map's proximity service runs in the foreground, with its notification
        val shown = shadowOf(front.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(shown.any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Store offers near you" })
    }

    private fun home(activity: WelcomeActivity) = activity.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    private fun chooseStore(storeNo: String) {
        val stores = AppWithBackend.call<ArrayList<StoreRef>>("stores") { StoreManager.getInstance().getStores(it) }!!
        AppConfigManager.getInstance().saveFavStore(stores.first { it.storeNo == storeNo })
    }

    private fun tap(tabs: TabLayout, position: Int) {
        tabs.getTabAt(position)!!.view.performClick()
        AppStart.follow()
    }

    /** Scrolls the view onto the screen and touches it at its middle, as the user does (the touch goes to what lies there), and follows the app. */
    private fun touch(activity: Activity, view: View): Activity? {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        AppStart.follow(activity)
        AppStart.touch(activity, view)
        return AppStart.follow(activity)
    }

    @Test
    fun theStoreTileShowsTheFavouriteStoresPopularTimes() {
        fun popularTimes(): Map<String, Float> {
            val front = AppStart.launch(Intent()) as WelcomeActivity
            val tile = home(front).mFragmentHomeBinding!!.store!!
            AppWithBackend.awaitMain("popular times") { !tile.visitingHours.isNullOrEmpty() }
            assertTrue(AppStart.screen(front), AppStart.screen(front).contains("Popular times"))
            AppStart.close()
            return tile.visitingHours
        }
        val creek = popularTimes()
        chooseStore("402")
        assertNotEquals(creek, popularTimes())
    }

    @Test
    fun theCarouselsTabsShowTheNewAndThePopularProducts() {
        val front = AppStart.launch(Intent()) as WelcomeActivity
        val tabs = home(front).requireView().findViewById<TabLayout>(com.selravik.alfuttaim.store.R.id.carousel_tabs)
        // The first tab holds the store's offers in countries on the new web platform, campaigns in the others (the
        // UAE: CampaignsTest).
        val first = AppStart.screen(front)
        tap(tabs, 1)
        val new = AppStart.screen(front)
        tap(tabs, 2)
        val popular = AppStart.screen(front)
        assertTrue(first, !first.contains("ÖSTERBY") && !first.contains("LUMMA"))
        assertTrue(new, new.contains("ÖSTERBY") && !new.contains("LUMMA"))
        assertTrue(popular, popular.contains("LUMMA") && !popular.contains("ÖSTERBY"))

        // Oman is on the new web platform: its first tab shows the favourite store's offers (the frying pan's).
        AppStart.close()
        AppStart.returningUser("om")
        val muscat = AppStart.launch(Intent()) as WelcomeActivity
        tap(home(muscat).requireView().findViewById(com.selravik.alfuttaim.store.R.id.carousel_tabs), 0)
        val offers = AppStart.screen(muscat)
        assertTrue(offers, offers.contains("FINNDAL") && !offers.contains("ÖSTERBY"))
        // its card shows the offer's price
        val price = AppStart.views(muscat.window.decorView).filterIsInstance<TextView>().first { it.id == com.selravik.alfuttaim.store.R.id.price_value && it.isShown }
        assertTrue(offers, price.text.contains("3.900"))
    }

    @Test
    fun theOfferListShowsTheFavouriteStoresOffers() {
        val front = AppStart.launch(Intent()) as WelcomeActivity
        fun offers(): String {
            front.showOfferList() // as the offer carousel's "see all" does
            AppStart.follow()
            return AppStart.screen(front)
        }
        val creek = offers()
        chooseStore("402")
        val marina = offers()
        assertTrue(creek, creek.contains("HALVBY") && !creek.contains("VIMLA"))
        assertTrue(marina, marina.contains("VIMLA") && !marina.contains("HALVBY"))
    }

    @Test
    fun theListsOnlineTabPricesTheDeliveryAndLeadsToCheckout() {
        AppWithBackend.signInAsSara()
        val front = AppStart.launch(Intent()) as WelcomeActivity
        AppWithBackend.putLampOnList(2)
        AppStart.selectTab(front, WelcomeActivity.TAB_SHOPPING_LIST)
        tap(front.findViewById(com.selravik.kompis.shoppinglist.R.id.header_tabs), 0)
        val checkout = front.findViewById<View>(com.selravik.kompis.shoppinglist.R.id.checkout_button)
        val deliveryPrice = front.findViewById<View>(com.selravik.kompis.shoppinglist.R.id.delivery_price_button)
        assertTrue(AppStart.screen(front), deliveryPrice.isShown && !checkout.isShown && AppStart.screen(front).contains("118"))
        // a change on the list shows its new total
        AppWithBackend.putLampOnList(3)
        AppStart.follow(front)
        assertTrue(AppStart.screen(front), AppStart.screen(front).contains("177"))

        touch(front, deliveryPrice)
        val sheet = front.supportFragmentManager.fragments.first { it is PostalCodeBottomSheetDialogFragment }.requireView()
        val postalCode = sheet.findViewById<TextView>(com.selravik.kompis.mcommerce.R.id.postal_code_edit_text)
        val priceIt = sheet.findViewById<TextView>(com.selravik.kompis.mcommerce.R.id.postal_code_button)
        assertEquals("Get the delivery price", priceIt.text.toString())
        // a postal code outside the delivery zones: the server's message on the sheet, no price
        postalCode.text = "99999"
        priceIt.performClick()
        AppWithBackend.awaitMain("the message") { AppStart.screen(front).contains("We can't deliver to postal code 99999") }
        assertTrue(AppStart.screen(front), deliveryPrice.isShown && !checkout.isShown)
        postalCode.text = "00123"
        AppStart.follow(front)
        assertTrue(AppStart.screen(front), !AppStart.screen(front).contains("We can't deliver"))
        priceIt.performClick()
        AppWithBackend.awaitMain("the delivery price") { checkout.isShown }
        assertTrue(AppStart.screen(front), !deliveryPrice.isShown)
        val page = touch(front, checkout)!!
        assertTrue(AppStart.screen(page), page is MCommerceCheckoutActivity)
        // the delivery is in the zone's window of hours on its day
        val window = Regex("\\d\\d \\w+, (\\d\\d:\\d\\d) - (\\d\\d:\\d\\d)").find(AppStart.screen(page))
        assertEquals(AppStart.screen(page), listOf("09:00", "13:00"), window?.groupValues?.drop(1))
        // the delivery step's button opens the details step, whose button registers them
        val steps = DataBindingUtil.findBinding<ActivityMainCheckoutBinding>(page.findViewById(com.selravik.kompis.mcommerce.R.id.checkout_frame_layout))!!
        assertEquals("Continue", steps.checkoutDeliveryContinueButton.text.toString())
        assertFalse(steps.checkoutUserDetails.userDetailsRegisterButton.isShown)
        steps.checkoutDeliveryContinueButton.performClick()
        AppStart.follow(page)
        assertTrue(AppStart.screen(page), steps.checkoutUserDetails.userDetailsRegisterButton.isShown)
        assertEquals("Continue", steps.checkoutUserDetails.userDetailsRegisterButton.text.toString())
    }

    @Test
    fun theWishListButtonPutsEachProductOnTheListWhichSaraKeepsOnceSignedIn() {
        val front = AppStart.launch(Intent()) as WelcomeActivity
        val list = ShoppingListRepository.getInstance()
        fun addFromItsPage(productNo: String) {
            front.navigateToProduct(productNo, "ART")
            fun page() = front.supportFragmentManager.fragments
                .lastOrNull { it is ProductInformationPageFragment && it.arguments?.getString("PRODUCT_ID") == productNo }?.view
            AppWithBackend.awaitMain("the page of $productNo") {
                page()?.findViewById<View>(com.selravik.product.R.id.add_to_cart_bottom_layout)?.visibility == View.VISIBLE
            }
            page()!!.findViewById<View>(com.selravik.product.R.id.iv_wishlist).performClick()
            AppWithBackend.awaitMain("$productNo on the list") { list.getItemQuantity(productNo, "ART") == 1 }
        }
        addFromItsPage("10000004")
        AppWithBackend.signInAsSara()
        // The list tab refreshes the list: the first time Sara's list is synchronised with the one on the phone.
        ShoppingListSyncService.getInstance().refreshSL(null, false)
        AppWithBackend.awaitMain("Sara's list") { !list.shoppingBagId.isNullOrEmpty() }
        addFromItsPage("10000001")
        ShoppingListSyncService.getInstance().refreshSL(null, false)
        AppWithBackend.settle()
        assertEquals(listOf(1, 1), listOf(list.getItemQuantity("10000004", "ART"), list.getItemQuantity("10000001", "ART")))
    }

    @Test
    fun theProductPagesChangeStoreListsTheStoresWithTheirStockAndTheChosenOneBecomesTheFavourite() {
        val front = AppStart.launch(Intent()) as WelcomeActivity
        front.navigateToProduct("10000001", "ART")
        fun page() = front.supportFragmentManager.fragments.lastOrNull { it is ProductInformationPageFragment }?.view
        // the stock line opens the store's stock details with the change-store link
        AppWithBackend.awaitMain("the bookcase's stock") { page()?.findViewById<TextView>(com.selravik.product.R.id.tv_product_stock_status)?.text?.isNotEmpty() == true }
        page()!!.findViewById<View>(com.selravik.product.R.id.cl_product_stock_information).performClick()
        AppWithBackend.awaitMain("the change-store link") { page()!!.findViewById<View>(com.selravik.product.R.id.tv_change_store).isShown }
        page()!!.findViewById<View>(com.selravik.product.R.id.tv_change_store).performClick()
        val stores = AppStart.follow(front)!!
        assertTrue(AppStart.screen(stores), stores is StoreListActivity)
        val rows = stores.findViewById<RecyclerView>(com.selravik.product.R.id.rv_stores)
        AppWithBackend.awaitMain("the stores' stock") { rows.adapter!!.itemCount == 2 }
        AppStart.follow(stores)
        // each store with the bookcase's stock there: plenty in the favourite (first), three in the Marina
        fun row(i: Int, id: Int) = rows.getChildAt(i).findViewById<TextView>(id).text.toString()
        val shown = (0 until 2).map { row(it, com.selravik.product.R.id.tv_store_name) to row(it, com.selravik.product.R.id.tv_stock_status) }
        assertEquals(listOf("Creek" to "In stock", "Marina" to "Only 3 left"), shown.map { it.first.substringAfterLast(' ') to it.second })
        rows.getChildAt(1).findViewById<View>(com.selravik.product.R.id.radio_button).performClick()
        AppStart.follow(stores)
        assertTrue(stores.isFinishing)
        assertEquals("402", AppConfigManager.getInstance().favStore.storeNo)
    }

    @Test
    fun theBrowseTabShowsTheSlidersOfItsPage() {
        val front = AppStart.launch(Intent()) as WelcomeActivity
        AppStart.selectTab(front, WelcomeActivity.TAB_BROWSE_PRODUCT)
        val screen = AppStart.screen(front)
        assertTrue(screen, screen.contains("New in") && screen.contains("Most loved"))
        // The offers slider is one of the home page's only.
        assertFalse(screen, screen.contains("Storage week"))
        // Each slider's cards: the product's name and price; a tap on one opens its page.
        assertTrue(screen, screen.contains("New in\n  KORPLA\n  AED \u202a89\u202c\n  VIMLA\n  AED \u202a1,495\u202c\n  Most loved"))
        assertTrue(screen, screen.contains("Most loved\n  HALVBY\n  AED \u202a199\u202c\n  VIMLA"))
        (AppStart.views(front.window.decorView).filterIsInstance<TextView>().first { it.text == "KORPLA" }.parent as View).performClick()
        val page = AppStart.follow(front)!!
        assertTrue(front.supportFragmentManager.fragments.any { it is ProductInformationPageFragment })
        assertTrue(AppStart.screen(page).contains("KORPLA"))
    }

    @Test
    fun aHeroSlideAndACategoryOpenTheirCategorysList() {
        val front = AppStart.launch(Intent()) as WelcomeActivity
        val screen = AppStart.screen(touch(front, AppStart.views(front.window.decorView).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? RowHeroBinding }.imageView)!!)
        // The storage slide: bookcases and shelving, cheapest first (the list's chips name the sort and the category).
        assertTrue(screen, screen.contains("Bookcases & shelving\n  Price: low to high\n  Bookcases & shelving"))
        assertTrue(screen, screen.indexOf("HALVBY") > screen.indexOf("KORPLA") && !screen.contains("LUMMA"))
        // Back home, the user touches the lamps under "Shop by category": their list.
        front.onBackPressedDispatcher.onBackPressed()
        AppStart.follow(front)
        val rows = home(front).mFragmentHomeBinding!!.rvBanner
        val shop = generateSequence(AppStart.views(rows).first { (it as? TextView)?.text?.toString() == "Shop by category" }) { it.parent as? View }.first { it.parent === rows }
        val lamps = AppStart.views(shop).first { (it as? TextView)?.text?.toString() == "Lamps" }
        val list = AppStart.screen(touch(front, lamps)!!)
        assertTrue(list, list.contains("Lamps") && list.contains("LUMMA") && !list.contains("HALVBY"))
        // Neither touch met a row without a link.
        assertTrue(ShadowLog.getLogs().none { it.msg.orEmpty().contains("NullPointerException") || it.throwable is NullPointerException })
    }

    @Test
    fun aSlidersSeeAllOpensItsGroupsList() {
        val front = AppStart.launch(Intent()) as WelcomeActivity
        // The storage week slider's group has a list of its own: its "see all" opens it.
        val rows = home(front).mFragmentHomeBinding!!.rvBanner
        fun storageWeek() = AppStart.views(rows).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? BannerProductSliderBinding }
            .firstOrNull { it.sliderResponseData?.unique_identifier == "slider-offers" }
        (0 until rows.adapter!!.itemCount).first { rows.scrollToPosition(it); AppStart.follow(front); storageWeek() != null }
        assertTrue(storageWeek()!!.tvViewAllPopularItems.isShown)
        storageWeek()!!.tvViewAllPopularItems.performClick()
        val screen = AppStart.screen(AppStart.follow(front)!!)
        assertTrue(screen, screen.contains("storage-week") && screen.contains("HALVBY") && !screen.contains("LUMMA"))
    }

    @Test
    fun theListsWatchButtonsHaveTheDailyStockCheckTellOfEachProductOnTheDayItIsBack() {
        // The frying pan and the black-brown bookcase, none in the favourite store (401), on the list.
        for (productNo in listOf("10000006", "10000002")) {
            val product = AppWithBackend.call<List<RetailItemCommunication>>("product") { ProductService.getInstance().getProductInfo("ART", productNo, "401", it) }!!.single()
            ShoppingListRepository.getInstance().updateShoppingListItem(product, 1)
        }
        val front = AppStart.launch(Intent()) as WelcomeActivity
        AppStart.selectTab(front, WelcomeActivity.TAB_SHOPPING_LIST)
        tap(front.findViewById(com.selravik.kompis.shoppinglist.R.id.header_tabs), 1) // the store's list
        val rows = front.findViewById<RecyclerView>(com.selravik.alfuttaim.store.R.id.sl_recyclerview)
        fun positions(type: ShoppingListItemType) = (0 until rows.adapter!!.itemCount).filter { rows.adapter!!.getItemViewType(it) == type.ordinal }
        fun scrollTo(position: Int): View {
            rows.scrollToPosition(position)
            AppStart.follow(front)
            return rows.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // its section, named after where it is found in the store (its stock's sales method: self-serve)
        scrollTo(positions(ShoppingListItemType.DEPARTMENT).first())
        assertTrue(AppStart.screen(front), AppStart.screen(front).contains("Self-Service") && !AppStart.screen(front).contains("Unknown"))
        // The user taps each out-of-stock row's watch button: the app schedules the daily stock check.
        val items = positions(ShoppingListItemType.ITEM)
        assertEquals(2, items.size)
        val watched = items.map { position ->
            val row = scrollTo(position)
            val shown = AppStart.screen(front)
            assertTrue(shown, shown.contains("Out of stock"))
            row.findViewById<View>(com.selravik.alfuttaim.store.R.id.stock_watch_product).performClick()
            AppStart.follow(front)
            assertTrue(scrollTo(position).findViewById<View>(com.selravik.alfuttaim.store.R.id.stock_watching).isShown)
            shown
        }
        assertTrue(watched.toString(), watched.any { it.contains("FINNDAL\n  Frying pan") } && watched.any { it.contains("HALVBY\n  Bookcase") })
        val notifications = shadowOf(front.getSystemService(NotificationManager::class.java))
        fun backInStock() = notifications.allNotifications.filter { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.endsWith("is back in stock") == true }

        // The store restocks the bookcase, and a day later the phone has run the check: it tells of the bookcase, and
        // the notification's tap opens its page.
        restock("10000002", "401", 6)
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        AppWithBackend.awaitMain("the first day's check") { backInStock().isNotEmpty() }
        assertEquals("HALVBY is back in stock", backInStock().single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        backInStock().single().contentIntent.send()
        val page = AppStart.follow()!!
        assertTrue(AppStart.screen(page), page is ProductDetailsActivity && AppStart.screen(page).contains("HALVBY"))

        // The store restocks the pan: the next day's check tells of it; the day after, nothing is left to watch and the
        // check leaves the schedule.
        restock("10000006", "401", 4)
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        AppWithBackend.awaitMain("the second day's check") { backInStock().size == 2 }
        assertEquals(setOf("HALVBY is back in stock", "FINNDAL is back in stock"), backInStock().map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }.toSet())
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        AppWithBackend.awaitMain("the third day's check") { front.getSystemService(JobScheduler::class.java).allPendingJobs.isEmpty() }
    }

    /** The store restocks a product: the stand-in's count of its stock in the store becomes [quantity]. */
    private fun restock(productNo: String, storeNo: String, quantity: Int) = OkHttpClient().newCall(Request.Builder()
        .url(BackendRepository.getInstance().servicesBaseUrl + "stores/v1/ae/en/store/$storeNo/product/$productNo")
        .put("""{"quantity": $quantity}""".toRequestBody()).build()).execute().close()

    @Test
    fun aMinimumVersionAboveTheInstalledOneStopsAtTheUpdateDialog() {
        AppStart.remoteConfig(mapOf("min_version" to "1000"))
        val front = AppStart.launch(Intent())
        assertTrue(AppStart.screen(front), front is SplashActivity)
        assertNotNull((front as FragmentActivity).supportFragmentManager.findFragmentByTag("immediate_update_dialog"))
    }

    @Test
    fun offlineTheSplashAsksForTheNetwork() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(null)
        val front = AppStart.launch(Intent())
        assertTrue(AppStart.screen(front), front is SplashActivity)
        assertNotNull((front as FragmentActivity).supportFragmentManager.findFragmentByTag("NO_NETWORK_POP_UP"))
    }

    @Test
    fun anInstalledVersionBelowTheCountrysMinimumIsBlocked() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.4"
        KillSwitchManager.init(app)
        val front = AppStart.launch(Intent())
        assertTrue(AppStart.screen(front), front is BlockingMessageActivity)
    }

    @Test
    fun aClickedPushMessageLinkOpensItsTab() {
        val app = ApplicationProvider.getApplicationContext<IkeaApplication>()
        app.onNotificationClickedPayloadReceived(hashMapOf("wzrk_dl" to "afgikea://cart"))
        val front = AppStart.follow()!!
        assertTrue(AppStart.screen(front), front is WelcomeActivity)
        assertEquals(WelcomeActivity.TAB_SHOPPING_CART, selectedTab(front as WelcomeActivity))
    }

    @Test
    fun aClickedProductLinkOpensItsPageSayingWhetherItIsSoldOnline() {
        val app = ApplicationProvider.getApplicationContext<IkeaApplication>()
        val fronts = mutableListOf<Activity>()
        fun open(productNo: String): String {
            app.onNotificationClickedPayloadReceived(hashMapOf("wzrk_dl" to "afgikea://pip?type=ART&id=$productNo"))
            return AppStart.screen(AppStart.follow()!!.also { fronts += it })
        }
        val plates = open("10000007")
        assertTrue(plates, plates.contains("ÖSTERBY") && plates.contains("Not available online"))
        val bookcase = open("10000001")
        assertTrue(bookcase, bookcase.contains("HALVBY") && !bookcase.contains("Not available online"))
        // The second link comes to the welcome screen that is running, which the splash brings to the front.
        assertSame(fronts[0], fronts[1])
    }

    @Test
    fun aMapLinkWithLocationOffShowsOneDialogAndOpensTheMapOnceLocationIsOnAndAllowedAllTheTime() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppStart.launch(Intent())
        // The user switches location off, then follows a map link from the browser; on the phone's settings screens
        // they switch location on and allow it all the time.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        PhoneSystemScreens.inSettings[Settings.ACTION_LOCATION_SOURCE_SETTINGS] = PhoneSystemScreens::switchLocationOn
        PhoneSystemScreens.inSettings[Settings.ACTION_APPLICATION_DETAILS_SETTINGS] = PhoneSystemScreens::allowLocationAllTheTime
        app.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("afgikea://mapview")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val permission = AppStart.follow()!!
        val asked = AppStart.screen(permission)
        assertTrue(asked, permission is LocationPermissionActivity)
        // one dialog: the permission screen's (the welcome screen's own, under it, is not on the screen)
        assertEquals(asked, 1, asked.split("dialog:").size - 1)
        assertTrue(asked, asked.contains("Location services are turned off."))

        PhoneSystemScreens.dialogs(permission).single().findViewById<View>(com.selravik.kompis.base.R.id.popup_btn).performClick()
        assertSame(permission, AppStart.follow(permission))
        assertTrue(AppStart.screen(permission), PhoneSystemScreens.dialogs(permission).isEmpty())
        // Location is on, allowed while the app is in use only: the screen's button opens the app's details.
        val button = AppStart.views(permission.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { root ->
            nodes(root.semanticsOwner.unmergedRootSemanticsNode) }.filter { it.config.contains(SemanticsActions.OnClick) }
            .first { it.config.getOrNull(SemanticsProperties.Text) == null }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        val map = AppStart.follow(permission)!!
        assertTrue(AppStart.screen(map), map is MapPositioningActivity)
        assertTrue(permission.isDestroyed)
        assertFalse(AppStart.screen(map), AppStart.screen(map).contains("dialog:"))
    }

    @Test
    fun aMapLinkStartsTheAppWithOneWelcomeScreen() {
        // the user allowed location at an earlier start
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        AppStart.launch(Intent().setData(Uri.parse("afgikea://mapview")))
        val asked = ShadowInstrumentation::class.java.getDeclaredField("startedActivitiesForResults").apply { isAccessible = true }
            .get(shadowOf(InstrumentationRegistry.getInstrumentation())) as List<ShadowActivity.IntentForResult>
        assertEquals(1, asked.count { it.intent.component?.className == WelcomeActivity::class.java.name })
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    fun aPushFromPlayServicesShowsItsNotificationWhoseTapOpensItsLinkWithTheAppNotStartedOrRunning() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Play services delivers CleverTap's push (its campaign's id); its notification shows (beside the proximity service's own), and the user taps it.
        fun tapPushed(id: String): Activity {
            val before = notifications.allNotifications
            AppStart.push(mapOf("wzrk_pn" to "true", "wzrk_acct_id" to "TEST-000-000-0000", "wzrk_pid" to id, "nt" to "Storage week",
                "nm" to "Boxes from AED 5", "wzrk_dl" to "afgikea://cart"))
            fun push() = notifications.allNotifications.filter { n -> before.none { it === n } &&
                n.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Storage week" }
            AppWithBackend.awaitMain("notification") { push().isNotEmpty() }
            val shown = push().single()
            assertEquals("Boxes from AED 5", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            assertEquals("afgikea://cart", shadowOf(shown.contentIntent).savedIntent.extras!!.getString("wzrk_dl"))
            // its small icon, the app's launcher icon (a phone refuses a notification without one)
            assertEquals(com.selravik.alfuttaim.store.R.mipmap.ic_launcher_round, shown.smallIcon.resId)
            shown.contentIntent.send()
            return AppStart.follow()!!
        }
        // The app is not started: the tap starts it on the cart, on a phone with Play services.
        val front = tapPushed("1")
        assertTrue(AppStart.screen(front), front is WelcomeActivity)
        assertEquals(WelcomeActivity.TAB_SHOPPING_CART, selectedTab(front as WelcomeActivity))
        assertEquals(ConnectionResult.SUCCESS, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app))
        // The app runs, on its home tab: the tap opens the cart.
        AppStart.selectTab(front, WelcomeActivity.TAB_HOME)
        assertEquals(WelcomeActivity.TAB_HOME, selectedTab(front))
        assertSame(front, tapPushed("2"))
        assertEquals(WelcomeActivity.TAB_SHOPPING_CART, selectedTab(front))
    }

    @Test
    fun theScanVisualSearchAndChatButtonsOpenTheirScreens() {
        // The fetched config switches barcode scanning and the chat bot on, scan and shop off here (with it on, the scan
        // buttons open its list instead: ScanAndShopTest); the user allows the camera when asked.
        AppStart.remoteConfig(mapOf("scanAndShop" to """{"enabled":false}"""))
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        val home = DataBindingUtil.getBinding<FragmentHomeBinding>(welcome.supportFragmentManager.fragments.first { it is HomeFragment }.view!!)!!
        fun opens(button: View, screen: Class<*>, from: Activity = welcome) {
            button.performClick()
            val front = AppStart.follow(from)!!
            assertTrue(AppStart.screen(front), screen.isInstance(front))
        }
        opens(home.scanProduct, VisionActivity::class.java)
        opens(home.visualSearch, VisualSearchActivity::class.java)
        opens(home.chatbot, OriChatActivity::class.java)
        // the search screen's own scan and visual-search buttons
        home.searchButton.performClick()
        val search = AppStart.follow(welcome)!!
        opens(search.findViewById(com.selravik.alfuttaim.store.R.id.scan_product), VisionActivity::class.java, search)
        opens(search.findViewById(com.selravik.alfuttaim.store.R.id.visual_search), VisualSearchActivity::class.java, search)
    }

    @Test
    fun theChatPagesEventsReachTheChatService() {
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        home(welcome).mFragmentHomeBinding!!.chatbot.performClick()
        val chat = AppStart.follow(welcome)!!
        assertTrue(AppStart.screen(chat), chat is OriChatActivity)
        // The bot's page tells the app a step of the conversation through its bridge, as the page's script does.
        val page = chat.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        val bridge = shadowOf(page).getJavascriptInterface("OriAndroid")
        bridge.javaClass.getDeclaredMethod("sendEvent", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "channel-1", """{"step":"greeting"}""")
        AppWithBackend.awaitMain("the event") { AppStart.chat.received().any { it.path == "/androidSDK/events" } }
        val event = AppStart.chat.received().single { it.path == "/androidSDK/events" }
        assertEquals("current.chatbot.example", event.host)
        assertEquals("greeting", JSONObject(event.body).getJSONObject("properties").getString("step"))
    }

    @Test
    fun theVisualSearchCameraListsTheProductsOfWhatItShows() {
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        home(welcome).mFragmentHomeBinding!!.visualSearch.performClick()
        val search = AppStart.follow(welcome)!!
        val capture = search.findViewById<View>(com.selravik.kompis.visualsearch.R.id.fabCapture)
        val validate = search.findViewById<View>(com.selravik.kompis.visualsearch.R.id.fabValidate)
        // The user points the camera at a yellow thing, then at a blue one, then at nothing (the camera's picture is
        // dark), takes its picture and searches it as framed.
        for ((colour, product) in listOf(Color.YELLOW to "LUMMA", Color.BLUE to "ÖSTERBY", null to "FINNDAL")) {
            PhoneCamera2.inFront = colour?.let { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(it) } }
            assertTrue(AppStart.screen(search), capture.isShown)
            capture.performClick()
            AppStart.follow(search)
            AppWithBackend.awaitMain("the picture's frame") { validate.isShown }
            validate.performClick()
            AppStart.follow(search)
            val screen = AppStart.screen(search)
            assertEquals(screen, product, screen.lines().map { it.trim() }.first { it in listOf("LUMMA", "KORPLA", "VIMLA", "HALVBY", "ÖSTERBY", "FINNDAL") })
            if (colour == null) break // the last picture's results stay
            (search as FragmentActivity).onBackPressedDispatcher.onBackPressed() // back to the camera
            AppStart.follow(search)
        }
        // The first row shows the product's photo in its picture slot, the heart in its corner; a finger on the photo opens the product.
        val row = AppStart.views(search.window.decorView).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ListVisualSearchProductBinding }
        AppWithBackend.awaitMain("the photo") { row.ivProduct.drawable != null }
        assertTrue("${row.ivProduct.height} ${row.ivWishlist.height}", row.ivProduct.height > row.ivWishlist.height && row.ivWishlist.hasOnClickListeners())
        assertEquals(search.getString(com.selravik.kompis.visualsearch.R.string.add_to_wishlist), row.ivWishlist.contentDescription) // read aloud as what a tap does
        val front = touch(search, row.ivProduct) as WelcomeActivity
        val page = front.supportFragmentManager.fragments.lastOrNull { it is ProductInformationPageFragment }
        assertEquals(row.product!!.itemNo, page?.arguments?.getString("PRODUCT_ID"))
    }

    @Test
    fun theVisualSearchsBarcodeModeOpensThePageOfTheProductItReads() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(android.Manifest.permission.CAMERA)
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        home(welcome).mFragmentHomeBinding!!.visualSearch.performClick()
        val search = AppStart.follow(welcome)!!
        // In barcode mode the user holds a product's label up to the camera: its page opens; they put it away, go back.
        for ((code, name) in listOf("10000005123456" to "LUMMA", "10000004123456" to "VIMLA", "99999999123456" to null)) {
            search.findViewById<View>(com.selravik.kompis.visualsearch.R.id.buttonBarcode).performClick()
            PhoneCamera2.inFront = PhoneCamera2.label(code)
            val front = AppStart.follow(search)!!
            val screen = AppStart.screen(front)
            if (name == null) {
                assertTrue(screen, front === search && screen.contains("PRODUCT NOT FOUND"))
            } else {
                assertTrue(screen, front !== search && screen.lines().any { it.trim() == name })
                PhoneCamera2.inFront = null
                (front as FragmentActivity).onBackPressedDispatcher.onBackPressed()
                AppStart.follow(front)
            }
        }
    }

    @Test
    fun aPictureFromTheGalleryOrSharedToTheAppListsItsProducts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The stand-in lists the catalog by how near each product's colour is to the picture's.
        fun picture(colour: Int, file: File) = Uri.fromFile(file.apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        })
        fun firstProduct(screen: String) = screen.lines().map { it.trim() }.first { it in listOf("LUMMA", "KORPLA", "VIMLA", "HALVBY", "ÖSTERBY", "FINNDAL") }

        // A yellow photo in the phone's gallery, picked from the home tab's visual search and searched as framed.
        picture(Color.YELLOW, File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }, "photo.jpg"))
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        home(welcome).mFragmentHomeBinding!!.visualSearch.performClick()
        val search = AppStart.follow(welcome)!!
        search.findViewById<View>(com.selravik.kompis.visualsearch.R.id.buttonGallery).performClick()
        AppStart.follow(search)
        val validate = search.findViewById<View>(com.selravik.kompis.visualsearch.R.id.fabValidate)
        AppWithBackend.awaitMain("the picture's frame") { validate.isShown }
        validate.performClick()
        AppStart.follow(search)
        assertEquals(AppStart.screen(search), "LUMMA", firstProduct(AppStart.screen(search)))

        // A blue picture shared from another app is cropped and its products listed on the welcome screen.
        AppStart.close()
        app.startActivity(Intent(Intent.ACTION_SEND).setType("image/jpeg").setPackage(app.packageName)
            .putExtra(Intent.EXTRA_STREAM, picture(Color.BLUE, File(app.cacheDir, "shared.jpg"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val crop = AppStart.follow()!!
        assertTrue(AppStart.screen(crop), crop is CropActivity)
        crop.findViewById<View>(com.selravik.vision.R.id.crop_image_button).performClick()
        val front = AppStart.follow(crop)!!
        assertTrue(AppStart.screen(front), front is WelcomeActivity)
        assertEquals(AppStart.screen(front), "ÖSTERBY", firstProduct(AppStart.screen(front)))
    }
}
