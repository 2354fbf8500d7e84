package com.selravik.storeapp.scanandshop

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.material.tabs.TabLayout
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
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
import com.selravik.vision.ScannerResult
import com.selravik.vision.scan.ManuallyEnterSearchActivity
import com.selravik.vision.scan.VisionActivity
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Scan and shop (app J10): from the welcome screen's scan-and-shop tab and its scanner to the scanned products on the
 * list, in two stores; an article number typed on the scanner's manual entry (app J20) opens its product page.
 */
class ScanAndShopTest : FromTheStart() {

    /** What the test started settles before the screens close. */
    @After
    fun finish() = settle()

    /** The device has a camera, which the user allows. */
    private fun camera() {
        val app: Application = ApplicationProvider.getApplicationContext()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @Test
    fun scannedCodesAddTheirProductsToTheListInEachStore() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // The favourite store is the first one, where the remote config has scan and shop on.
        AppStart.returningUser()
        camera()
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        val tabs = welcome.findViewById<TabLayout>(io.dorrevia.ui.R.id.bottom_navigation)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == WelcomeActivity.TAB_SCAN_AND_SHOP_LIST }.select()
        fun tab() = welcome.supportFragmentManager.fragments.firstOrNull { it is ScanAndShopFragment }?.view
            ?.let { DataBindingUtil.getBinding<ScanAndShopContentBinding>(it) }
        awaitMain("the scan and shop tab") { tab() != null }
        tab()!!.scanButton.performClick()
        val scanner = Robolectric.buildActivity(VisionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        settle() // the scanner gets the scan-and-shop config
        scanner.get().scannerResult(ScannerResult.fromBarcode("10000003123456", Barcode.CODE_128))

        fun inCart(itemNo: String) = ScanAndShopCart.getInstance().items.value!!.any { it.retailCommunication?.itemNo == itemNo }
        awaitMain("the shelf on the list") { inCart("10000003") }
        awaitMain("the list's row") { tab()!!.scanAndShopList.adapter!!.itemCount == 1 }

        // In the other store, what the user scans there joins the list too.
        val marina = call<ArrayList<StoreRef>>("stores") { StoreManager.getInstance().getStores(it) }!!.first { it.storeNo == "402" }
        AppConfigManager.getInstance().saveFavStore(marina)
        scanner.get().scannerResult(ScannerResult.fromBarcode("10000005123456", Barcode.CODE_128))
        awaitMain("the lamp on the list") { inCart("10000005") }
        scanner.pause().stop().destroy()
    }

    @Test
    fun anArticleNumberEnteredOnTheScannerOpensItsProductPage() {
        AppStart.returningUser()
        camera()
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
