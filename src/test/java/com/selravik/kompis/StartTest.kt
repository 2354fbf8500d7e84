package com.selravik.kompis

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.pelvedor.orichat.OriChatActivity
import com.selravik.alfuttaim.store.databinding.FragmentHomeBinding
import com.selravik.alfuttaim.store.databinding.RowHeroBinding
import com.selravik.kompis.base.killswitch.KillSwitchManager
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.util.BlockingMessageActivity
import com.selravik.kompis.fragments.HomeFragment
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType
import com.selravik.kompis.visualsearch.presentation.ui.VisualSearchActivity
import com.selravik.kompis.welcomescreen.WelcomeActivity
import com.selravik.vision.scan.VisionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The program's start: application, splash, welcome screen on its home tab, and what stops or steers it. */
@RunWith(AppStart.Host::class)
class StartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backends() = AppStart.startBackends()
    }

    @Before
    fun returningUser() = AppStart.returningUser()

    @After
    fun close() = AppStart.close()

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
    }

    @Test
    fun theBrowseTabShowsTheSlidersOfItsPage() {
        val front = AppStart.launch(Intent()) as WelcomeActivity
        AppStart.selectTab(front, WelcomeActivity.TAB_BROWSE_PRODUCT)
        val screen = AppStart.screen(front)
        assertTrue(screen, screen.contains("New in") && screen.contains("Most loved"))
        // The offers slider is one of the home page's only.
        assertFalse(screen, screen.contains("Storage week"))
    }

    @Test
    fun aHeroSlideOpensItsCategorysList() {
        val front = AppStart.launch(Intent()) as WelcomeActivity
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        views(front.window.decorView).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? RowHeroBinding }.imageView.performClick()
        val screen = AppStart.screen(AppStart.follow(front)!!)
        // The storage slide: bookcases and shelving, cheapest first.
        assertTrue(screen, screen.contains("Bookcases & shelving\n  Store\n  KORPLA"))
        assertTrue(screen, screen.indexOf("HALVBY") > screen.indexOf("KORPLA") && !screen.contains("LUMMA"))
    }

    @Test
    fun anOutOfStockItemsRowOnTheListWatchesForItsStock() {
        // The frying pan, none in the favourite store (401), on the list.
        val pan = AppWithBackend.call<List<RetailItemCommunication>>("the pan") { ProductService.getInstance().getProductInfo("ART", "10000006", "401", it) }!!.single()
        ShoppingListRepository.getInstance().updateShoppingListItem(pan, 1)
        val front = AppStart.launch(Intent()) as WelcomeActivity
        AppStart.selectTab(front, WelcomeActivity.TAB_SHOPPING_LIST)
        val rows = front.findViewById<RecyclerView>(com.selravik.alfuttaim.store.R.id.sl_recyclerview)
        rows.scrollToPosition((0 until rows.adapter!!.itemCount).first { rows.adapter!!.getItemViewType(it) == ShoppingListItemType.ITEM.ordinal })
        AppStart.follow(front)
        assertTrue(AppStart.screen(front), AppStart.screen(front).contains("FINNDAL\n  Frying pan") && AppStart.screen(front).contains("Out of stock"))
        front.findViewById<View>(com.selravik.alfuttaim.store.R.id.stock_watch_product).performClick()
        AppStart.follow(front)
        assertTrue(front.findViewById<View>(com.selravik.alfuttaim.store.R.id.stock_watching).isShown)
    }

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
        fun open(productNo: String): String {
            app.onNotificationClickedPayloadReceived(hashMapOf("wzrk_dl" to "afgikea://pip?type=ART&id=$productNo"))
            return AppStart.screen(AppStart.follow()!!)
        }
        val plates = open("10000007")
        assertTrue(plates, plates.contains("ÖSTERBY") && plates.contains("Not available online"))
        val bookcase = open("10000001")
        assertTrue(bookcase, bookcase.contains("HALVBY") && !bookcase.contains("Not available online"))
    }

    @Test
    fun aPushMessageBecomesANotificationCarryingItsLink() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val data = Bundle().apply {
            putString("wzrk_pn", "true")
            putString("wzrk_acct_id", "TEST-000-000-0000")
            putString("wzrk_pid", "1")
            putString("nt", "Storage week")
            putString("nm", "Boxes from AED 5")
            putString("wzrk_dl", "afgikea://cart")
        }
        Robolectric.setupService(IkeaMessagingService::class.java).onMessageReceived(RemoteMessage(data))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        AppWithBackend.awaitMain("notification") { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Storage week", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Boxes from AED 5", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("afgikea://cart", shadowOf(shown.contentIntent).savedIntent.extras!!.getString("wzrk_dl"))
    }

    @Test
    fun theScanVisualSearchAndChatButtonsOpenTheirScreens() {
        // The fetched config switches barcode scanning and the chat bot on; the user allows the camera.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(android.Manifest.permission.CAMERA)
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
}
