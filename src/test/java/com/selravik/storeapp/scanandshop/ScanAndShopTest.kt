package com.selravik.storeapp.scanandshop

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.vision.barcode.Barcode
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.settle
import com.selravik.kompis.AppWithBackend.call
import com.selravik.kompis.AppWithBackend.startForAccount
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.store.StoreManager
import com.selravik.kompis.providers.shoppinglist.ScanAndShopCart
import com.selravik.kompis.siksearch.SikSearchActivity
import com.selravik.storeapp.scanandshop.databinding.ScanAndShopContentBinding
import com.selravik.vision.ScannerResult
import com.selravik.vision.scan.VisionActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Scan and shop (app J10): from the scanner button to the scanned products on the scan-and-shop list, in two stores. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanAndShopTest {

    @After
    fun finish() = settle()

    @Test
    fun scannedCodesAddTheirProductsToTheListInEachStore() {
        val app: Application = ApplicationProvider.getApplicationContext()
        startForAccount(app)
        StoreManager.init(app)
        val stores = call("stores") { StoreManager.getInstance().getStores(it) }!!
        AppConfigManager.getInstance().saveFavStore(stores.first { it.storeNo == "401" })
        ScanAndShopCart.init(app)
        // Remote config switches scan and shop on in the store, as the config server would.
        val defaults: MutableMap<String, Any> = HashMap(DefaultsXmlParser.getDefaultsFromXml(app, com.selravik.alfuttaim.store.R.xml.remote_config_defaults))
        defaults["scanAndShop"] = """{"enabled":true,"localProductsSearchEnabled":true,"storeIds":["401","402"]}"""
        defaults["barcodeScanEnable"] = true
        val end = System.currentTimeMillis() + 10_000
        while (FirebaseRemoteConfig.getInstance().getString("scanAndShop").isEmpty() && System.currentTimeMillis() < end) {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val search = Robolectric.buildActivity(SikSearchActivity::class.java).setup().get()
        search.scanAction()
        fun tab() = search.supportFragmentManager.fragments.firstOrNull { it is ScanAndShopFragment }?.view
            ?.let { DataBindingUtil.getBinding<ScanAndShopContentBinding>(it) }
        awaitMain("the scan and shop tab") { tab() != null }
        tab()!!.scanButton.performClick()
        val scanner = Robolectric.buildActivity(VisionActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        scanner.scannerResult(ScannerResult.fromBarcode("10000003123456", Barcode.CODE_128))

        fun inCart(itemNo: String) = ScanAndShopCart.getInstance().items.value!!.any { it.retailCommunication?.itemNo == itemNo }
        awaitMain("the shelf on the list") { inCart("10000003") }
        awaitMain("the list's row") { tab()!!.scanAndShopList.adapter!!.itemCount == 1 }

        // In the other store, what the user scans there joins the list too.
        AppConfigManager.getInstance().saveFavStore(stores.first { it.storeNo == "402" })
        scanner.scannerResult(ScannerResult.fromBarcode("10000005123456", Barcode.CODE_128))
        awaitMain("the lamp on the list") { inCart("10000005") }
    }
}
