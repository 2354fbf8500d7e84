package com.selravik.storeapp.scanandshop

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.vision.barcode.Barcode
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.selravik.kompis.AppStart
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.settle
import com.selravik.kompis.AppWithBackend.call
import com.selravik.kompis.AppWithBackend.startForAccount
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.analytics.FirebaseAnalyticsController
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.store.StoreManager
import com.selravik.kompis.providers.shoppinglist.ScanAndShopCart
import com.selravik.kompis.siksearch.SikSearchActivity
import com.selravik.storeapp.scanandshop.databinding.ScanAndShopContentBinding
import com.selravik.vision.ScannerResult
import com.selravik.vision.scan.ManuallyEnterSearchActivity
import com.selravik.vision.scan.VisionActivity
import com.selravik.product.ProductInformationPageFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Scan and shop (app J10): from the scanner button to the scanned product on the scan-and-shop list; an article
 * number typed on the scanner's manual entry (app J20) opens its product page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanAndShopTest {

    @After
    fun finish() = settle()

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun inTheCreekStoreWithACamera() {
        startForAccount(app)
        FirebaseAnalyticsController.initialize(app)
        StoreManager.init(app)
        val stores = call("stores") { StoreManager.getInstance().getStores(it) }!!
        AppConfigManager.getInstance().saveFavStore(stores.first { it.storeNo == "401" })
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @Test
    fun aScannedCodeAddsItsProductToTheList() {
        inTheCreekStoreWithACamera()
        ScanAndShopCart.init(app)
        // Remote config switches scan and shop on in the store, as the config server would.
        val defaults: MutableMap<String, Any> = HashMap(DefaultsXmlParser.getDefaultsFromXml(app, com.selravik.alfuttaim.store.R.xml.remote_config_defaults))
        defaults["scanAndShop"] = """{"enabled":true,"localProductsSearchEnabled":true,"storeIds":["401"]}"""
        defaults["barcodeScanEnable"] = true
        val end = System.currentTimeMillis() + 10_000
        while (FirebaseRemoteConfig.getInstance().getString("scanAndShop").isEmpty() && System.currentTimeMillis() < end) {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }

        val search = Robolectric.buildActivity(SikSearchActivity::class.java).setup().get()
        search.scanAction()
        fun tab() = search.supportFragmentManager.fragments.firstOrNull { it is ScanAndShopFragment }?.view
            ?.let { DataBindingUtil.getBinding<ScanAndShopContentBinding>(it) }
        awaitMain("the scan and shop tab") { tab() != null }
        tab()!!.scanButton.performClick()
        val scanner = Robolectric.buildActivity(VisionActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        scanner.scannerResult(ScannerResult.fromBarcode("10000003123456", Barcode.CODE_128))

        awaitMain("the shelf on the list") { ScanAndShopCart.getInstance().items.value!!.any { it.retailCommunication?.itemNo == "10000003" } }
        awaitMain("the list's row") { tab()!!.scanAndShopList.adapter!!.itemCount == 1 }
    }

    @Test
    fun anArticleNumberEnteredOnTheScannerOpensItsProductPage() {
        inTheCreekStoreWithACamera()
        val scanner = Robolectric.buildActivity(VisionActivity::class.java, ApiHelper.VisionApi.getVisionStartIntent(app, "BARCODE")).setup().get()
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
