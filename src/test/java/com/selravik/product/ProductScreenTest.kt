package com.selravik.product

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.mainThreadCallbacks
import com.selravik.kompis.AppWithBackend.settle
import com.selravik.kompis.AppWithBackend.call
import com.selravik.kompis.AppWithBackend.startForAccount
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.store.StoreManager
import com.selravik.kompis.base.analytics.FirebaseAnalyticsController
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The product screen (app J6) for a product number the catalog doesn't hold shows its error view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductScreenTest {

    private var screen: org.robolectric.android.controller.ActivityController<ProductDetailsActivity>? = null

    // A product page left open would take the next test's page results (the repository hands each one out once).
    @After
    fun finish() {
        settle()
        screen?.pause()?.stop()?.destroy()
    }

    @Test
    fun unknownProductShowsTheErrorView() {
        val app: Application = ApplicationProvider.getApplicationContext()
        startForAccount(app)
        mainThreadCallbacks()
        FirebaseAnalyticsController.initialize(app)
        StoreManager.init(app)
        val stores = call("stores") { StoreManager.getInstance().getStores(it) }!!
        AppConfigManager.getInstance().saveFavStore(stores.first { it.storeNo == "402" })

        val activity = Robolectric.buildActivity(
            ProductDetailsActivity::class.java,
            ProductDetailsActivity.newIntent(app, "10000001", "ART", ApiHelper.From.UNKNOWN)
        ).also { screen = it }.setup().get()
        activity.navigateToProduct("99999999", "ART")
        awaitMain("error view") { activity.findViewById<View>(R.id.cl_error_view)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sv_main_layout).visibility)
    }
}
