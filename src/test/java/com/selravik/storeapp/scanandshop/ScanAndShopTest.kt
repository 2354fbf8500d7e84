package com.selravik.storeapp.scanandshop

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.PhoneCamera2
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.call
import com.selravik.kompis.AppWithBackend.settle
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.model.stores.StoreRef
import com.selravik.kompis.base.store.StoreManager
import com.selravik.kompis.providers.shoppinglist.ScanAndShopCart
import com.selravik.kompis.welcomescreen.WelcomeActivity
import com.selravik.product.ProductInformationPageFragment
import com.selravik.storeapp.scanandshop.databinding.ScanAndShopContentBinding
import com.selravik.vision.scan.ManuallyEnterSearchActivity
import com.selravik.vision.scan.VisionActivity
import android.widget.TextView
import com.selravik.alfuttaim.store.databinding.FragmentHomeBinding
import com.selravik.kompis.fragments.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Scan and shop (app J10): from the welcome screen's scan-and-shop tab and its scanner to the scanned products on the
 * list, in two stores, each asked for its own stock, and the article number printed on a price tag it reads opens its
 * product; with scan and shop off, a barcode scanned from the home screen lists its product (app J20), and an article number typed on the scanner's manual entry opens its product page.
 */
class ScanAndShopTest : FromTheStart() {

    /** What the test started settles before the screens close. */
    @After
    fun finish() = settle()

    @Test
    fun scannedCodesAddTheirProductsToTheListInEachStore() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // The favourite store is the first one, where the remote config has scan and shop on.
        AppStart.returningUser()
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        fun tab() = welcome.supportFragmentManager.fragments.firstOrNull { it is ScanAndShopFragment }?.view
            ?.let { DataBindingUtil.getBinding<ScanAndShopContentBinding>(it) }
        // The tab's first tap asks for the camera: the user denies, the home tab stays.
        AppStart.deniedWhenAsked += Manifest.permission.CAMERA
        AppStart.selectTab(welcome, WelcomeActivity.TAB_SCAN_AND_SHOP_LIST)
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(welcome).lastRequestedPermission?.requestedPermissions?.toList())
        assertTrue(AppStart.screen(welcome), welcome.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
        // From the home tab, the scan tab asks again: the user allows, the tab opens.
        AppStart.deniedWhenAsked.clear()
        AppStart.selectTab(welcome, WelcomeActivity.TAB_HOME)
        AppStart.selectTab(welcome, WelcomeActivity.TAB_SCAN_AND_SHOP_LIST)
        awaitMain("the scan and shop tab") { tab() != null }
        tab()!!.scanButton.performClick()
        val scanner = Robolectric.buildActivity(VisionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        settle() // the scanner gets the scan-and-shop config
        ShadowLog.clear()
        PhoneCamera2.inFront = PhoneCamera2.label("10000003123456") // the user holds the shelf's label up to the camera

        fun inCart(itemNo: String) = ScanAndShopCart.getInstance().items.value!!.any { it.retailCommunication?.itemNo == itemNo }
        awaitMain("the shelf on the list") { inCart("10000003") }
        awaitMain("the list's row") { tab()!!.scanAndShopList.adapter!!.itemCount == 1 }
        // The scan asks the stock of the favourite store only (the app logs each request it executes).
        fun storesAsked(itemNo: String) = ShadowLog.getLogs().mapNotNull { Regex("/store/(\\w+)/product/.*$itemNo").find(it.msg)?.groupValues?.get(1) }.toSet()
        assertEquals(setOf("401"), storesAsked("10000003"))
        // The user scans the shelf's label once more: the list counts the shelf twice.
        PhoneCamera2.inFront = null
        val away = System.currentTimeMillis() + 1_000
        awaitMain("a second with the label away") { System.currentTimeMillis() > away }
        PhoneCamera2.inFront = PhoneCamera2.label("10000003123456")
        awaitMain("the shelf counted twice") { ScanAndShopCart.getInstance().shoppingItemCount >= 2 }

        // In the other store, what the user scans there joins the list too.
        val marina = call<ArrayList<StoreRef>>("stores") { StoreManager.getInstance().getStores(it) }!!.first { it.storeNo == "402" }
        AppConfigManager.getInstance().saveFavStore(marina)
        ShadowLog.clear()
        PhoneCamera2.inFront = PhoneCamera2.label("10000005123456")
        awaitMain("the lamp on the list") { inCart("10000005") }
        assertEquals(setOf("402"), storesAsked("10000005"))
        scanner.pause().stop().destroy()
    }

    @Test
    fun aPriceTagsArticleNumberOpensItsProductFromTheScanButton() {
        AppStart.returningUser()
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        AppStart.selectTab(welcome, WelcomeActivity.TAB_SCAN_AND_SHOP_LIST)
        fun tab() = welcome.supportFragmentManager.fragments.firstOrNull { it is ScanAndShopFragment }?.view
            ?.let { DataBindingUtil.getBinding<ScanAndShopContentBinding>(it) }
        awaitMain("the scan and shop tab") { tab() != null }
        tab()!!.scanButton.performClick()
        val scanner = AppStart.follow(welcome)!!
        // The user holds a price tag up to the camera: the scanner reads the article number printed on it and opens its
        // product; they put it away and go back. A tag with no article number finds nothing.
        for ((tag, name) in listOf("LUMMA\n100.000.05\nAED 79" to "LUMMA", "HALVBY\n100.000.01\nAED 349" to "HALVBY", "SALE\nAED 49" to null)) {
            PhoneCamera2.inFront = PhoneCamera2.priceTag(tag)
            val front = AppStart.follow(scanner)!!
            val screen = AppStart.screen(front)
            val products = listOf("LUMMA", "KORPLA", "VIMLA", "HALVBY", "ÖSTERBY", "FINNDAL").filter { screen.lines().any { line -> line.trim() == it } }
            if (name == null) {
                assertTrue(screen, front === scanner && products.isEmpty())
            } else {
                assertTrue(screen, front !== scanner && products == listOf(name))
                PhoneCamera2.inFront = null
                (front as FragmentActivity).onBackPressedDispatcher.onBackPressed()
                assertTrue(AppStart.follow(front) === scanner)
            }
        }
    }

    @Test
    fun aProductsBarcodeOrPriceTagScannedOnTheHomeScreenListsThatProduct() {
        // Scan and shop off: the home's scan button opens the scanner in barcode mode. A price tag's article number, as
        // printed with its dots, is searched as well.
        AppStart.returningUser()
        AppStart.remoteConfig(mapOf("scanAndShop" to """{"enabled":false}"""))
        var welcome = AppStart.launch(Intent()) as WelcomeActivity
        for ((picture, name) in listOf(PhoneCamera2.label("10000005123456") to "LUMMA", PhoneCamera2.label("10000004123456") to "VIMLA",
            PhoneCamera2.label("99999999123456") to null, PhoneCamera2.priceTag("LUMMA\nTABLE LAMP\n100.000.05\nAED 59") to "LUMMA",
            PhoneCamera2.priceTag("HALVBY\n100.000.01\nAED 349") to "HALVBY", PhoneCamera2.priceTag("LAMP\n999.999.99\nAED 9") to null)) {
            AppStart.selectTab(welcome, WelcomeActivity.TAB_HOME) // from the last search's list
            val home = DataBindingUtil.getBinding<FragmentHomeBinding>(welcome.supportFragmentManager.fragments.first { it is HomeFragment }.view!!)!!
            PhoneCamera2.inFront = picture // the user holds the product's label or price tag up to the camera
            home.scanProduct.performClick()
            welcome = AppStart.follow(welcome) as WelcomeActivity // the scanner reads it and searches it
            val screen = AppStart.screen(welcome)
            if (name == null) {
                // a code of no product: the search says so
                val toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.selravik.kompis.base.R.id.toast_text)
                assertEquals(screen, welcome.getString(io.dorrevia.ui.R.string.no_product_found), toast?.text?.toString())
            } else {
                val products = listOf("LUMMA", "KORPLA", "VIMLA", "HALVBY", "ÖSTERBY", "FINNDAL").filter { screen.lines().any { line -> line.trim() == it } }
                assertEquals(screen, listOf(name), products)
            }
        }
    }

    @Test
    fun anArticleNumberEnteredOnTheScannerOpensItsProductPage() {
        AppStart.returningUser()
        val scanner = Robolectric.buildActivity(VisionActivity::class.java, ApiHelper.VisionApi.getVisionStartIntent(ApplicationProvider.getApplicationContext(), "BARCODE")).setup().get()
        var entered: ActivityController<ManuallyEnterSearchActivity>? = null
        for ((number, name) in listOf("99999999" to null, "10000001" to "HALVBY", "10000005" to "LUMMA")) {
            val entry = ArrayList<View>().also { scanner.window.decorView.findViewsWithText(it, scanner.getString(com.selravik.vision.R.string.enter_article_number), View.FIND_VIEWS_WITH_TEXT) }
            entry.single().performClick()
            // The user leaves the page before entering the next number.
            entered?.pause()?.stop()?.destroy()
            entered = Robolectric.buildActivity(ManuallyEnterSearchActivity::class.java, shadowOf(scanner).nextStartedActivity).setup()
            val manual = entered.get()
            manual.findViewById<EditText>(com.selravik.vision.R.id.search_field).setText(number)
            manual.findViewById<View>(com.selravik.vision.R.id.search_button).performClick()
            if (name == null) {
                // A number the store doesn't hold: the search says so and stays.
                awaitMain("no result") { ShadowDialog.getLatestDialog()?.isShowing == true }
            } else {
                awaitMain("$name's page") { manual.supportFragmentManager.fragments.any { it is ProductInformationPageFragment } && AppStart.screen(manual).contains(name) }
            }
        }
        // A product page left open would take the next test's page results (the repository hands each one out once).
        entered?.pause()?.stop()?.destroy()
    }
}
